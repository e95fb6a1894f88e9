// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
    private final List<Object> parts;

    private FireworkEffect(List<Object> parts) {
        this.parts = parts;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only three of Bukkit's five shapes; BURST and CREEPER are absent in this stub.
     */
    public enum Type {
        BALL, BALL_LARGE, STAR
    }

    public static class Builder {
        private final List<Object> parts = new ArrayList<>();

        public Builder flicker(boolean flicker) {
            if (flicker) parts.add("flicker");
            return this;
        }

        public Builder trail(boolean trail) {
            if (trail) parts.add("trail");
            return this;
        }

        public Builder with(Type type) {
            parts.add(type);
            return this;
        }

        public Builder withColor(Color color) {
            parts.add(color);
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(parts);
        }
    }
}
