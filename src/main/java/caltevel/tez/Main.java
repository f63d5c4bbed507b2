/*
 * Keeps an ordered list of staff entries (player name, rank and an optional description) and shows
 * them as player skulls in a chest inventory opened with /staff. The list is stored with Java
 * serialization in a binary file, loaded at startup and rewritten after every add, remove,
 * description change or edit-mode reorder. A YAML config supplies color and style codes and two
 * switches, and a properties file supplies the chat messages; checkFile loads all three on enable
 * and on reload. Edit mode is shared state: editStaff sets the flag and the editor, the click
 * listener lets items move, and the close listener rebuilds the list from slot order and clears
 * the flag.
 */
package caltevel.tez;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import net.minecraft.server.v1_10_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	//List that holds all player data
	private LinkedList<Staff> staffColl;
	
	
	/*
	 * poinst to config file
	 */
	private String path = "plugins/CalteVel/player";
	private String configFilePath = "plugins/CalteVel/config.yml";
	private String messageFilePath = "plugins/CalteVel/message.yml";
	private String messagePropertiesPath = "plugins/CalteVel/message.properties";
	
	
	
	/*
	 * Handle Inventory that holds staffitems
	 */
	private Inventory inv;
	
	/*
	 * is the customize mode disabled/enabled
	 */
	private String prefix = "§2[CalteVel]§f ";
	/**
	 * One plugin-wide flag, so only one edit session exists at a time and a second /staff edit
	 * replaces the editor; while it is set, clicks in the view are not cancelled for any viewer.
	 */
	private boolean customize=false;
	/**
	 * Only this player's closing of the view ends edit mode.
	 */
	private Player editor;
	
	/*
	 * config file
	 */

	private FileConfiguration dataConfig; 
	private File configFile;
	
	/*
	 * message file
	 */
	private FileConfiguration dataMessage; 
	private File messageFile;
	
	/*
	 * message properties file 
	 */
	private Properties properties = new Properties();
	
	
	/*
	 * import from config file
	 */
	private Boolean status;
	private Boolean onlyOnline;
	/**
	 * Each color or style value is a code such as "&f"; extractColors and the status lore read the
	 * character at index 1, so every value needs at least two characters.
	 */
	private String playerColor = "";
	private String rankColor   = "";
	private String statusStyle = "";
	private String rankStyle = "";
	private String playerStyle = "";
	private String descriptionColor = "";
	private String descriptionStyle = "";
    /*
     * Startup of plugin
     */
	public void onEnable(){
		// Loading comes before registering the listener so staffColl, config and messages exist
		// before any event arrives.
		checkFile();
		getServer().getPluginManager().registerEvents(this, this);
	}

	
	/*
	 * dont let player edit calteVel if not allowed
	 */
	@EventHandler
	public void onItemClickInCalteVel(InventoryClickEvent e){
		// Any inventory whose title contains "CalteVel" is read-only outside edit mode. The title
		// set in displayInv is matched by this check.
		if(e.getInventory().getName().contains("CalteVel")&&!customize){
			e.setCancelled(true);
		}
		// Any click the editor makes in their own player inventory is cancelled, so items there
		// cannot be picked up during editing.
		if(customize&&e.getClickedInventory()!=null&&(e.getClickedInventory().getType()==InventoryType.PLAYER)&&(e.getWhoClicked().equals(editor)))e.setCancelled(true);
	}
	
	
	
	/*
	 * handles the edit option if closed
	 */
	@EventHandler
	public void inventoryClose(InventoryCloseEvent e){
		if(!e.getInventory().getName().contains("CalteVel"))return;
		// Identity comparison with the stored editor; when other viewers close the view, edit mode
		// stays on.
		if(customize&&e.getPlayer()==editor){
			// The list is rebuilt from slot order, so rearranging skulls reorders the staff. Every
			// item must have a display name.
			LinkedList<Staff>orderedStaff = new LinkedList<Staff>();
			// Slots are read in index order, left to right and top to bottom, and empty slots are
			// skipped; a skull whose name matches no entry adds nothing.
			for(int i = 0; i < e.getInventory().getSize();i++){
			ItemStack item = e.getInventory().getItem(i);
			if(item!=null){
					// Each skull is matched to its stored entry by display name, so the entry keeps
					// its plain name, rank and description.
					for(Staff staff:staffColl)if(extractColors(staff.getPlayer(), playerColor, playerStyle).equals(item.getItemMeta().getDisplayName()))orderedStaff.add(staff);
					
				
			}
		}
			// Entries whose skulls were taken out of the view are dropped here and from the saved
			// file.
			staffColl = orderedStaff;
			saveToConfig();
			customize = false;
		}
	}
	
	/*
	 * handle commands
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		Player p;
		// Console and other non-player senders fail the cast; returning true stops Bukkit from
		// also printing the usage text.
		try{p = (Player)sender;}
		catch(ClassCastException e){
			System.out.println("[CalteVel] The plugin is only useable ingame!");
			return true;
		}
		
		// No arguments opens the view; edit, add, remove, reload and descr are subcommands. An
		// unknown subcommand reaches return false, which makes Bukkit show the command's usage.
		if(cmd.getName().equalsIgnoreCase("staff")){
			if(args.length==0){
				displayInv(p);
				return true;
			}else{
				if(args.length>=1){
					if(args[0].equalsIgnoreCase("edit")){
						return editStaff(p);
					}else if(args[0].equalsIgnoreCase("add")){
						// Exactly a name and a rank, e.g. "/staff add Steve Admin", so a rank is a
						// single word.
						if(args.length==3){
							return addStaff(p,args);
						}	
						p.sendMessage("/staff add [player] [rank]");
						return true;
					}else if(args[0].equalsIgnoreCase("remove")){
						if(args.length==2){
							return remStaff(p,args);
						}	
						p.sendMessage("/staff remove [player]");
						return true;
					}else if(args[0].equalsIgnoreCase("reload")){
						return reloadPlugin(p);
					}else if(args[0].equalsIgnoreCase("descr")){
						// Everything after the player name becomes the description.
						if(args.length>2){
							return addDescription(p,args);
						}	
						p.sendMessage("/staff descr [player] [your description]");
						return true;
					}
				}
			}
		}
		
		return false;
	}
	

	
	
	
	/*
	 * add description to player, only description COLOR
	 */
	public boolean addDescription(Player p, String[] args){
		if(p.hasPermission("caltevel.description")){
			// The loop does not stop at a match, so with several case-insensitive matches the last
			// one gets the description.
			int index = 0;
			boolean found = false;
			for(int i = 0; i <staffColl.size();i++){
				if(staffColl.get(i).getPlayer().equalsIgnoreCase(args[1])){
					found = true;
					index = i;
				}
			}
			if(!found){p.sendMessage(prefix+properties.getProperty("description_exception"));return true;}
		
			String desc = ""; 
			// Every word is followed by a space, so "loves &cbuilding" becomes "loves &cbuilding "
			// with a trailing space.
			for(int i = 2; i <args.length;i++){desc = desc+args[i]+" ";}
			
			// With zero or one '&' the default style and color are prepended; a single "&c" still
			// wins because it comes later in the string.
			staffColl.get(index).setDescription(extractColors(desc, descriptionColor, descriptionStyle));
			saveToConfig();
			p.sendMessage(prefix+properties.getProperty("description"));
			return true;
		}else p.sendMessage(prefix+properties.getProperty("description_permission"));
		return true;
	}
	
	
	
	/*
	 * reloads the plugin
	 */
	public boolean reloadPlugin(Player p){
		// Reloading re-reads the list file, which matches memory because every change is saved at
		// once, and reloads config and messages.
		if(p.hasPermission("caltevel.reload")){
			checkFile();
			p.sendMessage(prefix+properties.getProperty("reload"));
		}else p.sendMessage(prefix+properties.getProperty("reload_permission"));
		return true;
	}
	
	
	/*
	 * edit staffinventory
	 */
	
	public boolean editStaff(Player p){
		if(!p.hasPermission("caltevel.edit")){p.sendMessage(prefix+properties.getProperty("edit_permission"));return true;}
		// Both are set before displayInv, so the view shows all entries and no filler panes.
		editor = p;
		customize = true;
		displayInv(p);
		return true;
	}
	
	
	/*
	 *add staff to staffcoll and save in config file
	 */
	
	public boolean addStaff(Player p, String[] args){
		if(!p.hasPermission("caltevel.add")){p.sendMessage(prefix+properties.getProperty("add_permission"));return true;}
		// Duplicates are checked case-insensitively, so "steve" is refused when "Steve" exists.
		for(int i = 0; i <staffColl.size();i++){
			if(staffColl.get(i).getPlayer().equalsIgnoreCase(args[1])){
				p.sendMessage(prefix+properties.getProperty("add_exception"));
				return true;
			}
		}
		// Name and rank are stored raw with their '&' codes; conversion to '§' happens only at
		// display time.
		Staff staff = new Staff(args[1],args[2]);
		staffColl.add(staff);
		saveToConfig();
		p.sendMessage(prefix+properties.getProperty("add"));
		return true;
	}
	
	
	
	/*
	 * remove staff from staffcoll and save to config file
	 */
	public boolean remStaff(Player p, String[] args){
		if(!p.hasPermission("caltevel.add")){p.sendMessage(prefix+properties.getProperty("remove_permission"));return true;}
		boolean removed = false;
		// Matching is case-insensitive, and the file is saved after each removal.
		for(int i = 0; i <staffColl.size();i++){
			if(staffColl.get(i).getPlayer().equalsIgnoreCase(args[1])){
				staffColl.remove(staffColl.get(i));
				saveToConfig();
				removed = true;
			}
		}
		if(removed)p.sendMessage(prefix+properties.getProperty("remove"));
		else p.sendMessage(prefix+ properties.getProperty("remove_exception"));
		return true;
	}
	
	/*
	 * displays the staff inventory (size dependent on number of players)
	 * in case of editing the coloured glass and lore gets ignored
	 */
	public void displayInv(Player p){
		
		// One skull and one meta are reconfigured for every entry before each addItem call.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM,1,(short)SkullType.PLAYER.ordinal());
		SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		
		// Rows needed as a fraction of 9; e.g. 10 entries give 1.11, which selects the 18-slot
		// inventory with space 8.
		double count = 0;
		LinkedList<Staff> players = null;
		if(onlyOnline&&!customize){
			players = new LinkedList<Staff>();
			for(Staff staff:staffColl){
				if(Bukkit.getPlayerExact(staff.getPlayer())!=null)players.add(staff);
			}
			count = (players.size()/9.0);
		}else{
			count = (staffColl.size()/9.0);
			players = staffColl;
		}
		
		int space = 0;
			// Default 9-slot view, used for 0 to 9 entries, including an empty list.
			inv = Bukkit.createInventory(null, 9, ChatColor.RED + "CalteVel");
			if(count>=0&&count<=1){
				space = (9 - players.size());
			}
			
			if(count>1&&count<=2){
				inv = Bukkit.createInventory(null, 18, ChatColor.RED + "CalteVel");
				space = (18 - players.size());
			}
			
			if(count>2&&count<=3){
				inv = Bukkit.createInventory(null, 27, ChatColor.RED + "CalteVel");
				space =  (27 - players.size());
			}
			
			if(count>3&&count<=4){
				inv = Bukkit.createInventory(null, 36, ChatColor.RED + "CalteVel");
				space =  ( 36 - players.size());
			}
			
			if(count>4&&count<=5){
				inv = Bukkit.createInventory(null, 45, ChatColor.RED + "CalteVel");
				space =  ( 45 - players.size());
			}
			
			// More than 45 entries use the 54-slot maximum; with more than 54 the space is
			// negative and the pane loop does not run.
			if(count>5){
				inv = Bukkit.createInventory(null, 54, ChatColor.RED + "CalteVel");
				space =  ( 54 - players.size());
			}
	
		
		
		
		// players holds the staff shown: only online staff with display-online-staff, and every
		// entry in edit mode, so the editor's close keeps offline staff.
		for (Staff staff: players){
			skullMeta.setDisplayName(extractColors(staff.getPlayer(), playerColor, playerStyle)); 
			
			// The owner gets the name with '&' codes stripped, so the skull shows that player's
			// head.
			skullMeta.setOwner(getNameWithoutColors(staff.getPlayer()));
			List<String> lore = new ArrayList<String>();
			lore.add(extractColors(staff.getRank(),rankColor,rankStyle));
			if(staff.getDescription()!=null)lore.add(staff.getDescription()); //add description
			if(status){
				// The status style supplies only its code letter, e.g. "&o" gives "§a§oOnline".
				if(Bukkit.getPlayerExact(staff.getPlayer())!=null)lore.add("§a§"+statusStyle.toCharArray()[1]+"Online");//display status
				else lore.add("§c§"+statusStyle.toCharArray()[1]+"Offline");
			}
			
			//pushing in a skull with- name - status/rank manager	
			skullMeta.setLore(lore); 
			skull.setItemMeta(skullMeta); 
			
			inv.addItem(skull);
		}
		if(!customize){   
				// i runs from 0 through space inclusive.
				for (int i = 0;i<=space;i++) {
					net.minecraft.server.v1_10_R1.ItemStack pane = CraftItemStack.asNMSCopy(new ItemStack(Material.STAINED_GLASS_PANE,1,DyeColor.BLACK.getData()));
					NBTTagCompound comp = new NBTTagCompound();
					// Each pane gets a different value under tag "a", so the panes are not similar
					// items and addItem places each in its own slot rather than stacking them.
					comp.setString("a", ""+ i);
					pane.setTag(comp);
					ItemStack is = CraftItemStack.asCraftMirror(pane);
					
					ItemMeta im = is.getItemMeta();
					// A single space as the name hides the default item name in the tooltip.
					im.setDisplayName(" ");
					is.setItemMeta(im);
					inv.addItem(is);
				}
			}
		p.openInventory(inv);
		
	}
	
	/*
	 * binary serilazation for player coll
	 */
	public void saveToConfig(){
		File file = new File(path);
		try {
			if(!file.exists()){
				// The first save creates the plugin's directory tree.
				file.getParentFile().mkdirs();
				file.createNewFile();
		}
			// The file holds one serialized LinkedList and is fully overwritten on each save.
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(staffColl);
			oos.close();
			
		} catch (IOException e) {
			// Failures are only printed; the in-memory list stays as it is.
			e.printStackTrace();
		}
	}
	
	/*
	 * check whether the player, config and message file exists if not it generates it
	 */
	public void checkFile(){
		// With no saved list, the plugin starts with an empty one.
		if(!readFromConfig()){//if not exists create it
			staffColl = new LinkedList<Staff>();
		}
		initConfigFile();
		loadMessageProperties();
	}
	
	/*
	 * creates/loads/writes missed properties
	 */
	public void loadMessageProperties(){
		File file = new File(messagePropertiesPath);
		if(!file.exists()){
			try {
				file.createNewFile();
				// For a new file, every default message is set and written.
				generateIfFieldIsNullForMessage();
				FileOutputStream fos = new FileOutputStream(file);
				properties.save(fos, "CalteVel developed by mintfox");
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			try {
				 FileInputStream fis = new FileInputStream(file);
				properties.load(fis);
				// For an existing file, only missing keys are added before everything is written
				// back, so edited messages are kept and new keys appear.
				generateIfFieldIsNullForMessage();
				FileOutputStream fos = new FileOutputStream(file);
				properties.save(fos, "CalteVel developed by mintfox");
				properties.load(fis);
				fos.close();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void generateIfFieldIsNullForMessage(){
		// Each key is set only when absent, so values loaded from the file take precedence.
		if(properties.getProperty("reload")==null)properties.setProperty("reload", "Plugin has been reloaded!");
		if(properties.getProperty("reload_permission")==null)properties.setProperty("reload_permission", "You don't have permissions to reload the plugin!");
		
		if(properties.getProperty("edit_permission")==null)properties.setProperty("edit_permission", "You don't have permissions to edit the staff inventory!");
		
		if(properties.getProperty("add")==null)properties.setProperty("add", "Player added!");
		if(properties.getProperty("add_exception")==null)properties.setProperty("add_exception", "Player is already in the staff team!");
		if(properties.getProperty("add_permission")==null)properties.setProperty("add_permission", "You don't have permissions to add a player!");
		
		if(properties.getProperty("remove")==null)properties.setProperty("remove", "Player removed!");
		if(properties.getProperty("remove_permission")==null)properties.setProperty("remove_permission", "You don't have permissions to remove a player!");
		if(properties.getProperty("remove_exception")==null)properties.setProperty("remove_exception", "Player was not found!");
		
		if(properties.getProperty("description")==null)properties.setProperty("description", "Description added!");
		if(properties.getProperty("description_exception")==null)properties.setProperty("description_exception", "Player was not found!");
		if(properties.getProperty("description_permission")==null)properties.setProperty("description_permission","You don't have permissions to add a description!");
		
		
	}
	
	/*
	 * generates config and sets default settings
	 */
	
	public void initConfigFile(){
		 // A missing file loads as an empty configuration, which the defaults then fill.
		 dataConfig = YamlConfiguration.loadConfiguration(new  File(getDataFolder(), "config.yml"));
		 configFile = new File (getDataFolder()+"/config.yml");
		 if(!configFile.exists()){
			 try {
				configFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
		 generateIfFieldIsNullForConfig();// prevent from loading nulls
		 try {
			// Writing back puts the defaults into the file so they can be edited there.
			dataConfig.save(configFile);// save anything to the end
		} catch (IOException e) {
			e.printStackTrace();
		}
		//import
		this.status = Boolean.parseBoolean(String.valueOf(dataConfig.get("online-status")));
		this.onlyOnline = Boolean.parseBoolean(String.valueOf(dataConfig.get("display-online-staff")));
		this.playerColor = String.valueOf(dataConfig.get("color.player"));
		this.rankColor =String.valueOf(dataConfig.get("color.rank"));
		
		this.playerStyle = String.valueOf(dataConfig.get("style.player"));
		this.rankStyle = String.valueOf(dataConfig.get("style.rank"));
		this.statusStyle = String.valueOf(dataConfig.get("style.status"));
		
		this.descriptionColor = String.valueOf(dataConfig.get("color.description"));
		this.descriptionStyle = String.valueOf(dataConfig.get("style.description"));
		
	}
	
	public void generateIfFieldIsNullForConfig(){
		// Each default is written only when its key is absent, so values set in the file are kept.
		if(dataConfig.get("online-status")==null)dataConfig.set("online-status", "true");
		if(dataConfig.get("display-online-staff")==null)dataConfig.set("display-online-staff", "false");
		if(dataConfig.get("color.player")==null)dataConfig.set("color.player", "&f");
		if(dataConfig.get("color.rank")==null)dataConfig.set("color.rank", "&b");
		
		if(dataConfig.get("style.player")==null)dataConfig.set("style.player", "&r");
		if(dataConfig.get("style.rank")==null)dataConfig.set("style.rank", "&r");
		if(dataConfig.get("style.status")==null)dataConfig.set("style.status", "&o");
		if(dataConfig.get("style.description")==null)dataConfig.set("style.description", "&r");
		if(dataConfig.get("color.description")==null)dataConfig.set("color.description", "&f");
	}
	
	
	/*
	 * deserializes staffColl
	 */
	
	public boolean readFromConfig(){
		// True means a list is held. If deserialization throws, staffColl keeps its previous value,
		// and on the first start it stays null, so false is returned.
		if(new File(path).exists()){
			try{
				FileInputStream fis = new FileInputStream (path);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// The cast assumes the file holds what saveToConfig wrote.
				staffColl =  (LinkedList<Staff>)ois.readObject();	
				ois.close();
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return staffColl!=null;
	}else return false;
	}
		
	/*
	 * convert char & to § and accent (f) 
	 * in case of no accent use defaults
	 */
	public String extractColors(String s,String defaultColor, String defaultStyle){
		
		// Every '&' becomes '§' and is counted; s must not be null.
		char arr[] = s.toCharArray();
		 
		int times = 0;
		for(int i = 0; i <arr.length;i++){
			if(arr[i]=='&'){
				times++;
				arr[i] = '§';
			}
		}
		String sreturn = "";
		// With defaults "&r" and "&f", "Steve" (no '&') becomes "§r§fSteve" and "&cSteve" (one)
		// becomes "§r§f§cSteve", while "&c&lSteve" (two) becomes "§c§lSteve" with no defaults.
		if(times<=1){
			sreturn = sreturn+"§"+defaultStyle.toCharArray()[1]+"§"+defaultColor.toCharArray()[1];
		}
		for(char c : arr)sreturn = sreturn +c;
		
		return sreturn;
	}
	
	/*
	 * strip color codes: mark & and the following code char with ^, then drop all ^
	 */
	public String getNameWithoutColors(String s){
		char arr[]  = s.toCharArray();
				for(int i = 0; i < arr.length;i++){
					// A '&' at the last index is kept because it has no code character after it;
					// e.g. "&cSteve" becomes "Steve".
					if(arr[i]=='&'&&i+1<arr.length){
						arr[i] = '^';
						arr[i+1] = '^';
					}
				}
				String sreturn = "";
				for(char c :arr){
					// Any '^' already in the input is dropped as well.
					if(c!='^')sreturn = sreturn + c;
				}
				return sreturn;
	}
}
