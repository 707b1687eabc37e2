/*
 * Starts and stops the plugin. On enable it loads the material-to-names config through
 * FileHandler, sets up permission checking, registers CustomPlateListener with the loaded table,
 * then tries to start MCStats metrics. A failure in the config or listener step disables the
 * plugin and returns. A metrics failure only logs warnings. getVersion formats the fixed version
 * bytes as a string.
 */
package de.tellavik.odinoxin.customplate;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class CustomPlate extends JavaPlugin {
	/**
	 * Read by getVersion as major, minor and the number after "b", so {2, 4, 6} gives "2.4b6".
	 */
	private static final byte[] VERSION = { 2, 4, 6 };
	private PermHandler perm;
	private FileHandler fh;

	/**
	 * Called when the plugin is disabled.
	 */
	public void onDisable() {
		MsgSender.cInfo(this, "Disabeld!");
	}

	/**
	 * Enables the plugin.
	 */
	public void onEnable() {
		MsgSender.cInfo(this, "Starting...");

		try {
			fh = new FileHandler(this);
		} catch (final IOException e1) {
			MsgSender.cBug(this, "Cannot create the config!");
			e1.printStackTrace();
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		// Sets the static Vault state that PermHandler.hasPerms reads, so it runs before the
		// listener is registered and can receive place or break events.
		perm = new PermHandler(this);

		try {
			// If getPairs could not read the config it returns null. The listener constructor then
			// throws IllegalArgumentException, and the catch below disables the plugin.
			getServer().getPluginManager().registerEvents(new CustomPlateListener(fh.getPairs()), this);
		} catch (final IllegalArgumentException e2) {
			e2.printStackTrace();
			getServer().getPluginManager().disablePlugin(this);
			return;
		}

		MsgSender.cInfo(this, "Connecting to MCStats...");
		try {
			final Metrics metrics = new Metrics(this);
			metrics.start();
			MsgSender.cInfo(this, "Connected with MCStats.");
		} catch (final IOException e3) {
			MsgSender.cWarn(this, "Cannot connect to MCStats. Does not matter.");
			MsgSender.cBug(this, e3.getMessage());
			MsgSender.cWarn(this, "Ignore it.");
		}

		MsgSender.cInfo(this, "Started!");
	}

	/**
	 * Returns the version of the plugin.
	 * 
	 * @return The version.
	 */
	public static String getVersion() {
		final StringBuilder version = new StringBuilder("");
		version.append(VERSION[0]);
		version.append(".");
		version.append(VERSION[1]);
		version.append("b");
		version.append(VERSION[2]);
		return version.toString();
	}
}
