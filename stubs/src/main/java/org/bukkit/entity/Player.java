/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender{
	private String name;
	private List<String> permissions;
	private Inventory inventory = new Inventory(InventoryType.PLAYER, 36, "Inventory");
	private Inventory open;

	public Player(String name, List<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}

	public String getName(){
		return name;
	}

	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	public void sendMessage(String message){
		System.out.println("to "+name+": "+message);
	}

	/*
	 * the player's own inventory, of type PLAYER
	 */
	public Inventory getInventory(){
		return inventory;
	}

	/*
	 * the inventory the player has open, or null
	 */
	public Inventory getOpenInventory(){
		return open;
	}

	/*
	 * opens the inventory and prints it slot by slot as the player sees it
	 */
	public void openInventory(Inventory inventory){
		// No close event fires for a replaced inventory, unlike Bukkit, which fires one.
		open = inventory;
		System.out.println(name+" sees "+inventory.getName()+", "+inventory.getSize()+" slots");
		for(int i = 0; i < inventory.getSize();i++){
			if(inventory.getItem(i)!=null)System.out.println("  "+i+": "+inventory.getItem(i));
		}
	}

	public void closeInventory(){
		open = null;
	}
}
