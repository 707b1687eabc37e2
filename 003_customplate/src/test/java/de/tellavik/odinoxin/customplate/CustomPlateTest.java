/*
 * Tests start CustomPlate, optionally writing a config.txt into its data folder first, and build
 * each pressure plate far from the others on a chosen base block. Entities are placed beside the
 * plate, then a BlockRedstoneEvent with current 15 is fired: 15 back means the plug-in let it
 * through, 0 means it cut the current. Place and break events check the create and break
 * permissions and the chat lines sent to the player.
 */
package de.tellavik.odinoxin.customplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.milkbowl.vault.Vault;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs CustomPlate as the stand-in server loads it from target/classes through its plugin.yml. */
public class CustomPlateTest {
	/**
	 * A fresh root per test keeps config.txt from one test out of the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private Plugin customPlate;
	private final World world = new World("world");
	/**
	 * Moved 100 blocks on for each plate, so entities near one plate never count for another.
	 */
	private int nextX;

	private String console() {
		return String.join("\n", server.getLog());
	}

	/**
	 * A given config is written before loading so enable reads it; with null, enable writes the
	 * defaults checked in the first test.
	 */
	private void start(boolean withVault, String config) throws Exception {
		server = new Server(folder.getRoot());
		if (withVault) {
			Vault vault = new Vault();
			server.getPluginManager().addPlugin(vault, "Vault");
			server.getPluginManager().enablePlugin(vault);
		}
		if (config != null) {
			File file = new File(folder.getRoot(), "plugins/CustomPlate/config.txt");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		customPlate = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(customPlate);
	}

	/** A stone plate on the given block, far from every other plate. */
	private Block plate(Material base) {
		nextX += 100;
		world.getBlockAt(nextX, 63, 0).setType(base);
		Block plate = world.getBlockAt(nextX, 64, 0);
		plate.setType(Material.STONE_PLATE);
		return plate;
	}

	/**
	 * dx shifts along x from the plate centre: plate at x 200 with dx 2 gives 202.5.
	 */
	private Location beside(Block plate, double dx) {
		return new Location(world, plate.getX() + 0.5 + dx, 64, 0.5);
	}

	/**
	 * 15 means the plug-in kept the current, 0 means it cut it.
	 */
	private int current(Block plate) {
		BlockRedstoneEvent event = new BlockRedstoneEvent(plate, 15);
		server.getPluginManager().callEvent(event);
		return event.getNewCurrent();
	}

	@Test
	public void enableWritesTheDefaultConfigNamesThePermissionSourceAndStartsStatistics() throws Exception {
		start(false, null);
		String config = new String(Files.readAllBytes(new File(customPlate.getDataFolder(), "config.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(config.startsWith("Player: IRON_BLOCK\nVillager: IRON_BLOCK\n"));
		assertTrue(config.endsWith("\nItem.EMERALD: EMERALD_BLOCK"));
		assertTrue(console().contains("[CustomPlate] Vault was not found."));
		assertTrue(console().contains("[CustomPlate] Connected with MCStats.\n[CustomPlate] Started!"));

		Block plate = plate(Material.IRON_BLOCK);
		new Entity(beside(plate, 0), EntityType.VILLAGER);
		assertEquals(15, current(plate));
		// A villager alone passes on iron, but adding a zombie beside it drops the current to 0.
		new Entity(beside(plate, 0), EntityType.ZOMBIE);
		assertEquals(0, current(plate));

		server.getPluginManager().disablePlugin(customPlate);
		// The disable line is logged with this spelling.
		assertTrue(console().endsWith("[CustomPlate] Disabeld!"));
		start(true, null);
		assertFalse(console().contains("Vault was not found."));
	}

	@Test
	public void configLinesDecideWhichEntitiesMayPressAPlate() throws Exception {
		// "steve" matches only the player so named, "Player" any player, and Item.EMERALD only
		// emerald items. The zombie lines, one naming an unknown block and one without a space
		// after the colon, leave zombies barred, and the blank line is skipped.
		start(false, "steve: LAPIS_BLOCK\nItem.EMERALD: LAPIS_BLOCK\nChicken: LAPIS_BLOCK\nZombie: NO_SUCH_BLOCK\nZombie:LAPIS_BLOCK\n\nPlayer: GOLD_BLOCK\n");
		Block plate = plate(Material.LAPIS_BLOCK);
		new Player("Steve", beside(plate, 1));
		new Item(beside(plate, -1), new ItemStack(Material.EMERALD));
		new Entity(beside(plate, 0), EntityType.CHICKEN);
		// Two blocks east, this zombie is off the plate and does not cut the current.
		new Entity(beside(plate, 2), EntityType.ZOMBIE);
		assertEquals(15, current(plate));

		Block other = plate(Material.LAPIS_BLOCK);
		new Player("Alex", beside(other, 0));
		assertEquals(0, current(other));
		other = plate(Material.LAPIS_BLOCK);
		new Entity(beside(other, 0), EntityType.ZOMBIE);
		assertEquals(0, current(other));
		other = plate(Material.LAPIS_BLOCK);
		new Item(beside(other, 0), new ItemStack(Material.IRON_ORE));
		assertEquals(0, current(other));

		Block gold = plate(Material.GOLD_BLOCK);
		new Player("Alex", beside(gold, 0));
		assertEquals(15, current(gold));
		Block stone = plate(Material.STONE);
		new Entity(beside(stone, 0), EntityType.ZOMBIE);
		// A base block with no config line is left alone, whoever stands on it.
		assertEquals(15, current(stone));
	}

	@Test
	public void placingAPlateOnAConfiguredBlockNeedsCreate() throws Exception {
		start(true, null);
		Player builder = new Player("Builder", new Location(world, 0, 64, 0));
		builder.addPermission("customplate.create");
		BlockPlaceEvent place = new BlockPlaceEvent(plate(Material.EMERALD_BLOCK), null, builder);
		server.getPluginManager().callEvent(place);
		assertFalse(place.isCancelled());
		// The created plate lists the allowed entry in lower case: emerald.
		assertEquals("[CustomPlate] Created a CustomPlate for:|[CustomPlate]  - emerald", String.join("|", builder.getMessages()).replaceAll("\u00a7.", ""));

		Player guest = new Player("Guest", new Location(world, 0, 64, 0));
		place = new BlockPlaceEvent(plate(Material.EMERALD_BLOCK), null, guest);
		server.getPluginManager().callEvent(place);
		assertTrue(place.isCancelled());
		// Permission messages show the full node, customplate. plus the suffix.
		assertEquals("[CustomPlate] You do not have the needed permission.|[CustomPlate] (Permission: customplate.create)", String.join("|", guest.getMessages()).replaceAll("\u00a7.", ""));

		// Stone is not configured, so placing on it needs no permission.
		place = new BlockPlaceEvent(plate(Material.STONE), null, guest);
		server.getPluginManager().callEvent(place);
		assertFalse(place.isCancelled());
	}

	@Test
	public void breakingAPlateOrTheBlockUnderItNeedsBreak() throws Exception {
		start(false, null);
		Player op = new Player("Op", new Location(world, 0, 64, 0));
		op.setOp(true);
		Player guest = new Player("Guest", new Location(world, 0, 64, 0));
		Block plate = plate(Material.EMERALD_BLOCK);
		// The plate and the block under it are both protected; an op may break either, so two
		// destroy messages follow.
		for (Block block : new Block[] { plate, plate.getRelative(BlockFace.DOWN) }) {
			BlockBreakEvent breaking = new BlockBreakEvent(block, guest);
			server.getPluginManager().callEvent(breaking);
			assertTrue(breaking.isCancelled());
			breaking = new BlockBreakEvent(block, op);
			server.getPluginManager().callEvent(breaking);
			assertFalse(breaking.isCancelled());
		}
		assertTrue(String.join("|", guest.getMessages()).endsWith("(Permission: customplate.break)"));
		assertEquals(2, String.join("|", op.getMessages()).split("Destroyed a CustomPlate for:").length - 1);

		// A block with no plate is not protected.
		BlockBreakEvent breaking = new BlockBreakEvent(world.getBlockAt(5, 5, 5), guest);
		server.getPluginManager().callEvent(breaking);
		assertFalse(breaking.isCancelled());
	}
}
