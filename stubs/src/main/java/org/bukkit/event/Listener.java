/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.event;

public interface Listener{
}
