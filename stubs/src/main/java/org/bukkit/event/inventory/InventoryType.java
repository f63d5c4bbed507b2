/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.event.inventory;

public enum InventoryType{
	CHEST, PLAYER
}
