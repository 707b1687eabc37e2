/*
 * Bukkit plugin that cuts the signal of an ID-70 block when a nearby entity's type does not match
 * the ID of the block beneath. On enable, FileManager fills the shared config field, either by
 * writing defaults to config.yml or by loading that file. The listener is registered after that,
 * and each BlockRedstoneEvent reads config to decide. The order in onEnable matters: ironPlate
 * must be set before FileManager reads its data folder, and config must exist before any event
 * arrives.
 */
package de.tellavik.odinoxin.ironplate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class IronPlate extends JavaPlugin {
	Logger log = Logger.getLogger("IronPlate");
	YamlConfiguration config;
	Plugin ironPlate;
	FileManager fileManager;

	@Override
	public void onDisable() {
		config = null;
		fileManager = null;
		log.info("[IronPlate] IronPlate has been disabled!");
		log = null;
	}

	@Override
	public void onEnable() {
		log.info("[IronPlate] IronPlate trys to start!");
		// FileManager's constructor reads ironPlate.getDataFolder(), so this assignment has to
		// come first.
		ironPlate = this;
		fileManager = new FileManager();
		getServer().getPluginManager().registerEvents(new IronPlateListener(), this);
		log.info("[IronPlate] IronPlate has been enabled!");
	}

	public class IronPlateListener implements Listener {
		@EventHandler
		public void redstoneStateChange(BlockRedstoneEvent event) {
			// The block one step below the changing block, for example y=63 for a plate at y=64.
			Block underPlate = event.getBlock().getWorld().getBlockAt(event.getBlock().getX(), event.getBlock().getY() - 1, event.getBlock().getZ());
			// Only a below-block whose ID is listed in blocksUsed makes the plate selective; any
			// other block leaves the current untouched.
			for(int i = 0;i < config.getIntegerList("blocksUsed").size();i++) {
				if(underPlate.getTypeId() == config.getIntegerList("blocksUsed").get(i)) {
					// Only entities in the changing block's own chunk are scanned.
					for(Entity e : event.getBlock().getChunk().getEntities()) {
						// These three axis tests together accept entities whose block coordinates
						// are within one of the plate's on every axis, a 3x3x3 cube. For example,
						// an entity at x=10 passes for a plate at x=11 through the +1 test.
						if((e.getLocation().getBlockX() == event.getBlock().getLocation().getBlockX())
								|| (e.getLocation().getBlockX() + 1 == event.getBlock().getLocation().getBlockX()) || (e.getLocation().getBlockX() - 1 == event.getBlock().getLocation().getBlockX())) {
							if((e.getLocation().getBlockY() == event.getBlock().getLocation().getBlockY())
									|| (e.getLocation().getBlockY() + 1 == event.getBlock().getLocation().getBlockY()) || (e.getLocation().getBlockY() - 1 == event.getBlock().getLocation().getBlockY())) {
								if((e.getLocation().getBlockZ() == event.getBlock().getLocation().getBlockZ())
										|| (e.getLocation().getBlockZ() + 1 == event.getBlock().getLocation().getBlockZ()) || (e.getLocation().getBlockZ() - 1 == event.getBlock().getLocation().getBlockZ())) {
									// 70 is the stone pressure plate
									if(event.getBlock().getTypeId() == 70) {
										// Cut the signal if the block below the plate isn't the one configured for this entity
										if(e instanceof Player) {
											// The first nearby entity whose configured ID differs
											// from the below-block ends the handler. A missing
											// blockID key reads as 0 through getInt's default.
											if(underPlate.getTypeId() != config.getInt("blockID.Player")) {
												event.setNewCurrent(0);
												return;
											}
										} else {
											// Non-player entities are looked up under "blockID."
											// plus their type name, for example blockID.Zombie.
											if(underPlate.getTypeId() != config.getInt("blockID." + e.getType().getName())) {
												event.setNewCurrent(0);
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private class FileManager {
		public FileManager() {
			// Writes the outer plugin's config field, which the listener reads.
			config = new YamlConfiguration();
			File configFile = new File(ironPlate.getDataFolder(), "config.yml");
			if(!configFile.exists()) {
				log.info("[IronPlate] Now creating Config");
				// On first run the default list and per-entity IDs are built in memory and then
				// written to config.yml.
				config.options().copyDefaults(false);
				config.options().header("This ConfigFile is used for IronPlate! Do not Change anything, if you do not know, what the result would be!");
				List<Integer> blocksUsed = new ArrayList<Integer>();
				blocksUsed.add(42);
				blocksUsed.add(48);
				blocksUsed.add(15);
				config.set("blocksUsed", blocksUsed);
				config.set("blockID.Player", 42);
				config.set("blockID.NPC", 42);
				config.set("blockID.Snowman", 42);
				config.set("blockID.Golem", 42);
				config.set("blockID.Villager", 42);
				config.set("blockID.Zombie", 48);
				config.set("blockID.CaveSpider", 48);
				config.set("blockID.Creeper", 48);
				config.set("blockID.Giant", 48);
				config.set("blockID.Silverfish", 48);
				config.set("blockID.Skeleton", 48);
				config.set("blockID.Slime", 48);
				config.set("blockID.Spider", 48);
				config.set("blockID.Blaze", 48);
				config.set("blockID.MagmaCube", 48);
				config.set("blockID.PigZombie", 48);
				config.set("blockID.Enderman", 48);
				config.set("blockID.Pig", 15);
				config.set("blockID.Sheep", 15);
				config.set("blockID.Chicken", 15);
				config.set("blockID.Cow", 15);
				config.set("blockID.MushroomCow", 15);
				config.set("blockID.Wolf", 15);
				config.set("blockID.Ocelot", 15);
				try {
					config.save(configFile);
					log.info("[IronPlate] Successfully created ConfigFile!");
				} catch(Exception e) {
					log.info("[IronPlate] Could not save ConfigFile!");
				}
			} else {
				// An existing file fully replaces the empty configuration created above.
				config = YamlConfiguration.loadConfiguration(configFile);
			}
		}
	}
}
