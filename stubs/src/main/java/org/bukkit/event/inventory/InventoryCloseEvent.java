/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent{
	private Inventory inventory;
	private Player player;

	public InventoryCloseEvent(Inventory inventory, Player player){
		this.inventory = inventory;
		this.player = player;
	}

	public Inventory getInventory(){
		return inventory;
	}

	public Player getPlayer(){
		return player;
	}
}
