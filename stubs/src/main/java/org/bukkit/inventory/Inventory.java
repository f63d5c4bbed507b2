/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory{
	private InventoryType type;
	private String name;
	private ItemStack[] items;

	public Inventory(InventoryType type, int size, String name){
		this.type = type;
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public int getSize(){
		return items.length;
	}

	public InventoryType getType(){
		return type;
	}

	public ItemStack getItem(int slot){
		return items[slot];
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	/*
	 * a copy of each stack goes into the first empty slot; what does not fit is handed back by its index
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks){
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for(int i = 0; i < stacks.length;i++){
			// Never adds onto a matching stack, unlike Bukkit's addItem.
			int slot = Arrays.asList(items).indexOf(null);
			if(slot<0)left.put(i, stacks[i]);
			else items[slot] = stacks[i].clone();
		}
		return left;
	}
}
