/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit;

/*
 * the ordinal is the skull item's data, so PLAYER is 3
 */
public enum SkullType{
	SKELETON, WITHER, ZOMBIE, PLAYER
}
