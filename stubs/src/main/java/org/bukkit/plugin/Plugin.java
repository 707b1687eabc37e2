// Stand-in for the server API's Plugin: a loaded plug-in as the server and other plug-ins see it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

	String getName();

	Server getServer();

	File getDataFolder();

	boolean isEnabled();
}
