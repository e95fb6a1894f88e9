// Stand-in for the Bukkit API, which no reachable registry serves: only what SupplyDrop calls.
// The sounds that SupplyDrop's bundled config.yml names.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_PLING, ENTITY_FIREWORK_LAUNCH, ENTITY_PLAYER_LEVELUP, UI_TOAST_CHALLENGE_COMPLETE
}
