/*
 * Tests start LiquidSensor and fire block events by hand to see how it switches levers on sensor
 * blocks. leverOn sets a sensor block with a lever on it and a given block to the east, at the
 * same coordinates each call, so a later call replaces the earlier setup. Placing the lever sends
 * a creation message and may switch it on at once; flow events then switch it on, and physics,
 * pistons or a placed block switch it off. on() reads the lever state after each step.
 */
package de.tellavik.odinoxin.liquidsensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs LiquidSensor as the stand-in server loads it from target/classes through its plugin.yml. */
public class LiquidSensorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private Plugin liquidSensor;
	private final World world = new World("world");
	private Player player;

	private void start() throws Exception {
		server = new Server(folder.getRoot());
		liquidSensor = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(liquidSensor);
		// Created after enable so the plug-in sees it as the sender of commands and placements.
		player = new Player("Steve", new Location(world, 0, 64, 0));
	}

	private void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/** Sets the block, then tells the plug-ins that the player placed it. */
	private void place(Block block, Material type) {
		// The state is taken before setType so the event carries the block that was replaced.
		BlockState replaced = block.getState();
		block.setType(type);
		fire(new BlockPlaceEvent(block, replaced, player));
	}

	/** A sensor at x 0 with a lever placed on it, and the given block east of the sensor. */
	private Block leverOn(Material sensor, Material beside) {
		world.getBlockAt(0, 63, 0).setType(sensor);
		world.getBlockAt(1, 63, 0).setType(beside);
		Block lever = world.getBlockAt(0, 64, 0);
		place(lever, Material.LEVER);
		return lever;
	}

	/**
	 * Every lever assertion reads the state through this 0x8 bit of the block data.
	 */
	private static boolean on(Block lever) {
		return (lever.getData() & 0x8) != 0;
	}

	@Test
	public void enableWritesConfigAndLanguageAndDisableSaysSo() throws Exception {
		start();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(liquidSensor.getDataFolder(), "config.yml"));
		assertTrue(config.getBoolean("sensor.Water"));
		assertEquals(87, config.getInt("sensorblock.Lava"));
		YamlConfiguration language = YamlConfiguration.loadConfiguration(new File(liquidSensor.getDataFolder(), "language.yml"));
		assertEquals("You created a Watersensor!", language.getString("create.WaterSensor"));
		assertTrue(server.getLog().contains("[LiquidSensor] LiquidSensor has been enabled!"));
		server.getPluginManager().disablePlugin(liquidSensor);
		assertTrue(server.getLog().contains("[LiquidSensor] LiquidSensor has been disabled!"));
	}

	@Test
	public void theCommandAnswersWithTheVersion() throws Exception {
		start();
		assertTrue(server.dispatchCommand(player, "liquidsensor"));
		// The exact line, colour codes included, and dispatchCommand returns true.
		assertEquals("\u00a79[LiquidSensor] \u00a7fVersion: 1.2", player.getMessages().get(0));
	}

	@Test
	public void aLeverOnASensorIsSwitchedOnWhenItsLiquidAlreadyTouches() throws Exception {
		start();
		// Water already beside a water sensor switches the lever on as it is placed.
		Block lever = leverOn(Material.LAPIS_BLOCK, Material.STATIONARY_WATER);
		assertTrue(on(lever));
		assertTrue(player.getMessages().get(0).endsWith("You created a Watersensor!"));

		lever = leverOn(Material.NETHERRACK, Material.WATER);
		// Water beside a lava sensor leaves the lever off; lava switches it on.
		assertFalse(on(lever));
		assertTrue(player.getMessages().get(1).endsWith("You created a Lavasensor!"));
		lever = leverOn(Material.NETHERRACK, Material.LAVA);
		assertTrue(on(lever));
	}

	@Test
	public void flowSwitchesOnAndPhysicsPistonOrAPlacedBlockSwitchOff() throws Exception {
		start();
		Block lever = leverOn(Material.LAPIS_BLOCK, Material.STONE);
		Block water = world.getBlockAt(1, 63, 0);
		water.setType(Material.WATER);
		// The flow event alone switches the lever on; a physics event on the same block switches
		// it off again.
		fire(new BlockFromToEvent(water));
		assertTrue(on(lever));
		fire(new BlockPhysicsEvent(water));
		assertFalse(on(lever));

		fire(new BlockFromToEvent(water));
		// A piston at x 4 pushing west by 2 also switches it off.
		fire(new BlockPistonExtendEvent(world.getBlockAt(4, 63, 0), 2, BlockFace.WEST));
		assertFalse(on(lever));

		fire(new BlockFromToEvent(water));
		// Placing stone where the water was switches it off.
		place(water, Material.STONE);
		assertFalse(on(lever));
	}

	@Test
	public void noListenerActsWhenBothSensorTypesAreOff() throws Exception {
		File config = new File(folder.getRoot(), "plugins/LiquidSensor/config.yml");
		config.getParentFile().mkdirs();
		// All four keys are written with both sensors off, so placing the lever sends no message
		// and flow does nothing.
		Files.write(config.toPath(), "sensor:\n  Water: false\n  Lava: false\nsensorblock:\n  Water: 22\n  Lava: 87\n".getBytes(StandardCharsets.UTF_8));
		start();
		Block lever = leverOn(Material.LAPIS_BLOCK, Material.WATER);
		fire(new BlockFromToEvent(world.getBlockAt(1, 63, 0)));
		assertFalse(on(lever));
		assertTrue(player.getMessages().isEmpty());
	}
}
