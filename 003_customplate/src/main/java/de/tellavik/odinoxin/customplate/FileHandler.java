/*
 * Keeps a plain text config in the plugin's data folder, writes a default one on first use, and
 * parses it into a table from block material to the set of entity, player or item names allowed on
 * plates over that block. Each line reads "Name: MATERIAL"; getPairs lower-cases the name and
 * groups all names that share a material. The constructor must run before getPairs, since getPairs
 * scans the file the constructor located or created.
 */
package de.tellavik.odinoxin.customplate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

class FileHandler {
	private final Plugin CUSTOM_PLATE;
	private final String path;
	/**
	 * Reassigned by createConfig, first to the data folder and then back to the config file.
	 */
	private File config;

	/**
	 * Creates a new FileHandler.
	 * 
	 * @param cp The plugin
	 * @throws IOException Throws when the config cannot be created.
	 */
	FileHandler(final Plugin cp) throws IOException {
		CUSTOM_PLATE = cp;
		path = CUSTOM_PLATE.getDataFolder() + "/config.txt";
		config = new File(path);
		if (!config.exists()) {
			createConfig();
		}
	}

	/**
	 * Creates the default config.
	 * 
	 * @throws IOException Throws when the config cannot be created.
	 */
	void createConfig() throws IOException {
		// The data folder may not exist on first start, so it is created before the file inside
		// it.
		config = CUSTOM_PLATE.getDataFolder();
		config.mkdir();
		config = new File(path);
		config.createNewFile();
		final FileWriter w = new FileWriter(config);
		final StringBuilder sb = new StringBuilder();

		// Default pairs are grouped by base block: players, villagers and iron golems on iron
		// blocks, passive mobs on iron ore, hostile mobs on mossy cobblestone, and projectiles and
		// vehicles on gold blocks. The blank lines between groups are skipped by getPairs.
		sb.append("Player: IRON_BLOCK");
		sb.append("\n");
		sb.append("Villager: IRON_BLOCK");
		sb.append("\n");
		sb.append("Iron_Golem: IRON_BLOCK");
		sb.append("\n");
		sb.append("\n");
		sb.append("Chicken: IRON_ORE");
		sb.append("\n");
		sb.append("Cow: IRON_ORE");
		sb.append("\n");
		sb.append("Mushroom_Cow: IRON_ORE");
		sb.append("\n");
		sb.append("Ocelot: IRON_ORE");
		sb.append("\n");
		sb.append("Pig: IRON_ORE");
		sb.append("\n");
		sb.append("Sheep: IRON_ORE");
		sb.append("\n");
		sb.append("Snowman: IRON_ORE");
		sb.append("\n");
		sb.append("Squid: IRON_ORE");
		sb.append("\n");
		sb.append("Wolf: IRON_ORE");
		sb.append("\n");
		sb.append("\n");
		sb.append("Bat: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Blaze: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Cave_Spider: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Creeper: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Ender_Dragon: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Enderman: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Ghast: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Giant: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Magma_Cube: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Pig_Zombie: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Silverfish: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Skeleton: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Slime: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Spider: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Witch: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Wither: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("Zombie: MOSSY_COBBLESTONE");
		sb.append("\n");
		sb.append("\n");
		sb.append("Arrow: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Boat: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Egg: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Ender_Pearl: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Falling_Block: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Fireball: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Firework: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Fishing_Hook: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Minecart: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Primed_TNT: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Small_Fireball: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Snowball: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Splash_Potion: GOLD_BLOCK");
		sb.append("\n");
		sb.append("Thrown_EXP_Bottle: GOLD_BLOCK");
		sb.append("\n");
		sb.append("\n");
		// The "Item." prefix marks a dropped item's material name rather than an entity type, and
		// getPairs strips it.
		sb.append("Item.EMERALD: EMERALD_BLOCK");

		w.write(sb.toString());
		w.flush();
		w.close();
	}

	/**
	 * Getting the config pairs.
	 * 
	 * @return The hashtable with the pairs.
	 */
	Hashtable<Material, HashSet<String>> getPairs() {
		final Hashtable<Material, HashSet<String>> table = new Hashtable<>();

		final Scanner s;
		try {
			// A missing file ends parsing with null rather than an empty table, and
			// CustomPlateListener rejects null.
			s = new Scanner(config);
		} catch (final NullPointerException e) {
			MsgSender.cBug(CUSTOM_PLATE, "Cannot find the config!");
			e.printStackTrace();
			return null;
		} catch (final FileNotFoundException e) {
			MsgSender.cBug(CUSTOM_PLATE, "Cannot find the config!");
			e.printStackTrace();
			return null;
		}

		while (s.hasNextLine()) {
			String line = s.nextLine().toLowerCase();
			String[] parts = null;
			// Pattern.matches needs the whole line to match: word characters, a colon, exactly one
			// whitespace character, then word characters. So "cow: iron_ore" splits into "cow" and
			// "iron_ore", while blank lines, extra spaces or trailing text fall through to
			// continue.
			if (Pattern.matches("\\w+:\\s\\w+", line)) {
				parts = line.split(":\\s");
			} else if (Pattern.matches("item\\.\\w+:\\s\\w+", line)) {
				// Drops the five characters "item.", so "item.emerald: emerald_block" parses as
				// "emerald" and "emerald_block".
				line = line.substring(5);
				parts = line.split(":\\s");
			} else {
				continue;
			}

			// Material names are looked up in upper case, for example "iron_ore" becomes IRON_ORE.
			final Material blockMat = Material.getMaterial(parts[1].toUpperCase());
			// Unknown material names cannot be used as keys
			if (blockMat == null) {
				continue;
			}
			HashSet<String> set;

			if (table.containsKey(blockMat)) {
				set = table.get(blockMat);
			} else {
				set = new HashSet<String>();
			}
			// Names collect per material in a set, so a name listed twice for one block is kept
			// once, and one name may appear under several blocks.
			set.add(parts[0]);
			table.put(blockMat, set);
		}

		s.close();

		return table;
	}
}
