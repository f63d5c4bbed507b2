/* Stand-in for the Minecraft server, written for CalteVel. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.Material;

/*
 * the server's own item: material, data and tag
 */
public class ItemStack{
	private Material type;
	private short data;
	private NBTTagCompound tag;

	public ItemStack(Material type, short data){
		this.type = type;
		this.data = data;
	}

	public Material getType(){
		return type;
	}

	public short getData(){
		return data;
	}

	public void setTag(NBTTagCompound tag){
		this.tag = tag;
	}
}
