/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.command;

public class Command{
	private String name;

	public Command(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
