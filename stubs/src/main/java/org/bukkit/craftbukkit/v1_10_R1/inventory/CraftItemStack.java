/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.inventory.ItemStack;

/*
 * a Bukkit item over the server's own item, which keeps its tag
 */
public class CraftItemStack extends ItemStack{
	private net.minecraft.server.v1_10_R1.ItemStack handle;

	private CraftItemStack(net.minecraft.server.v1_10_R1.ItemStack handle){
		super(handle.getType(), 1, handle.getData());
		this.handle = handle;
	}

	public static net.minecraft.server.v1_10_R1.ItemStack asNMSCopy(ItemStack item){
		// Drops the name and lore, which Bukkit's copy keeps.
		return new net.minecraft.server.v1_10_R1.ItemStack(item.getType(), item.getDurability());
	}

	public static CraftItemStack asCraftMirror(net.minecraft.server.v1_10_R1.ItemStack handle){
		return new CraftItemStack(handle);
	}
}
