/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit;

public enum Material{
	SKULL_ITEM, STAINED_GLASS_PANE
}
