// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
package org.bukkit.command;

import java.util.List;
import java.util.Map;

/** A command that a plug-in's plugin.yml declares. */
public class Command {
    public final List<String> aliases;
    public final String usage;
    public CommandExecutor executor;
    private final String name;

    @SuppressWarnings("unchecked")
    public Command(String name, Map<String, Object> description) {
        this.name = name;
        aliases = (List<String>) description.getOrDefault("aliases", List.of());
        usage = (String) description.getOrDefault("usage", "/" + name);
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
