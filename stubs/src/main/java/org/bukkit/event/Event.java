// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
// Holds the cancelled flag of the events that implement Cancellable.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
