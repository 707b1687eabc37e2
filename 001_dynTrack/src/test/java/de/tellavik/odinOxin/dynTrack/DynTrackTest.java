/*
 * Tests drive the DynTrack plug-in through commands sent as a player or as the console and through
 * fired block clicks, then check chat, the console log, the YAML files in the plug-in's data
 * folder and the dynmap area markers. setUp starts a server with dynmap but without Vault and
 * makes an op player. start can run again after disablePlugin on the same root, so files saved
 * before are read back on the next enable. run clears the receiver's message list before
 * dispatching, so each answer holds only that command's lines. record bundles start, clicks and
 * stop into one call.
 */
package de.tellavik.odinOxin.dynTrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.Vault;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.dynmap.DynmapPlugin;
import org.dynmap.markers.AreaMarker;
import org.dynmap.markers.MarkerSet;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs DynTrack as the stand-in server loads it from target/classes through its plugin.yml. */
public class DynTrackTest {
	/**
	 * Each test gets its own root, so config, style and path files written by one test never show
	 * up in another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	/**
	 * Kept so marker() can read the marker set that DynTrack draws into.
	 */
	private DynmapPlugin dynmap;
	private Plugin dynTrack;
	/**
	 * Set from the plug-in after enabling; file() and the existence checks resolve names against
	 * it.
	 */
	private File dataFolder;
	/**
	 * One world for every player, block and click; the marker IDs checked below are its name, an
	 * underscore and the path name, e.g. world_road.
	 */
	private World world = new World("world");
	private Player player;

	@Before
	public void setUp() throws Exception {
		// Without Vault the plug-in reports that only ops have permission, which is why the player
		// is made op below.
		start(false);
		player = new Player("Steve", new Location(world, 0, 64, 0));
		player.setOp(true);
	}

	/**
	 * Builds a new server on the temporary root, so a second call after disablePlugin reuses the
	 * same data folder. dynmap, and Vault when asked, are added before DynTrack is enabled, so
	 * they are present when its enable looks for them and reports the permission source.
	 */
	private void start(boolean withVault) throws Exception {
		server = new Server(folder.getRoot());
		dynmap = new DynmapPlugin();
		server.getPluginManager().addPlugin(dynmap, "dynmap");
		if (withVault) {
			Vault vault = new Vault();
			server.getPluginManager().addPlugin(vault, "Vault");
			server.getPluginManager().enablePlugin(vault);
		}
		dynTrack = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(dynTrack);
		// Refreshed on each start so later file() calls follow the plug-in that is loaded now.
		dataFolder = dynTrack.getDataFolder();
	}

	private String console() {
		return chat(server.getLog());
	}

	private String chat(List<String> lines) {
		return String.join("\n", lines).replaceAll("\u00a7.", "");
	}

	/**
	 * The answer lands in the player's own messages, or in the server log for any other sender,
	 * such as the console. That list is cleared before dispatch so the returned text is meant to
	 * hold only this command's lines.
	 */
	private String run(CommandSender sender, String command) {
		List<String> lines = sender instanceof Player ? ((Player) sender).getMessages() : server.getLog();
		lines.clear();
		server.dispatchCommand(sender, command);
		return chat(lines);
	}

	/**
	 * Clicks the block at y 63 under the player's feet level and returns the event so tests can
	 * check whether the plug-in cancelled it. A click on (10, -3) becomes a trackpoint at the
	 * block centre, x 10.5 and z -2.5.
	 */
	private PlayerInteractEvent click(Player who, int x, int z) {
		PlayerInteractEvent event = new PlayerInteractEvent(who, world.getBlockAt(x, 63, z));
		server.getPluginManager().callEvent(event);
		return event;
	}

	/**
	 * xz holds x, z pairs in click order and must have an even length; an odd last value makes
	 * xz[i + 1] throw.
	 */
	private void record(String start, int... xz) {
		run(player, start);
		for (int i = 0; i < xz.length; i += 2) {
			click(player, xz[i], xz[i + 1]);
		}
		// A plain stop, without connect, so the saved path stays open.
		run(player, "dynTr stop");
	}

