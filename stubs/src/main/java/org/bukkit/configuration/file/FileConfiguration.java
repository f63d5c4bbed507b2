/* Stand-in for the Minecraft server, written for CalteVel. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/*
 * settings kept as nested YAML maps: the dotted key color.player is player inside the map color
 */
public class FileConfiguration{
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Object get(String path){
		Object value = root;
		for(String key: path.split("\\.")){
			if(!(value instanceof Map))return null;
			value = ((Map<?, ?>)value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for(int i = 0; i < keys.length-1;i++){
			if(!(map.get(keys[i]) instanceof Map))map.put(keys[i], new LinkedHashMap<String, Object>());
			map = (Map<String, Object>)map.get(keys[i]);
		}
		// A null value is stored under its key, unlike Bukkit, where setting null removes the key.
		map.put(keys[keys.length-1], value);
	}

	/*
	 * writes the settings as YAML, making the file's missing parent folder
	 */
	public void save(File file) throws IOException{
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		new Yaml(options).dump(root, writer);
		writer.close();
	}
}
