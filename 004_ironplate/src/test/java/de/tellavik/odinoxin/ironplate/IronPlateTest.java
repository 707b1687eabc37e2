/*
 * Tests start IronPlate, which writes a config.yml listing the base block IDs it guards and which
 * ID each entity type belongs to. current() builds a plate over a base far from earlier plates,
 * puts entities of the given types on it and fires a BlockRedstoneEvent at 15. The returned
 * current is 15 when the plug-in lets it pass and 0 when one of the entities does not belong to
 * that base.
 */
package de.tellavik.odinoxin.ironplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs IronPlate as the stand-in server loads it from target/classes through its plugin.yml. */
public class IronPlateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private Plugin ironPlate;
	private final World world = new World("world");
	/**
	 * Moved 100 blocks on per call so the entities of one plate never stand on another.
	 */
	private int nextX;

	private void start() throws Exception {
		server = new Server(folder.getRoot());
		ironPlate = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(ironPlate);
	}

	/** A plate on the given block, far from every other plate, with entities of the given types on it. */
	private int current(Material plate, Material base, EntityType... standing) {
		nextX += 100;
		world.getBlockAt(nextX, 63, 0).setType(base);
		Block block = world.getBlockAt(nextX, 64, 0);
		block.setType(plate);
		for (EntityType type : standing) {
			// All entities stand at the plate centre; a player type becomes a player named Steve.
			Location location = new Location(world, nextX + 0.5, 64, 0.5);
			if (type == EntityType.PLAYER) {
				new Player("Steve", location);
			} else {
				new Entity(location, type);
			}
		}
		BlockRedstoneEvent event = new BlockRedstoneEvent(block, 15);
		server.getPluginManager().callEvent(event);
		return event.getNewCurrent();
	}

	@Test
	public void enableWritesTheDefaultConfigAndDisableSaysSo() throws Exception {
		start();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(ironPlate.getDataFolder(), "config.yml"));
		// The default config is checked by value, not by meaning; other entity types follow the
		// same blockID layout.
		assertEquals("[42, 48, 15]", config.getIntegerList("blocksUsed").toString());
		assertEquals(42, config.getInt("blockID.Player"));
		assertEquals(48, config.getInt("blockID.PigZombie"));
		assertEquals(15, config.getInt("blockID.Ocelot"));
		assertTrue(server.getLog().contains("[IronPlate] IronPlate has been enabled!"));
		server.getPluginManager().disablePlugin(ironPlate);
		assertTrue(server.getLog().contains("[IronPlate] IronPlate has been disabled!"));
	}

	@Test
	public void aStonePlateOverAListedBaseKeepsItsCurrentOnlyForItsOwnEntities() throws Exception {
		start();
		// Both entities belong to the base: 15 stays.
		assertEquals(15, current(Material.STONE_PLATE, Material.IRON_BLOCK, EntityType.PLAYER, EntityType.VILLAGER));
		assertEquals(15, current(Material.STONE_PLATE, Material.MOSSY_COBBLESTONE, EntityType.CAVE_SPIDER, EntityType.PIG_ZOMBIE));
		// One entity from outside the base, the zombie, drops the current to 0.
		assertEquals(0, current(Material.STONE_PLATE, Material.IRON_BLOCK, EntityType.VILLAGER, EntityType.ZOMBIE));
		assertEquals(0, current(Material.STONE_PLATE, Material.IRON_ORE, EntityType.PLAYER));
		// A type without a blockID entry belongs to no base.
		assertEquals(0, current(Material.STONE_PLATE, Material.MOSSY_COBBLESTONE, EntityType.BAT));
	}

	@Test
	public void woodenPlatesAndUnlistedBasesAreLeftAlone() throws Exception {
		start();
		// Wooden plates are never checked, and an unlisted base such as stone lets anything pass.
		assertEquals(15, current(Material.WOOD_PLATE, Material.IRON_BLOCK, EntityType.ZOMBIE));
		assertEquals(15, current(Material.STONE_PLATE, Material.STONE, EntityType.ZOMBIE));
	}

	@Test
	public void anExistingConfigIsUsedAsItIs() throws Exception {
		File config = new File(folder.getRoot(), "plugins/IronPlate/config.yml");
		config.getParentFile().mkdirs();
		// The written file replaces the defaults entirely: a pig passes on lapis, a player does
		// not, and iron block is now left alone.
		Files.write(config.toPath(), "blocksUsed: [22]\nblockID:\n  Pig: 22\n".getBytes(StandardCharsets.UTF_8));
		start();
		assertEquals(15, current(Material.STONE_PLATE, Material.LAPIS_BLOCK, EntityType.PIG));
		assertEquals(0, current(Material.STONE_PLATE, Material.LAPIS_BLOCK, EntityType.PLAYER));
		assertEquals(15, current(Material.STONE_PLATE, Material.IRON_BLOCK, EntityType.PIG));
	}
}
