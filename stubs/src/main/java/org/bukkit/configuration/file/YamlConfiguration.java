/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration{

	/*
	 * reads the file; an absent or empty file gives an empty configuration
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		if(!file.exists())return config;
		try{
			InputStream in = new FileInputStream(file);
			// Bad YAML throws here, unlike Bukkit, which logs it.
			Object map = new Yaml().load(in);
			in.close();
			if(map instanceof Map)config.root = (Map<String, Object>)map;
		}catch(IOException e){
			e.printStackTrace();
		}
		return config;
	}
}
