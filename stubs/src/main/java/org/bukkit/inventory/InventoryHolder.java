/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.inventory;

public interface InventoryHolder{
}
