/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit{

	/*
	 * the running server, set when it starts
	 */
	static Server server;

	public static Player getPlayerExact(String name){
		return server.getPlayerExact(name);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title){
		return server.createInventory(owner, size, title);
	}
}
