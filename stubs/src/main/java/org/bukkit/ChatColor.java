/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit;

public enum ChatColor{
	RED('c');

	private char code;

	private ChatColor(char code){
		this.code = code;
	}

	public String toString(){
		return "§"+code;
	}
}
