/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit;

public enum DyeColor{
	BLACK((byte)15);

	private byte data;

	private DyeColor(byte data){
		this.data = data;
	}

	public byte getData(){
		return data;
	}
}
