// Stand-in for the Paper API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/**
 * This stub holds no item, block or block face, unlike Bukkit's event.
 */
public record PlayerInteractEvent(Player player, Action action, EquipmentSlot hand) {
    public Player getPlayer() { return player; }

    public Action getAction() { return action; }

    public EquipmentSlot getHand() { return hand; }
}
