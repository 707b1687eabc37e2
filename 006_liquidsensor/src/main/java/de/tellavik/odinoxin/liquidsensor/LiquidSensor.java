/*
 * Turns a lever into a liquid detector: a lever standing on a configured sensor block is switched
 * on when water or lava flows or is placed beside that block. It is switched off on physics
 * updates, on piston pushes, or when a placed block replaces the liquid. onEnable must run first,
 * since it builds the FileManager whose loaded config every check reads. Each liquid event tests
 * the faces in adjacents: shouldSensorBlock decides whether the neighbour is the sensor for that
 * liquid, checkArea gives the spot one block above it, and setLever changes the power state only
 * if a lever is there.
 */
package de.tellavik.odinoxin.liquidsensor;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.material.Lever;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; the nested listeners are inner classes, so they share this instance's
 * adjacents array, config and helper methods.
 */
public class LiquidSensor extends JavaPlugin {
	// Logger
	Logger log = Logger.getLogger("LiquidSensor");

	// Filemanager
	FileManager fm;

	// BlockFace Array
	public final BlockFace[] adjacents = new BlockFace[] { BlockFace.UP,
			BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST };

	// OnDisable
	public void onDisable() {
		log.info("[LiquidSensor] has been disabled!");
	}

	// OnEnable
	public void onEnable() {
		log.info("[LiquidSensor] Trys to start!");

		// Initialisieren des Filemanagers
		fm = new FileManager();

		// Registrieren der Listener (nur einmal, auch wenn beide Sensoren aktiv sind)
		if (fm.getConfig().getBoolean("sensor.Water")
				|| fm.getConfig().getBoolean("sensor.Lava")) {
			// Listeners are only registered when at least one sensor type is enabled; here a
			// missing key reads as false, so a config file without these keys registers nothing.
			getServer().getPluginManager().registerEvents(new LiquidListener(),
					this);
			getServer().getPluginManager().registerEvents(
					new SensorBlocksListener(), this);
		}

		log.info("[LiquidSensor] has been enabled!");
	}

	// Filemanager
	private class FileManager {
		// Konfigurationsdateien
		YamlConfiguration config;

		// Cconstructor
		public FileManager() {
			// The file lives in the plugin's data folder, and its existence decides between
			// writing defaults and loading the saved values.
			File configFile = new File(LiquidSensor.this.getDataFolder(),
					"config.yml");

			// Wenn die Konfigurationsdatei nicht besteht, wird sie erstellt und
			// mit Standart Werten
			// befuellt
			if (!configFile.exists()) {
				log.info("[LiquidSensor] Now creating configfile (config.yml)");

				// Befuellen mit Standartwerten
				config = new YamlConfiguration();

				config.options().copyDefaults(false);

				config.options()
						.header("This Configfile is used for LiquidSensor! Do not change anythink, if you do not know, what the result would be!");

				config.set("sensor.Water", true);
				config.set("sensor.Lava", true);

				config.set("sensorblock.Water", 22);
				config.set("sensorblock.Lava", 87);

				// Speichern
				try {
					// The defaults stay in memory even if saving fails, so the plugin still runs
					// with them for this session.
					config.save(configFile);
					log.info("[LiquidSensor] Success!");
				} catch (Exception e) {
					log.info("Could not save configfile!");
				}
			} else {
				// Datei besteht schon!
				// Konfig laden!
				config = YamlConfiguration.loadConfiguration(configFile);
			}
		}

		// Getters
		public YamlConfiguration getConfig() {
			return config;
		}
	}

	// Liquid Listener
	public class LiquidListener implements Listener {
		@EventHandler
		public void blockFromTo(BlockFromToEvent event) {
			// Wenb das Event gecancelled wurde, dann auch wieder beenden.
			if (event.isCancelled()) {
				return;
			}

			// adjacents holds UP and the four horizontal faces but not DOWN, so a sensor block
			// directly under the liquid is never checked.
			for (BlockFace direction : adjacents) {
				// Both tests are needed: checkArea alone would accept either sensor block, while
				// shouldSensorBlock confirms the neighbour matches this liquid's type.
				if ((shouldSensorBlock(event.getBlock(), direction) > 0)
						&& (checkArea(event.getBlock(), direction) != null)) {
					setLever(event.getBlock().getWorld(),
							checkArea(event.getBlock(), direction), true);
				}
			}
		}

