/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable{
	private Material type;
	private short data;
	private ItemMeta meta;

	/**
	 * The amount argument is ignored in this stub, unlike Bukkit, which keeps it as the stack's
	 * size.
	 */
	public ItemStack(Material type, int amount, short data){
		this.type = type;
		this.data = data;
	}

	public Material getType(){
		return type;
	}

	public short getDurability(){
		return data;
	}

	/*
	 * a copy of the meta; a skull's is a SkullMeta
	 */
	public ItemMeta getItemMeta(){
		if(meta!=null)return meta.clone();
		return type==Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta){
		this.meta = meta.clone();
		return true;
	}

	public ItemStack clone(){
		try{
			ItemStack copy = (ItemStack)super.clone();
			if(meta!=null)copy.meta = meta.clone();
			return copy;
		}catch(CloneNotSupportedException e){
			throw new IllegalStateException(e);
		}
	}

	public String toString(){
		return type+":"+data+(meta==null ? "" : meta.toString());
	}
}
