/*
 * Drives the plugin end to end through the stub Server: each test builds a fresh Server, which
 * loads the plugin from plugin.yml, then feeds it text actions and compares what the stubs print
 * to standard output. Before each test, clean wipes the plugins folder and captures System.out;
 * after it, restore puts System.out back. play resets the capture, so a test sees only the output
 * of the lines it passes. Files written with write before a Server is built are read when the
 * plugin starts; written afterwards, the test reaches them through /staff reload.
 */
package caltevel.tez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * each job as the server runs it: the plugin loaded from plugin.yml, commands typed and clicks fired
 */
public class MainTest{
	
	/**
	 * Start of every line the plugin sends Steve; the message text from message.properties follows
	 * it.
	 */
	private static final String STEVE = "to Steve: §2[CalteVel]§f ";
	/**
	 * Prefix of the refusal Eve gets when she lacks a permission; each test appends the action,
	 * such as add a player!.
	 */
	private static final String EVE = "to Eve: §2[CalteVel]§f You don't have permissions to ";
	/**
	 * Tail of the printed line for an empty slot of the show view, a glass pane with data 15; the
	 * slot number goes in front.
	 */
	private static final String PANE = ": STAINED_GLASS_PANE:15 name [ ]\n";
	/**
	 * Kept so restore can put the real standard output back after each test.
	 */
	private PrintStream stdout = System.out;
	/**
	 * Receives everything the stubs print while a test runs.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@Before
	public void clean() throws Exception{
		// With no plugins folder, each Server starts from fresh defaults and an empty staff list,
		// whatever an earlier test left.
		delete(new File("plugins"));
		// UTF-8 here matches the decoding in play, so the § codes survive the round trip.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}
	
	@After
	public void restore(){
		System.setOut(stdout);
	}
	
	private void delete(File file){
		// Children go first because File.delete fails on a folder that is not empty; a missing
		// path is not a directory, so nothing happens.
		if(file.isDirectory())for(File f: file.listFiles())delete(f);
		file.delete();
	}
	
	/*
	 * plays the lines on the server and gives back what it printed
	 */
	private String play(Server server, String... lines) throws Exception{
		// Drops earlier output, such as the replies from staffOf, so the result holds only these
		// lines.
		out.reset();
		for(String line: lines)server.act(line);
		return out.toString("UTF-8");
	}
	
	private void write(String name, String text) throws Exception{
		// clean removed the folder, so it is made again before writing.
		new File("plugins/CalteVel").mkdirs();
		Files.write(new File("plugins/CalteVel", name).toPath(), text.getBytes("UTF-8"));
	}
	
	private String skull(int slot, String name){
		// Expected line for a member with rank Mod, no description and not online; the name shows
		// after §r§f and again as the skull owner.
		return "  "+slot+": SKULL_ITEM:3 name [§r§f"+name+"] lore [§r§bMod] [§c§oOffline] owner ["+name+"]\n";
	}
	
	private Properties messages() throws Exception{
		Properties properties = new Properties();
		properties.load(new FileInputStream("plugins/CalteVel/message.properties"));
		return properties;
	}
	
	private Server staffOf(String... names) throws Exception{
		Server server = new Server();
		// Steve joins with four permissions, enough for each command the tests run as him.
		server.act("join Steve caltevel.add caltevel.edit caltevel.description caltevel.reload");
		// Each member is added with rank Mod, in call order; the replies are printed here and
		// later cleared by play.
		for(String name: names)server.act("Steve /staff add "+name+" Mod");
		return server;
	}
	
	@Test
	public void startWritesEverySettingAndMessage() throws Exception{
		// Building the Server enables the plugin, which writes config.yml and message.properties
		// when they are absent.
		Server server = new Server();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/CalteVel/config.yml"));
		for(String key: new String[]{"online-status", "display-online-staff", "color.player", "color.rank", "color.description", "style.player", "style.rank", "style.status", "style.description"}){
			assertTrue(key, config.get(key)!=null);
		}
		assertEquals(12, messages().size());
		// With no staff the view still has 9 slots, all panes, and moving an item in it is
		// refused.
		String shown = play(server, "join Steve", "Steve /staff", "Steve move 0 1");
		assertTrue(shown.startsWith("Steve sees §cCalteVel, 9 slots\n  0"+PANE));
		assertTrue(shown.endsWith("Steve's click is cancelled\n"));
	}
	
	@Test
	public void startKeepsPresentValues() throws Exception{
		// Partial files: only color.player and the add message are given, so every other key must
		// come from defaults.
		write("config.yml", "color:\n  player: '&e'\n");
		write("message.properties", "add=Welcome\n");
		String shown = play(staffOf(), "Steve /staff add Bob Mod", "Steve /staff");
		assertTrue(shown.startsWith(STEVE+"Welcome\nSteve sees §cCalteVel, 9 slots\n  0: SKULL_ITEM:3 name [§r§eBob]"));
		// A key missing from the file is added with its default value.
		assertEquals("&b", YamlConfiguration.loadConfiguration(new File("plugins/CalteVel/config.yml")).get("color.rank"));
		assertEquals("Plugin has been reloaded!", messages().getProperty("reload"));
	}
	
