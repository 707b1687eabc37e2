// Stand-in for the MCStats statistics client that CustomPlate starts; its server cannot be had, so it sends nothing.
package de.tellavik.odinoxin.customplate;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() throws IOException {
	}
}
