/*
 * Turns a configured block with a lever on top into a water or lava sensor, switching that lever
 * when liquid next to the block flows, is placed, replaced, updated or reached by a piston. On
 * enable, FileManager loads or creates config.yml and language.yml, and both listeners are
 * registered only if sensor.Water or sensor.Lava is true. Each handler walks the five faces in
 * adjacents, asks shouldSensorBlock whether a matching sensor lies on that face, gets the lever
 * spot from checkArea and writes the lever through setLever. Player and log messages are read from
 * language.yml on each use.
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
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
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

public class LiquidSensor extends JavaPlugin{
	
	Logger log = Logger.getLogger("LiquidSensor");
	
	FileManager fm;
	
	/**
	 * DOWN is left out, so a sensor block directly below the liquid is never checked. In
	 * onLeverPlace these faces are taken from the sensor block, where UP is the lever itself.
	 */
	private final BlockFace[] adjacents = new BlockFace[] {
		BlockFace.UP,
		BlockFace.NORTH,
		BlockFace.SOUTH,
		BlockFace.EAST,
		BlockFace.WEST
	};
	
	private static final String version = "1.2";
	
	public void onDisable(){
		log.info("[LiquidSensor] " + fm.loadLang().getString("disable"));
	}
	
	public void onEnable(){
		log.info("[LiquidSensor] Trys to start!");
		
		// The FileManager constructor reads or builds the config once, so later edits to
		// config.yml are not seen while the plugin runs. createLang only writes language.yml when
		// it is missing.
		this.fm = new FileManager();
		fm.createLang();
		
		// getBoolean yields false for a missing key, so a config.yml without these keys leaves
		// both listeners unregistered.
		if(fm.getConfig().getBoolean("sensor.Water") || fm.getConfig().getBoolean("sensor.Lava")){
			getServer().getPluginManager().registerEvents(new LiquidListener(), this);
			getServer().getPluginManager().registerEvents(new SensorBlocksListener(), this);
		}
		
		log.info("[LiquidSensor] " + fm.loadLang().getString("enable"));
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		boolean knownCmd = false;
		
		if(cmd.getName().equalsIgnoreCase("liquidsensor")){
			sender.sendMessage(ChatColor.BLUE + "[LiquidSensor] " + ChatColor.WHITE + fm.loadLang().getString("version") + ": " + version);
			knownCmd = true;
		}
		// Any other command name returns false, which makes Bukkit show that command's usage text.
		return knownCmd;
	}
	
	private class FileManager{
		
		YamlConfiguration config;
		YamlConfiguration language;
		
		public FileManager(){
			File configFile = new File(getDataFolder(), "config.yml");
			
			// On first run the defaults stay in memory and are used even if saving the file fails.
			if(!configFile.exists()){
				log.info("[LiquidSensor] Now creating configfile (config.yml)");
				config = new YamlConfiguration();
				config.options().copyDefaults(false);
				config.options().header("This Configfile is used for LiquidSensor! Do not change anything, if you do not know, what the result would be!");
				config.set("sensor.Water", true);
				config.set("sensor.Lava", true);
				config.set("sensorblock.Water", 22);
				config.set("sensorblock.Lava", 87);
				
				try{
					config.save(configFile);
					log.info("[LiquidSensor] Success!");
				}catch(Exception e){
					log.info("[LiquidSensor] Could not save configfile!");
				}
			}else{
				this.config = YamlConfiguration.loadConfiguration(configFile);
			}
		}
		
		public YamlConfiguration getConfig(){
			return this.config;
		}
		
		public void createLang(){
			File langFile = new File(getDataFolder(), "language.yml");
			
			if(!langFile.exists()){
				log.info("Now creating LanguageFile (language.yml)");
				language = new YamlConfiguration();
				language.options().header("This LanguageFile is used for LiquidSensor.");
				language.set("disable", "LiquidSensor has been disabled!");
				language.set("enable", "LiquidSensor has been enabled!");
				language.set("create.WaterSensor", "You created a Watersensor!");
				language.set("create.LavaSensor", "You created a Lavasensor!");
				language.set("version", "Version");
				try{
					language.save(langFile);
				}catch(Exception e){
					log.info("Could not save Languagefile (language.yml)");
				}
			}
		}
		
		/**
		 * The file is loaded again on every call, so edits to language.yml apply at once. If the
		 * file is missing, the configuration is empty and getString returns null.
		 */
		public YamlConfiguration loadLang(){
			File langFile = new File(getDataFolder(), "language.yml");
			return YamlConfiguration.loadConfiguration(langFile);
		}
		
	}
	
	public class LiquidListener implements Listener{
		
		@EventHandler
		public void blockFromTo(BlockFromToEvent event){
			if(event.isCancelled()){
				return;
			}
			
			for(BlockFace direction : adjacents){
				// Flowing liquid next to a matching sensor switches its lever on; checkArea is
				// called again to get the lever position.
				if(shouldSensorBlock(event.getBlock(), direction) > 0 && checkArea(event.getBlock(), direction) != null){
					setLever(event.getBlock().getWorld(), checkArea(event.getBlock(), direction), true);
				}
			}
		}
		
		@EventHandler
		public void onBlockPlace(BlockPlaceEvent event){
			if(event.isCancelled()){
				return;
			}
			
			for(BlockFace direction : adjacents){
				// A placed block that is itself liquid next to a matching sensor switches the
				// lever on.
				if(shouldSensorBlock(event.getBlockPlaced(), direction) > 0 && checkArea(event.getBlockPlaced(), direction) != null){
					setLever(event.getBlock().getWorld(), checkArea(event.getBlock(), direction), true);
				}
				// the replaced block was liquid next to a sensor: switch the lever off
				if(shouldSensorBlock(event.getBlockReplacedState().getData(), direction, event.getBlock().getWorld(), event.getBlock().getLocation()) > 0 && checkArea(event.getBlockPlaced(), direction) != null){
					setLever(event.getBlock().getWorld(), checkArea(event.getBlock(), direction), false);
				}
			}
		}
		
		@EventHandler
		public void onBlockPhysics(BlockPhysicsEvent event){
			if(event.isCancelled()){
				return;
			}
			
			// Any physics update on liquid beside a matching sensor switches the lever off.
			for(BlockFace direction : adjacents){
				if(shouldSensorBlock(event.getBlock(), direction) > 0 && checkArea(event.getBlock(), direction) != null){
					setLever(event.getBlock().getWorld(), checkArea(event.getBlock(), direction), false);
				}
			}
		}
		
		@EventHandler
		public void onBlockPistonExtend(BlockPistonExtendEvent event){
			if(event.isCancelled()){
				return;
			}
			
			// The block one past the pushed row, e.g. a piston pushing 2 blocks east gives the
			// block 3 east of the piston. The lever is switched off if that block is liquid next
			// to a sensor.
			final Block endblock = event.getBlock().getRelative(event.getDirection(), event.getLength() + 1);
			
			for(BlockFace direction : adjacents){
				if(shouldSensorBlock(endblock, direction) > 0 && checkArea(endblock, direction) != null){
					setLever(endblock.getWorld(), checkArea(endblock, direction), false);
				}
			}
		}
		
	}
	
	public class SensorBlocksListener implements Listener{
		
		@EventHandler
		public void onLeverPlace(BlockPlaceEvent event){
			if(event.isCancelled()){
				return;
			}
			
			// 69 is the lever block id
			if(event.getBlockPlaced().getTypeId() == 69){
				// The block directly below the lever is the candidate sensor, the same spot
				// checkArea reaches by adding 1 to Y.
				Block underLever = event.getBlockPlaced().getWorld().getBlockAt(event.getBlockPlaced().getX(), event.getBlockPlaced().getY() - 1, event.getBlockPlaced().getZ());
				
				if(isWaterSensor(underLever)){
					event.getPlayer().sendMessage(ChatColor.BLUE + "[LiquidSensor] " + ChatColor.WHITE + fm.loadLang().getString("create.WaterSensor"));
					for(BlockFace direction : adjacents){
						// Ids 8 and 9 are the same pair shouldSensorBlock tests for its water
						// case. Any matching face switches the new lever on at once.
						if(underLever.getRelative(direction).getTypeId() == 8 || underLever.getRelative(direction).getTypeId() == 9){
							setLever(event.getBlockPlaced().getWorld(), event.getBlockPlaced().getLocation(), true);
						}
					}
				}
				// This is not an else branch: if both sensorblock ids in the config are equal, the
				// player gets both messages.
				if(isLavaSensor(underLever)){
					event.getPlayer().sendMessage(ChatColor.BLUE + "[LiquidSensor] " + ChatColor.WHITE + fm.loadLang().getString("create.LavaSensor"));
					for(BlockFace direction : adjacents){
						if(underLever.getRelative(direction).getTypeId() == 10 || underLever.getRelative(direction).getTypeId() == 11){
							setLever(event.getBlockPlaced().getWorld(), event.getBlockPlaced().getLocation(), true);
						}
					}
				}
			}
		}
		
	}

	public boolean isWaterSensor(Block block){
		// getInt yields 0 when the key is missing, so the block is then compared against id 0.
		if(block.getTypeId() == fm.getConfig().getInt("sensorblock.Water")){
			return true;
		}
		return false;
	}
	
	public boolean isLavaSensor(Block block){
		if(block.getTypeId() == fm.getConfig().getInt("sensorblock.Lava")){
			return true;
		}
		return false;
	}
	
	// returns 1 for a water sensor, 2 for a lava sensor, 0 otherwise
	public int shouldSensorBlock(Block liquidBlock, BlockFace direction) {
		// Non-liquid blocks return 0 before the neighbour is looked up.
		if(!liquidBlock.isLiquid()){
			return 0;
		}
		Block sensorBlock = liquidBlock.getRelative(direction);
		
		// Here a missing sensor.Water key defaults to true, unlike the registration check in
		// onEnable. The result is 1 only if the liquid type and the neighbour's sensor id agree.
		if((liquidBlock.getTypeId() == 8 || liquidBlock.getTypeId() == 9) && fm.getConfig().getBoolean("sensor.Water", true) && sensorBlock.getTypeId() == fm.getConfig().getInt("sensorblock.Water")){
			return 1;
		}
		
		if((liquidBlock.getTypeId() == 10 || liquidBlock.getTypeId() == 11) && fm.getConfig().getBoolean("sensor.Lava", true) && sensorBlock.getTypeId() == fm.getConfig().getInt("sensorblock.Lava")){
			return 2;
		}
		
		return 0;
	}
	
	/**
	 * Reads the liquid type from MaterialData, so it can test a block state that is no longer in
	 * the world, such as the state a placed block replaced. It has no isLiquid check and relies on
	 * the type ids alone.
	 */
	public int shouldSensorBlock(MaterialData liquidBlockData, BlockFace direction, World world, Location liquidBlockLoc){
		int liquidBlockID = liquidBlockData.getItemTypeId();
		Block sensorBlock = world.getBlockAt(liquidBlockLoc).getRelative(direction);
		
		if((liquidBlockID == 8 || liquidBlockID == 9) && fm.getConfig().getBoolean("sensor.Water", true) && sensorBlock.getTypeId() == fm.getConfig().getInt("sensorblock.Water")){
			return 1;
		}
		
		if((liquidBlockID == 10 || liquidBlockID == 11) && fm.getConfig().getBoolean("sensor.Lava", true) && sensorBlock.getTypeId() == fm.getConfig().getInt("sensorblock.Lava")){
			return 2;
		}
		
		return 0;
	}
	
	// location of the lever on top of an adjacent sensor block, or null
	public Location checkArea(Block block, BlockFace direction) {
		Location leverLoc = null;

		// Either sensor id matches, whatever the liquid type. Example: block at (10,64,5),
		// direction NORTH gives sensor (10,64,4) and lever spot (10,65,4).
		if(block.getRelative(direction).getTypeId() == fm.getConfig().getInt("sensorblock.Water") || block.getRelative(direction).getTypeId() == fm.getConfig().getInt("sensorblock.Lava")){
			leverLoc = block.getRelative(direction).getLocation();
			leverLoc.setY(block.getRelative(direction).getY() + 1);
		}
		return leverLoc;
	}
	
	public void setLever(World world, Location leverLoc, boolean power) {
		Block leverBlock = world.getBlockAt(leverLoc);
		// A sensor block with no lever on top is ignored.
		if (leverBlock.getTypeId() != 69) {
			return;
		}
		// Lever reads the existing data byte, so setPowered changes only the power state and keeps
		// the lever's facing when the byte is written back.
		Lever lever = new Lever(Material.LEVER, leverBlock.getData());
		lever.setPowered(power);
		leverBlock.setData(lever.getData());
	}
	
}
