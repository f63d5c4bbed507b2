/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent{
	private Inventory inventory;
	private Inventory clicked;
	private Player who;
	private boolean cancelled = false;

	/*
	 * inventory is the one the player has open, clicked the one under the click or null outside the window
	 */
	public InventoryClickEvent(Inventory inventory, Inventory clicked, Player who){
		this.inventory = inventory;
		this.clicked = clicked;
		this.who = who;
	}

	public Inventory getInventory(){
		return inventory;
	}

	public Inventory getClickedInventory(){
		return clicked;
	}

	public Player getWhoClicked(){
		return who;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
