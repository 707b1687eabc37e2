// Stand-in for the server API's JavaPlugin: the base of a plug-in, given its server, name, data folder and commands by the PluginManager.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private Server server;
	private String name;
	private File dataFolder;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public final void init(Server server, String name, File dataFolder, String... commandNames) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		for (String command : commandNames) {
			commands.put(command.toLowerCase(), new PluginCommand(command, this));
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Calls onEnable or onDisable; a throw inside is logged and the server goes on. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		try {
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		} catch (Throwable e) {
			Logger.getLogger("Server").log(Level.SEVERE, "Error while " + (enabled ? "enabling " : "disabling ") + name, e);
		}
	}

	/** The command of that name from plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
