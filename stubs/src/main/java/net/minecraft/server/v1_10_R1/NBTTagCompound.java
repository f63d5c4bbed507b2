/* Stand-in for the Minecraft server, written for CalteVel. */
package net.minecraft.server.v1_10_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound{
	private Map<String, String> values = new HashMap<String, String>();

	public void setString(String key, String value){
		values.put(key, value);
	}
}