		@EventHandler
		public void onBlockPlace(BlockPlaceEvent event) {
			// Wenb das Event gecancelled wurde, dann auch wieder beenden.
			if (event.isCancelled()) {
				return;
			}

			for (BlockFace direction : adjacents) {
				if ((shouldSensorBlock(event.getBlockPlaced(), direction) > 0)
						&& (checkArea(event.getBlockPlaced(), direction) != null)) {
					setLever(event.getBlock().getWorld(),
							checkArea(event.getBlock(), direction), true);
				}
				// The replaced state is what stood at the spot before placement; if it was liquid
				// next to its sensor, that lever is switched off. When both checks match on the
				// same side, this later call wins and the lever ends off.
				if ((shouldSensorBlock(event.getBlockReplacedState().getData(),
						direction, event.getBlock().getWorld(), event
								.getBlock().getLocation()) > 0)
						&& (checkArea(event.getBlockPlaced(), direction) != null)) {
					setLever(event.getBlock().getWorld(),
							checkArea(event.getBlock(), direction), false);
				}
			}

		}

		@EventHandler
		public void onBlockPhysics(BlockPhysicsEvent event) {
			// Wenb das Event gecancelled wurde, dann auch wieder beenden.
			if (event.isCancelled()) {
				return;
			}

			for (BlockFace direction : adjacents) {
				// Any physics update on a liquid next to its matching sensor block switches the
				// lever off.
				if ((shouldSensorBlock(event.getBlock(), direction) > 0)
						&& (checkArea(event.getBlock(), direction) != null)) {
					setLever(event.getBlock().getWorld(),
							checkArea(event.getBlock(), direction), false);
				}
			}
		}

		@EventHandler
		public void onBlockPistonExtend(BlockPistonExtendEvent event) {
			// Wenb das Event gecancelled wurde, dann auch wieder beenden.
			if (event.isCancelled()) {
				return;
			}

			// The block just past the pushed row: a piston facing east that pushes 2 blocks has
			// getLength() of 2, so endblock lies 3 blocks east of the piston.
			Block endblock = event.getBlock().getRelative(event.getDirection(),
					event.getLength() + 1);
			for (BlockFace direction : adjacents) {
				if ((shouldSensorBlock(endblock, direction) > 0)
						&& (checkArea(endblock, direction) != null)) {
					setLever(endblock.getWorld(),
							checkArea(endblock, direction), false);
				}
			}
		}
	}

	// SensorBlock Listener
	public class SensorBlocksListener implements Listener {
		/**
		 * Runs alongside LiquidListener.onBlockPlace for the same event, so a newly placed lever
		 * starts powered if liquid already touches its sensor block.
		 */
		@EventHandler
		public void onLeverPlace(BlockPlaceEvent event) {
			// Wenb das Event gecancelled wurde, dann auch wieder beenden.
			if (event.isCancelled()) {
				return;
			}

			// Schauen ob ein Hebel gesetzt wurde
			if (event.getBlockPlaced().getTypeId() == 69) {
				// Only a lever sitting directly on top of a sensor block counts, matching the
				// one-above spot that checkArea computes.
				Block underLever = event
						.getBlockPlaced()
						.getWorld()
						.getBlockAt(
								event.getBlockPlaced().getX(),
								event.getBlockPlaced().getY() - 1,
								event.getBlockPlaced().getZ());
				// Schauen ob es ein WaterSensor ist!
				if (isWaterSensor(underLever)) {
					event.getPlayer().sendMessage(
							ChatColor.BLUE + "[LiquidSensor] " + ChatColor.WHITE + "You created a WaterSensor!"
									);
					// UP from the sensor block is the lever itself, so in practice only the four
					// sides can power it; a second matching side just sets it on again.
					for (BlockFace direction : adjacents) {
						if ((underLever.getRelative(direction).getTypeId() == 8)
								|| (underLever.getRelative(direction)
										.getTypeId() == 9)) {
							setLever(event.getBlockPlaced().getWorld(), event
									.getBlockPlaced().getLocation(), true);
						}
					}
				}

				// Schauen ober es ein LavaSensor ist!
				if (isLavaSensor(underLever)) {
					// This check is independent of the water one, so if both sensorblock keys hold
					// the same ID, both messages are sent.
					event.getPlayer().sendMessage(
							ChatColor.BLUE + "[LiquidSensor] " + ChatColor.WHITE
									+ "You created a LavaSensor!");
					for (BlockFace direction : adjacents) {
						if ((underLever.getRelative(direction).getTypeId() == 10)
								|| (underLever.getRelative(direction)
										.getTypeId() == 11)) {
							setLever(event.getBlockPlaced().getWorld(), event
									.getBlockPlaced().getLocation(), true);
						}
					}

				}
			}
		}
	}