	@Test
	public void showListsStaffInOrder() throws Exception{
		Server server = new Server();
		// Steve joins with only caltevel.add and adds himself last, so he is the one member shown
		// as online.
		String shown = play(server, "join Steve caltevel.add", "Steve /staff add Bob &cAdmin", "Steve /staff add Ann Mod", "Steve /staff add Steve Owner", "Steve /staff");
		String expected = STEVE+"Player added!\n"+STEVE+"Player added!\n"+STEVE+"Player added!\nSteve sees §cCalteVel, 9 slots\n"
			+"  0: SKULL_ITEM:3 name [§r§fBob] lore [§r§b§cAdmin] [§c§oOffline] owner [Bob]\n"
			+skull(1, "Ann")
			+"  2: SKULL_ITEM:3 name [§r§fSteve] lore [§r§bOwner] [§a§oOnline] owner [Steve]\n";
		// Three members fill slots 0 to 2 in the order added; panes fill slots 3 to 8 of the 9.
		for(int i = 3; i < 9;i++)expected = expected+"  "+i+PANE;
		assertEquals(expected, shown);
	}
	
	@Test
	public void showSizesAndColours() throws Exception{
		// Eight members here and &cI below make nine: exactly one row of 9 slots and no filler
		// pane.
		Server server = staffOf("A", "B", "C", "D", "E", "F", "G", "&e&lBoss");
		String shown = play(server, "Steve /staff add &cI Mod", "Steve /staff");
		assertTrue(shown.contains("9 slots\n"));
		// The &e&l name is shown translated and without the §r§f prefix, and its owner has the
		// colour codes stripped.
		assertTrue(shown.contains("name [§e§lBoss] lore [§r§bMod] [§c§oOffline] owner [Boss]\n"));
		assertTrue(shown.contains("  8: SKULL_ITEM:3 name [§r§f§cI] lore [§r§bMod] [§c§oOffline] owner [I]\n"));
		assertFalse(shown.contains("PANE"));
		shown = play(server, "Steve /staff add J Mod", "Steve /staff");
		// A tenth member needs a second row: 18 slots, J in slot 9 and panes from 10 to 17.
		assertTrue(shown.contains("18 slots\n") && shown.endsWith("  17"+PANE) && !shown.contains("  9"+PANE));
		for(int i = 0; i < 27;i++)server.act("Steve /staff add K"+i+" Mod");
		// 37 members round up to 5 rows of 9, so 45 slots.
		assertTrue(play(server, "Steve /staff").startsWith("Steve sees §cCalteVel, 45 slots\n"));
	}
	
	@Test
	public void showOnlyOnlineStaff() throws Exception{
		// The setting is the string 'true', which the plugin still takes as on.
		write("config.yml", "display-online-staff: 'true'\n");
		Server server = staffOf("Bob", "A", "B", "C", "D", "E", "F", "G", "H", "Ann");
		// Of ten members only Ann is online, so she alone is shown, in slot 0, and the rest of the
		// single row is panes.
		String shown = play(server, "join Ann", "Steve /staff");
		assertTrue(shown.startsWith("Steve sees §cCalteVel, 9 slots\n  0: SKULL_ITEM:3 name [§r§fAnn] lore [§r§bMod] [§a§oOnline] owner [Ann]\n  1"+PANE));
		assertFalse(shown.contains("Bob"));
		// Hidden members stay in the list: after opening and closing the edit view, both Bob and
		// Ann can still be removed.
		assertTrue(play(server, "Steve /staff edit", "Steve close", "Steve /staff remove Bob", "Steve /staff remove Ann").endsWith(STEVE+"Player removed!\n"+STEVE+"Player removed!\n"));
	}
	
	@Test
	public void addChecksPermissionNameAndWords() throws Exception{
		Server server = staffOf("Bob");
		// BOB matches Bob regardless of case; add with one word makes onCommand return false, so
		// the server prints the usage from plugin.yml.
		String shown = play(server, "join Eve", "Eve /staff add Ann Mod", "Steve /staff add Ann Mod", "Steve /staff add BOB Mod", "Steve /staff add Cid");
		assertEquals(EVE+"add a player!\n"+STEVE+"Player added!\n"
			+STEVE+"Player is already in the staff team!\nto Steve: /staff add [player] [rank]\n", shown);
	}
	
	@Test
	public void removeChecksPermissionNameAndWords() throws Exception{
		Server server = staffOf("Bob", "Ann");
		// Eve holds caltevel.edit yet is refused remove. BOB removes Bob, so the second try finds
		// nothing, and remove with no name gets the usage.
		String shown = play(server, "join Eve caltevel.edit", "Eve /staff remove Bob", "Steve /staff remove BOB", "Steve /staff remove Bob", "Steve /staff remove", "Steve /staff");
		assertTrue(shown.startsWith(EVE+"remove a player!\n"+STEVE+"Player removed!\n"
			+STEVE+"Player was not found!\nto Steve: /staff remove [player]\nSteve sees §cCalteVel, 9 slots\n  0: SKULL_ITEM:3 name [§r§fAnn]"));
		assertFalse(shown.contains("[Bob]"));
	}
	
