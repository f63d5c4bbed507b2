/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable{
	private String displayName;
	private List<String> lore;

	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public List<String> getLore(){
		return lore==null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore){
		this.lore = lore==null ? null : new ArrayList<String>(lore);
	}

	public ItemMeta clone(){
		try{
			return (ItemMeta)super.clone();
		}catch(CloneNotSupportedException e){
			throw new IllegalStateException(e);
		}
	}

	/*
	 * name [..] lore [..] [..], as the server prints a slot
	 */
	public String toString(){
		// This format belongs to the stub; Bukkit's item meta prints itself differently.
		String s = displayName==null ? "" : " name ["+displayName+"]";
		if(lore!=null){
			s = s+" lore";
			for(String line: lore)s = s+" ["+line+"]";
		}
		return s;
	}
}
