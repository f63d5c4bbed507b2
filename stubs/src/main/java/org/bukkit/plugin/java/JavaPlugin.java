/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin{
	private Server server;
	private File dataFolder;

	/*
	 * called by the server once it has created the plugin, before onEnable
	 */
	public final void init(Server server, File dataFolder){
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
}
