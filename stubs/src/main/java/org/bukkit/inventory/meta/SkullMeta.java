/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta{
	private String owner;

	public boolean setOwner(String owner){
		this.owner = owner;
		return true;
	}

	public String toString(){
		return super.toString()+(owner==null ? "" : " owner ["+owner+"]");
	}
}