	@Test
	public void describeChecksPermissionNameAndWords() throws Exception{
		Server server = staffOf("Bob");
		// descr needs a name and at least one word; bob finds Bob, and the words are joined with a
		// trailing space, so a &cb gives §r§fa §cb .
		String shown = play(server, "join Eve", "Eve /staff descr Bob hi", "Steve /staff descr Zed hi", "Steve /staff descr Bob", "Steve /staff descr bob a &cb", "Steve /staff");
		assertTrue(shown.startsWith(EVE+"add a description!\n"+STEVE+"Player was not found!\n"
			+"to Steve: /staff descr [player] [your description]\n"+STEVE+"Description added!\n"));
		assertTrue(shown.contains("name [§r§fBob] lore [§r§bMod] [§r§fa §cb ] [§c§oOffline]"));
	}
	
	@Test
	public void reloadReadsEditedFiles() throws Exception{
		Server server = staffOf("Bob");
		// Written after the Server started; the reload below must pick up both files.
		write("config.yml", "color:\n  player: '&e'\n");
		write("message.properties", "reload=Done\n");
		String shown = play(server, "join Eve", "Eve /staff reload", "Steve /staff reload", "Steve /staff");
		assertTrue(shown.startsWith(EVE+"reload the plugin!\n"+STEVE+"Done\n"));
		assertTrue(shown.contains("name [§r§eBob]"));
	}
	
	@Test
	public void editReordersDropsAndSavesOnTheEditorsClose() throws Exception{
		Server server = staffOf("Bob", "Ann", "Cid");
		// Eve lacks caltevel.edit. Steve drops Ann, swaps slots 0 and 2 and clicks into his own
		// inventory; only that last click is cancelled.
		String shown = play(server, "join Eve", "Eve /staff edit", "Steve /staff edit", "Steve drop 1", "Steve move 0 2", "Steve own 0");
		// The edit view prints no panes, only the three slots as they stood when it opened.
		assertTrue(shown.endsWith(EVE+"edit the staff inventory!\nSteve sees §cCalteVel, 9 slots\n"
			+skull(0, "Bob")+skull(1, "Ann")+skull(2, "Cid")+"Steve's click is cancelled\n"));
		// Cid's description is set while the edit view is open, and Eve closing a show view must
		// not save anything.
		play(server, "Steve /staff descr Cid hi", "Eve /staff", "Eve close");
		// Steve's close saves the edited order: Cid then Bob, with Ann gone and Cid keeping his
		// description.
		shown = play(server, "Steve close", "Steve /staff", "Steve /staff remove Bob");
		assertTrue(shown.contains("  0: SKULL_ITEM:3 name [§r§fCid] lore [§r§bMod] [§r§fhi ] [§c§oOffline] owner [Cid]\n"+skull(1, "Bob")));
		assertTrue(!shown.contains("Ann") && shown.endsWith("  8"+PANE+STEVE+"Player removed!\n"));
	}
	
	@Test
	public void clicksAreCancelledOutsideEditMode() throws Exception{
		String cancelled = "Steve's click is cancelled\n";
		// drop fires two clicks, one inside and one outside the window, and & runs both, so three
		// actions give four cancelled lines.
		assertTrue(play(staffOf("Bob"), "Steve /staff", "Steve move 0 1", "Steve drop 0", "Steve own 0").endsWith("  8"+PANE+cancelled+cancelled+cancelled+cancelled));
	}
	
	@Test
	public void consoleOnlyGetsTheLogLine() throws Exception{
		// From the console the command is refused with a log line, not a message to the sender,
		// and no staff file is written.
		assertEquals("[CalteVel] The plugin is only useable ingame!\n", play(new Server(), "console /staff add Bob Mod"));
		assertFalse(new File("plugins/CalteVel/player").exists());
	}
	
	@Test
	public void listStaysAcrossRestarts() throws Exception{
		// Stores Bob and Ann, with Ann's description, through one Server; a second Server below
		// must read them back.
		play(staffOf("Bob", "Ann"), "Steve /staff descr Ann hi");
		String shown = play(new Server(), "join Steve", "Steve /staff");
		assertTrue(shown.startsWith("Steve sees §cCalteVel, 9 slots\n"+skull(0, "Bob")
			+"  1: SKULL_ITEM:3 name [§r§fAnn] lore [§r§bMod] [§r§fhi ] [§c§oOffline] owner [Ann]\n  2"+PANE));
		// An unreadable staff file must not stop the plugin from starting or adding.
		write("player", "junk");
		assertTrue(play(staffOf(), "Steve /staff add Bob Mod").endsWith("Player added!\n"));
	}
}
