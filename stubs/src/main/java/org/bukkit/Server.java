/*
 * Stand-in for the Minecraft server, written for CalteVel. It does the server's part for the plugin: loads
 * it from plugin.yml, then takes one action a line from standard input (see the README) and prints what
 * players are told and shown.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private PluginManager pluginManager = new PluginManager();
	private Map<String, Player> players = new HashMap<String, Player>();
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;
	private CommandSender console = new CommandSender(){
		public void sendMessage(String message){
			System.out.println("to console: "+message);
		}
	};

	public static void main(String[] args) throws Exception{
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line = in.readLine(); line!=null; line = in.readLine()){
			try{
				server.act(line);
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}
	}

	/*
	 * creates the class that plugin.yml names, gives it plugins/<name> and enables it
	 */
	@SuppressWarnings("unchecked")
	public Server() throws Exception{
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>)description.get("commands");
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		plugin.init(this, new File("plugins", (String)description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	/**
	 * Matches the exact case only, unlike Bukkit's getPlayerExact, which ignores case.
	 */
	public Player getPlayerExact(String name){
		return players.get(name);
	}

	/**
	 * Any size is accepted and the owner is dropped; Bukkit requires a chest size that is a
	 * multiple of nine.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title){
		return new Inventory(InventoryType.CHEST, size, title);
	}

	/*
	 * one action: join NAME [PERMISSION...], quit NAME, NAME /command [args], NAME move FROM TO,
	 * NAME drop SLOT, NAME own SLOT, NAME close; console /command [args]
	 */
	public void act(String line){
		String[] words = line.trim().split(" +");
		if(words[0].equals("join")){
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			return;
		}
		if(words[0].equals("quit")){
			players.remove(words[1]);
			return;
		}
		CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
		if(sender==null){
			System.out.println(words[0]+" is not online");
			return;
		}
		if(words[1].startsWith("/")){
			command(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			return;
		}
		Player player = (Player)sender;
		Inventory top = player.getOpenInventory()!=null ? player.getOpenInventory() : player.getInventory();
		if(words[1].equals("move")){
			int from = Integer.parseInt(words[2]), to = Integer.parseInt(words[3]);
			if(click(player, top, top)){
				ItemStack item = top.getItem(from);
				top.setItem(from, top.getItem(to));
				top.setItem(to, item);
			}
		}else if(words[1].equals("drop")){
			if(click(player, top, top)&click(player, top, null))top.setItem(Integer.parseInt(words[2]), null);
		}else if(words[1].equals("own")){
			click(player, top, player.getInventory());
		}else if(words[1].equals("close")&&player.getOpenInventory()!=null){
			// The event is fired here because closeInventory in this stub fires nothing; Bukkit's
			// closeInventory fires it itself.
			pluginManager.callEvent(new InventoryCloseEvent(top, player));
			player.closeInventory();
		}
	}

	/*
	 * runs a command that plugin.yml lists; one that the plugin answers with false gets its usage
	 */
	private void command(CommandSender sender, String label, String[] args){
		Map<String, Object> command = commands.get(label.toLowerCase());
		if(command==null)sender.sendMessage("Unknown command /"+label);
		else if(!plugin.onCommand(sender, new Command(label.toLowerCase()), label, args))sender.sendMessage((String)command.get("usage"));
	}

	/*
	 * fires a click on the clicked inventory, null outside the window; false when a listener cancelled it
	 */
	private boolean click(Player player, Inventory top, Inventory clicked){
		InventoryClickEvent event = new InventoryClickEvent(top, clicked, player);
		pluginManager.callEvent(event);
		if(event.isCancelled())System.out.println(player.getName()+"'s click is cancelled");
		return !event.isCancelled();
	}
}