	// SensorBlock WatherSensor?
	public boolean isWaterSensor(Block block) {
		// Compares raw block IDs; getInt yields 0 when the key is missing.
		if (block.getTypeId() == fm.getConfig().getInt(
				"sensorblock.Water")) {
			return true;
		}
		return false;
	}

	// Welcher SensorBlock LavaSensor?
	public boolean isLavaSensor(Block block) {
		if (block.getTypeId() == fm.getConfig().getInt(
				"sensorblock.Lava")) {
			return true;
		}
		return false;
	}

	/*
	 * Sensorblocks!
	 */
	// Was fuer ein sensorblock
	public int shouldSensorBlock(Block liquidBlock, BlockFace direction) {
		// Wenn der Block keine Flüßigkeit is, dann soll er nichts machen!
		if (!liquidBlock.isLiquid()) {
			// Returning 0 here makes the callers' && skip checkArea for any non-liquid block.
			return 0;
		}
		Block sensorBlock = liquidBlock.getRelative(direction);

		// Wenn richtiges Wasser und sensorblock ausgewählt ist
		if (((liquidBlock.getTypeId() == 8) || (liquidBlock.getTypeId() == 9))) {
			if (fm.getConfig().getBoolean("sensor.Water", true)) {
				if (sensorBlock.getTypeId() == fm.getConfig().getInt(
						"sensorblock.Water")) {
					return 1;
				}
			}
		}
		if (((liquidBlock.getTypeId() == 10) || (liquidBlock.getTypeId() == 11))) {
			if (fm.getConfig().getBoolean("sensor.Lava", true)) {
				if (sensorBlock.getTypeId() == fm.getConfig().getInt(
						"sensorblock.Lava")) {
					return 2;
				}
			}
		}
		return 0;
	}
	
		/**
		 * Same decision as the Block version, but for liquid that may no longer be in the world:
		 * its ID comes from stored MaterialData. No isLiquid check is needed, since only the four
		 * liquid IDs can return non-zero.
		 */
		public int shouldSensorBlock(MaterialData liquidBlockData, BlockFace direction, World world, Location liquidBlockLoc) {
		int liquidBlockID=liquidBlockData.getItemTypeId();
		// The neighbour is looked up in the current world around the old liquid's position.
		Block sensorBlock=world.getBlockAt(liquidBlockLoc).getRelative(direction);
		
		// Wenn richtiges Wasser und sensorblock ausgewählt ist
		if (((liquidBlockID == 8) || (liquidBlockID == 9))) {
			if (fm.getConfig().getBoolean("sensor.Water", true)) {
				if (sensorBlock.getTypeId() == fm.getConfig().getInt(
						"sensorblock.Water")) {
					return 1;
				}
			}
		}
		if (((liquidBlockID == 10) || (liquidBlockID == 11))) {
			if (fm.getConfig().getBoolean("sensor.Lava", true)) {
				if (sensorBlock.getTypeId() == fm.getConfig().getInt(
						"sensorblock.Lava")) {
					return 2;
				}
			}
		}
		return 0;
	}

	// Position des Hebels ueber dem Sensorblock, sonst null
	public Location checkArea(Block block, BlockFace direction) {
		// Accepts either sensor block type regardless of which liquid triggered the call; matching
		// the liquid to its sensor is left to shouldSensorBlock.
		Location leverLoc = null;
		if (block.getRelative(direction).getTypeId() == fm.getConfig()
				.getInt("sensorblock.Water")
				|| (block.getRelative(direction).getTypeId() == fm.getConfig()
						.getInt("sensorblock.Lava"))) {
			leverLoc = block.getRelative(direction).getLocation();
			// Example: block at (10, 64, 5) with direction NORTH gives neighbour (10, 64, 4), so
			// the returned lever spot is (10, 65, 4).
			leverLoc.setY(block.getRelative(direction).getY() + 1);
		}

		// Null signals that there is no sensor block on that side.
		return leverLoc;
	}

	// Hebelschalten
	public void setLever(World world, Location leverLoc, boolean power) {
		Block leverBlock = world.getBlockAt(leverLoc);
		// Anything other than a lever at the spot is left alone, so a sensor block without a lever
		// on top does nothing.
		if (leverBlock.getTypeId() != 69) {
			return;
		}

		// The lever's data byte holds both its facing and its power state; setPowered changes only
		// the power part, so the facing survives when the byte is written back.
		Lever lever = new Lever(Material.LEVER, leverBlock.getData());
		lever.setPowered(power);
		leverBlock.setData(lever.getData());
	}
}
