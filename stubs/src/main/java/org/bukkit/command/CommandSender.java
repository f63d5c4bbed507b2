/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.command;

public interface CommandSender{
	public void sendMessage(String message);
}
