package de.tellavik.odinOxin.dynTrack.io;

import de.tellavik.odinOxin.dynTrack.DynTrack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Hanlde (create & load) all files used from dynTrack
 * 
 */

public class DynTrackFileManager extends DynTrack {
	/** Instance to the plugin DynTrack */
	Plugin dynTrack;
	/** file instance for a file */
	File configFile;
	/** YAML access for a YAML-File */
	YamlConfiguration config;
	// PathFiles
	File pathFile;
	YamlConfiguration pathConfig;
	// Styles
	File styleFile;
	YamlConfiguration styleConfig;

	
	/**
	 * Constructor of {@link DynTrackFileManager}
	 * {@code DynTrackFileManager fileManager = new DynTrackFileManager(dynTrack)}
	 * 
	 * @param dynTrack
	 *            Instance to the plugin DynTrack
	 */
	public DynTrackFileManager(DynTrack dynTrack) {
		this.dynTrack = dynTrack;
	}

	/**
	 * Check if {@code config.yml} in {@code plugins/DynTrack} exists, if
	 * not, create one
	 */
	public void createConfig() {
		// configFile is set only here and loadConfig and loadPeriode use it, so this must run
		// first; otherwise loadPeriode calls exists() on a null field.
		configFile = new File(dynTrack.getDataFolder(), "config.yml");

		// An existing config.yml is never overwritten, so the defaults below are written only when
		// the file is missing and user edits survive a restart.
		if (!configFile.exists()) {
			config = new YamlConfiguration();

			// systemMessage
			DynTrackTextOutputs.console("Now creating configFile (config.yml) ...");

			config.options().header(
					"This configFile is used for DynTrack! Do not change anything, if you have no idea, what the effect could be!\n"
							+ "--> layer.defaulthide >> true = Paths won't be default shown on dynmap. So you have to tick the checkbox 'DynTrack' (Opposite: false)\n"
							+ "--> autoperidoe >> Periode for tracking players position, when using autotracking. 20 = 1 Trackpoint per sec; 10 = twice per sec ...\n"
							+ "--> cancelled >> true = cannot break blocks, when tracking. (Also cannot open doors etc.) Has no effect on Autotracking! (Opposie: false)\n"
							+ "--> word_for: Pathname >> The word for 'Pathname' in the infobox, when clicking a path on the livemap; eg. 'Path: xyz'\n"
							+ "--> word_for: Pathtype >> cf. Pathname\n"
							+ "--> word_for: From >> cf. Pathname\n"
							+ "--> word_for: To >> cf. Pathname\n"
							+ "--> word_for: Space >> Choose a char for spaces in words: eg. 'This_is_a_Pathname_with_Spaces' >> 'This is a Pathname with Spaces'");

			// entrys
			config.set("layer.name", "DynTrack");
			config.set("layer.layerprio", 10);
			config.set("layer.minzoom", 0);
			config.set("layer.defaulthide", false);

			// Period in ticks, per the header: 20 gives one trackpoint per second, so the default
			// 10 gives two per second.
			config.set("autoperiode", 10);
			// When true, the path listener cancels the tracking player's block clicks;
			// autotracking is not affected.
			config.set("cancelled", true);

			config.set("word_for.Pathname", "Pathname");
			config.set("word_for.Pathtype", "Pathtype");
			config.set("word_for.From", "From");
			config.set("word_for.To", "To");
			config.set("word_for.Space", "_");

			// saving config ...
			try {
				config.save(configFile);
				DynTrackTextOutputs.console("configFile (config.yml) successfully created!");
			} catch (IOException e) {
				DynTrackTextOutputs.console("There was an ERROR, by save the configFile! (dyntrack_config.yml)");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the config.yml
	 * 
	 * @return the Config as configInst
	 */
	public YamlConfiguration loadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		return config;
	}

	/**
	 * Check if {@code styles.yml} in {@code plugins/DynTrack} exists, if not,
	 * create one
	 */
	public void createStyleConfig() {

		styleFile = new File(dynTrack.getDataFolder(), "styles.yml");

		if (!styleFile.exists()) {
			DynTrackTextOutputs.console("Now creating StylesFile (styles.yml) ...");

			/* Setting up config */
			styleConfig = new YamlConfiguration();

			// header
			styleConfig.options().header("This StyleConfig is used for DynTrack! Do not change anything!");

			// defaultType
			styleConfig.set("defaultType.color", 2263842);
			// Stored as an integer but read back with getDouble in editStyle, which turns 1 into
			// 1.0.
			styleConfig.set("defaultType.opacity", 1);
			// The key is spelled "weigth"; editStyle reads and writes the same spelling, so both
			// must stay matching.
			styleConfig.set("defaultType.weigth", 2);

			// saving styleconfig ...
			try {
				styleConfig.save(styleFile);
				DynTrackTextOutputs.console("StylesFile (styles.yml) successfully created!");
			} catch (IOException e) {
				DynTrackTextOutputs.console("There was an ERROR, by save the StylesFile! (styles.yml)");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the styles.yml from {@code plugins/DynTrack}
	 * 
	 * @return the Config as configInst
	 */
	public YamlConfiguration loadStyles() {
		styleConfig = YamlConfiguration.loadConfiguration(styleFile);

		return styleConfig;
	}

	/**
	 * Editing the styleConfig, by changing an entrie in the config. If an value
	 * equals 0, the old value will be set.
	 * 
	 * @param pathType
	 *            Name of type
	 * @param color
	 *            Color of the type
	 * @param weigth
	 *            Width of the type
	 * @param opacity
	 *            Opacity of the type
	 */
	public void editStyle(String pathType, int color, int weigth, double opacity) {
		// Nothing happens, and nothing is logged, when styles.yml is absent.
		if (styleFile.exists()) {
			loadStyles();

			// Get value, for any param which is 0
			if (color == 0) {
				color = styleConfig.getInt((pathType + ".color"));
				if (color == 0) {
					color = styleConfig.getInt("defaultType.color");
				}
			}
			if (weigth == 0) {
				weigth = styleConfig.getInt((pathType + ".weigth"));
				if (weigth == 0) {
					weigth = styleConfig.getInt("defaultType.weigth");
				}
			}
			if (opacity == 0) {
				opacity = styleConfig.getDouble((pathType + ".opacity"));
				if (opacity == 0) {
					opacity = styleConfig.getDouble("defaultType.opacity");
				}
			}

			// Edit config

			styleConfig.set((pathType + ".color"), color);
			styleConfig.set((pathType + ".weigth"), weigth);
			styleConfig.set((pathType + ".opacity"), opacity);

			// saving config ...
			try {
				styleConfig.save(styleFile);
				DynTrackTextOutputs.console("stylesFile (styles.yml) successfully updated!");
			} catch (IOException e) {
				DynTrackTextOutputs.console("There was an ERROR, by save the stylesFile! (styles.yml)");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads path collect periode from config.yml
	 * 
	 * @return periode for path collecting
	 */
	public long loadPeriode() {
		// The default of 20 ticks applies only when config.yml is missing; otherwise the file's
		// value is used.
		long periode = 20;
		if (configFile.exists()) {
			loadConfig();
			periode = config.getLong("autoperiode");
		}
		return periode;
	}
	
	/**
	 * Creates a pathconfig inside the {@code plugins/DynTrack} folder
	 * 
	 * @param pathName
	 *            Name of created path
	 * @param pathType
	 *            The type of the path
	 * @param world
	 *            world containing the path
	 * @param server 
	 * 			  server on which the path was created
	 * @param allxPos
	 *            All x-positions of the path
	 * @param allzPos
	 *            All z-positions of the path
	 * @param connect
	 *            If first and last waypoint are connected, or not
	 * @param fromLoc
	 *            Start of the path
	 * @param toLoc
	 *            End of the the path
	 */
	public void createPathConfig(String pathName, String pathType, World world, Server server, List<Double> allxPos,
			List<Double> allzPos, boolean connect, String fromLoc, String toLoc) {

		// The path name becomes the file name unchanged, so a name like "../x" resolves outside
		// the data folder; the check below skips such names.
		pathFile = new File(dynTrack.getDataFolder(), (pathName + ".yml"));

		// An existing path file is never overwritten; creation is skipped without a message.
		if (!pathFile.exists() && isInDataFolder(pathFile)) {
			/* Creating config */
			pathConfig = new YamlConfiguration();
			loadPathConfig(pathName);

			/* Filling up */
			// systemMessage
			DynTrackTextOutputs.console(("Now creating PathFile (" + pathName + ".yml) ..."));

			// header
			pathConfig.options().header("This PathFile is used for DynTrack! Do not change anything!");

			// name, type
			pathConfig.set("name", pathName);
			pathConfig.set("type", pathType);
			pathConfig.set("world", world.getName());
			pathConfig.set("server", server.getName());
			// ID joins world and path name, e.g. world "world" and path "road" give "world_road".
			pathConfig.set("ID", (world.getName() + "_" + pathName));
			pathConfig.set("connect", connect);

			pathConfig.set("from", fromLoc);
			pathConfig.set("to", toLoc);

			// saving points
			pathConfig.set("waypoints.x", allxPos);
			pathConfig.set("waypoints.z", allzPos);

			// saving config ...
			try {
				pathConfig.save(pathFile);
				DynTrackTextOutputs.console("PathFile (" + pathName + ".yml) successfully created!");
			} catch (IOException e) {
				DynTrackTextOutputs.console("There was an ERROR, by save the PathFile! (" + pathName + ".yml)");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Editing the pathconfig, by changing an entrie in the config
	 * 
	 * @param pathName
	 *            Name of path
	 * @param pathType
	 *            Type to change to
	 */
	public void editPathConfig(String pathName, String pathType) {
		if (checkFileExists(pathName)) {
			pathFile = new File(dynTrack.getDataFolder(), (pathName + ".yml"));
			loadPathConfig(pathName);

			// Information
			DynTrackTextOutputs.console(("Now editing PathFile (" + pathName + ".yml) ..."));

			// Edit config
			pathConfig.set("type", pathType);

			// saving config ...
			try {
				pathConfig.save(pathFile);
				DynTrackTextOutputs.console("PathFile (" + pathName + ".yml) successfully updated!");
			} catch (IOException e) {
				DynTrackTextOutputs.console("There was an ERROR, by save the PathFile! (" + pathName + ".yml)");
				e.printStackTrace();
			}
		}

	}

	/**
	 * Method to delete the path {@param pathName}
	 * 
	 * @param pathName
	 *            Name of path
	 */
	public void deletePathFile(String pathName) {
		if (checkFileExists(pathName)) {

			/* File */
			File file = new File(dynTrack.getDataFolder(), (pathName + ".yml"));

			file.delete();

		}

	}

	/**
	 * Loads the path config
	 * 
	 * @param pathName
	 *            Name of path
	 * @return the config
	 */
	public YamlConfiguration loadPathConfig(String pathName) {
		File file = new File(dynTrack.getDataFolder(), (pathName + ".yml"));
		// Names resolving outside the data folder give an empty config instead of reading that
		// file.
		if (!isInDataFolder(file)) {
			pathConfig = new YamlConfiguration();
			return pathConfig;
		}
		pathConfig = YamlConfiguration.loadConfiguration(file);

		return pathConfig;
	}

	/**
	 * Check if File exists
	 * 
	 * @param fileName
	 *            Name of path
	 * @return if file exists
	 */
	public boolean checkFileExists(String fileName) {
		File file = new File(dynTrack.getDataFolder(), (fileName + ".yml"));

		return isInDataFolder(file) && file.exists();
	}

	/**
	 * Checks whether a file lies inside the plugin's data folder
	 * 
	 * @param file
	 *            file to check
	 * @return if the file is located inside the data folder
	 */
	private boolean isInDataFolder(File file) {
		try {
			// Canonical forms resolve ".." and symbolic links, so a prefix check on them cannot be
			// passed by a name like "../other".
			File base = dynTrack.getDataFolder().getCanonicalFile();
			File target = file.getCanonicalFile();
			// The folder itself is rejected, and Path.startsWith compares whole name elements, so
			// a sibling folder "DynTrack2" does not match "DynTrack".
			return !target.equals(base) && target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

}