	/**
	 * Loaded anew on each call, so it sees whatever the plug-in has written since the last call.
	 */
	private YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(dataFolder, name));
	}

	/**
	 * Returns null when either the marker set or the ID is absent, which lets the delete test use
	 * assertNull.
	 */
	private AreaMarker marker(String id) {
		MarkerSet markerSet = dynmap.getMarkerAPI().getMarkerSet("DynTrack.markerset");
		return markerSet == null ? null : markerSet.findAreaMarker(id);
	}

	@Test
	public void enableWritesDefaultsNamesThePermissionSourceAndDrawsSavedPaths() throws Exception {
		assertEquals(10, file("config.yml").getInt("autoperiode"));
		assertTrue(file("config.yml").getBoolean("cancelled"));
		assertEquals(2263842, file("styles.yml").getInt("defaultType.color"));
		assertTrue(console().contains("No Permission-Plugin found! Only OP's"));
		assertTrue(dynmap.isEnabled());
		record("dynTr start road", 10, -3, 20, 5);

		// Disabling and starting again on the same folder, now with Vault, shows that enable draws
		// saved paths without any command and names Vault as the permission source.
		server.getPluginManager().disablePlugin(dynTrack);
		start(true);
		assertTrue(console().contains("Permissions: Using Vault"));
		// Two points without connect give corners x 10.5, 20.5, 20.5; the connected path at 147
		// gives 10.5, 20.5, 10.5, 20.5.
		assertArrayEquals(new double[] { 10.5, 20.5, 20.5 }, marker("world_road").getCornerX(), 0);
		assertTrue(run(player, "dynTrack list").contains("road"));
	}

	@Test
	public void enableWithoutDynmapOnlyDisablesDynTrack() throws Exception {
		// A fresh root and no dynmap: enable has to stop with its own message, and no enabling
		// error may be logged.
		server = new Server(folder.newFolder());
		dynTrack = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(dynTrack);
		assertTrue(console().contains("DynTrack could not find Dynmap!"));
		assertFalse(console().contains("Error while enabling DynTrack"));
	}

	@Test
	public void clicksRecordAPathThatStopSavesAndDraws() {
		// The arguments after the name are pathtype, From and To, as the marker description
		// checked below shows; an unknown type gets a styles.yml entry with the default colour.
		assertTrue(run(player, "dynTr start road rail Here There").contains("The Pathtype was set to rail."));
		assertEquals(2263842, file("styles.yml").getInt("rail.color"));
		// cancelled is true in the default config, so the recording click itself is cancelled.
		assertTrue(click(player, 10, -3).isCancelled());
		// Three clicks, the second on the same block as the first, leave two trackpoints: #2 is at
		// 20.5 | 5.5 and no #3 appears.
		click(player, 10, -3);
		click(player, 20, 5);
		assertTrue(chat(player.getMessages()).contains("Trackpoint #2 at: 20.5 | 5.5"));
		assertFalse(chat(player.getMessages()).contains("Trackpoint #3"));
		// The connect word is saved as connect: true in the path file.
		assertTrue(run(player, "dynTr stop connect").contains("You finished your Path!"));

		YamlConfiguration road = file("road.yml");
		assertEquals("rail", road.getString("type"));
		assertEquals("world_road", road.getString("ID"));
		assertTrue(road.getBoolean("connect"));
		assertEquals("[10.5, 20.5]", road.getDoubleList("waypoints.x").toString());
		assertEquals("[-2.5, 5.5]", road.getDoubleList("waypoints.z").toString());
		AreaMarker marker = marker("world_road");
		assertArrayEquals(new double[] { 10.5, 20.5, 10.5, 20.5 }, marker.getCornerX(), 0);
		assertTrue(marker.getDescription().contains("Pathtype: <span style=\"font-weight:bold;\">rail</span>"));
		assertTrue(marker.getDescription().contains("From: <span style=\"font-weight:bold;\">Here</span>"));
		assertTrue(marker.getDescription().contains("To: <span style=\"font-weight:bold;\">There</span>"));
	}

	@Test
	public void clicksOfOthersOnAirOrWhenConfigSaysSoAreNotCancelled() throws Exception {
		Player other = new Player("Alex", new Location(world, 0, 64, 0));
		run(player, "dynTr start road");
		// A click by a player who is not tracking is left uncancelled.
		assertFalse(click(other, 1, 1).isCancelled());
		// A click with no block is ignored and adds no trackpoint.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, null));
		assertFalse(chat(player.getMessages()).contains("Trackpoint #"));
		run(player, "dynTr stop");

		// The plug-in is disabled before the edit and started after it, so the changed value is
		// read on enable.
		server.getPluginManager().disablePlugin(dynTrack);
		File config = new File(dataFolder, "config.yml");
		// Replaces the exact text "cancelled: true" from the default file; if that line were
		// written differently, nothing would change and the assertion below would fail.
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).replace("cancelled: true", "cancelled: false").getBytes(StandardCharsets.UTF_8));
		start(false);
		run(player, "dynTr start lane");
		assertFalse(click(player, 1, 1).isCancelled());
		assertTrue(chat(player.getMessages()).contains("Trackpoint #1"));
	}

	@Test
	public void infoWindowSwapsOnlyItsOwnLabelWords() throws Exception {
		YamlConfiguration config = file("config.yml");
		// Saved to disk while the plug-in runs; the marker drawn afterwards already uses the new
		// word for To.
		config.set("word_for.To", "Nach");
		config.save(new File(dataFolder, "config.yml"));
		record("dynTr start road rail Home Tower", 1, 1);
		assertTrue(marker("world_road").getDescription().contains("Nach: <span style=\"font-weight:bold;\">Tower</span>"));
	}

	@Test
	public void autoStartLogsThePositionEveryAutoperiodeUntilStop() throws Exception {
		run(player, "dynTr autoStart walk");
		// The first tick logs the start position (0, 0); the player then moves to (5, 7) and the
		// next 10 ticks, one autoperiode, log it.
		server.getScheduler().runTicks(1);
		player.teleport(new Location(world, 5, 64, 7));
		server.getScheduler().runTicks(10);
		// A second period at the same spot adds no point, and the ticks after stop add nothing, so
		// x ends as [0.0, 5.0] and z as [0.0, 7.0], raw positions without the 0.5 block-centre
		// shift.
		server.getScheduler().runTicks(10);
		assertTrue(run(player, "dynTr stop").contains("You finished your Path!"));
		server.getScheduler().runTicks(10);
		assertEquals("[0.0, 5.0]", file("walk.yml").getDoubleList("waypoints.x").toString());
		assertEquals("[0.0, 7.0]", file("walk.yml").getDoubleList("waypoints.z").toString());
		assertTrue(marker("world_walk") != null);
	}

	@Test
	public void pauseContAndBackShapeThePath() {
		run(player, "dynTr start road");
		click(player, 1, 1);
		assertTrue(run(player, "dynTr pause").contains("/dynTr cont"));
		// Ignored while paused, so only 1.5 and 3.5 remain after back drops the last point, 4.5.
		click(player, 2, 2);
		assertTrue(run(player, "dynTr cont").contains("Click a Block, to set the next Trackpoint!"));
		click(player, 3, 3);
		click(player, 4, 4);
		assertTrue(run(player, "dynTr back").contains("Trackpoint removed!"));
		run(player, "dynTr stop");
		assertEquals("[1.5, 3.5]", file("road.yml").getDoubleList("waypoints.x").toString());
	}

	@Test
	public void trackingCommandsRefuseWhatTheStateDoesNotAllow() {
		assertTrue(run(player, "dynTr start").contains("You have to type a Name for the Path!"));
		assertTrue(run(player, "dynTr pause").contains("You are not tracking a Path at the moment!"));
		assertTrue(run(player, "dynTr cont").contains("/dynTr start to start tracking!"));
		assertTrue(run(player, "dynTr back").contains("you are not tracking a Path!"));
		assertTrue(run(player, "dynTr stop").contains("/dynTr start to start tracking!"));

		run(player, "dynTr start road");
		assertTrue(run(player, "dynTr back").contains("No trackpoints set yet!"));
		assertTrue(run(player, "dynTr start lane").contains("You are already tracking a Path at the moment!"));
		// A path with no points is not saved, so no road.yml appears.
		assertTrue(run(player, "dynTr stop").contains("The Path has no Waypoints! - Nothing saved."));
		assertFalse(new File(dataFolder, "road.yml").exists());

		run(player, "dynTr start road");
		click(player, 1, 1);
		run(player, "dynTr pause");
		assertTrue(run(player, "dynTr cont").contains("Click a Block"));
		assertTrue(run(player, "dynTr cont").contains("You are already tracking a Path at the moment!"));
		run(player, "dynTr stop");
		// The name is taken once the path is saved.
		assertTrue(run(player, "dynTr start road").contains("This Path already exsits!"));
	}

	@Test
	public void infoShowsVersionAndCountsToPlayerAndConsole() {
		// Three paths with two types, rail and the default, which the answers count as 3 and 2.
		record("dynTr start road rail", 1, 1);
		record("dynTr start lane rail", 2, 2);
		record("dynTr start path", 3, 3);
		for (String command : new String[] { "dynTr", "dynTr info" }) {
			for (CommandSender sender : new CommandSender[] { player, server.getConsoleSender() }) {
				String answer = run(sender, command);
				assertTrue(answer.contains("DynTrack is running in Version: 1.5"));
				assertTrue(answer.contains("Paths: 3 - Pathtypes used: 2"));
			}
		}
	}

	@Test
	public void listNamesThePathsToPlayerAndConsole() {
		record("dynTr start road", 1, 1);
		// The list goes to the player and is also written to the console with the plug-in prefix.
		assertTrue(run(player, "dynTr list").contains("List of all Paths: (Also printed in console!)\n[DynTrack] road"));
		assertTrue(console().contains("[DynTrack] List of all Paths:\n[DynTrack] road"));
	}

	@Test
	public void helpPagesTwoThreeAndOneForAnyOtherWord() {
		assertTrue(run(player, "dynTr 2").contains("Help-Page 2"));
		assertTrue(run(player, "dynTr 3").contains("Help-Page 3"));
		// Any word other than 2 or 3 shows page 1.
		assertTrue(run(player, "dynTr help").contains("Help-Page 1"));
	}

	@Test
	public void setStyleChangesStylesAndRedrawsTheMap() {
		record("dynTr start road", 1, 1, 2, 2);
		assertTrue(run(player, "dynTr set color defaultType 255").contains("was set to: 255"));
		// The subcommand is spelled weigth, as the plug-in expects it.
		run(player, "dynTr set weigth defaultType 5");
		run(player, "dynTr set opacity defaultType 0.5");
		assertEquals(255, file("styles.yml").getInt("defaultType.color"));
		assertEquals(255, marker("world_road").getLineColor());
		assertEquals(5, marker("world_road").getLineWeight());
		assertEquals(0.5, marker("world_road").getLineOpacity(), 0);

		// A non-number value is refused with a message and help page 2, as is a missing value
		// below.
		String answer = run(player, "dynTr set color defaultType red");
		assertTrue(answer.contains("You have to type Numbers!"));
		assertTrue(answer.contains("Help-Page 2"));
		assertTrue(run(player, "dynTr set color defaultType").contains("Help-Page 2"));
	}

	@Test
	public void setPathtypeChangesThePathFileAndMarker() {
		record("dynTr start road", 1, 1);
		run(player, "dynTr set pathtype road rail");
		assertEquals("rail", file("road.yml").getString("type"));
		assertTrue(marker("world_road").getDescription().contains(">rail<"));
	}

	@Test
	public void delRemovesAPathOrEveryPathOfAType() {
		record("dynTr start road rail", 1, 1);
		record("dynTr start lane rail", 2, 2);
		record("dynTr start path", 3, 3);
		run(player, "dynTr del path");
		assertFalse(new File(dataFolder, "path.yml").exists());
		assertNull(marker("world_path"));
		// Deleting by type removes every path of that type, here road and lane.
		run(player, "dynTr del rail");
		assertFalse(new File(dataFolder, "road.yml").exists());
		assertNull(marker("world_lane"));
		assertTrue(run(player, "dynTr del nothing").contains("The PathName or PathType nothing does not exsits!"));
	}

	@Test
	public void updateRedrawsPathsFromTheFiles() throws Exception {
		record("dynTr start road", 1, 1);
		// The copy still stores ID world_road, yet update is expected to draw world_lane, named
		// after the copied file.
		Files.copy(new File(dataFolder, "road.yml").toPath(), new File(dataFolder, "lane.yml").toPath());
		assertTrue(run(player, "dynTr update").contains("All Paths reloaded!"));
		assertTrue(marker("world_lane") != null);
	}

	@Test
	public void subcommandsRefuseWithoutTheirNodeAndTheConsoleIsNoPlayer() {
		Player guest = new Player("Guest", new Location(world, 0, 64, 0));
		for (String command : new String[] { "start road", "set color defaultType 1", "set weigth defaultType 1", "set opacity defaultType 1",
				"set pathtype road rail", "del road", "update", "2", "3" }) {
			// Without op or Vault, every subcommand listed is refused with the same sentence.
			assertTrue(command, run(guest, "dynTr " + command).contains("Sorry, ask your Admin for permission!"));
		}
		// The node alone is enough for the guest to start tracking.
		guest.addPermission("dyntrack.track");
		assertTrue(run(guest, "dynTr start road").contains("Click a Block"));
		assertTrue(run(server.getConsoleSender(), "dynTr stop").contains("You are not an online Player"));
	}

	@Test
	public void autoTrackingAndDisableLeaveOtherPluginsTasksRunning() throws Exception {
		final int[] runs = new int[1];
		// Another plug-in's task runs once per tick from tick 0; two single ticks give runs = 2
		// only if neither stopping DynTrack's tracking nor disabling it cancels that task.
		server.getScheduler().scheduleAsyncRepeatingTask(dynmap, () -> runs[0]++, 0L, 1L);
		run(player, "dynTr autoStart walk");
		server.getScheduler().runTicks(1);
		run(player, "dynTr stop");
		server.getPluginManager().disablePlugin(dynTrack);
		server.getScheduler().runTicks(1);
		assertEquals(2, runs[0]);
	}

	@Test
	public void disableCancelsAutoTracking() throws Exception {
		run(player, "dynTr autoStart walk");
		server.getScheduler().runTicks(1);
		server.getPluginManager().disablePlugin(dynTrack);
		// Disabling ends with this line, and no trackpoint #2 follows even though the player moves
		// and 11 ticks pass.
		assertTrue(console().endsWith("[DynTrack] DynTrack has been disabled!"));
		player.teleport(new Location(world, 5, 64, 7));
		server.getScheduler().runTicks(11);
		assertFalse(chat(player.getMessages()).contains("Trackpoint #2"));
	}
}
