// Stand-in for the dynmap plug-in: added to the server as "dynmap", it is the DynmapAPI and keeps its markers in memory.
package org.dynmap;

import org.bukkit.plugin.java.JavaPlugin;
import org.dynmap.markers.MarkerAPI;

public class DynmapPlugin extends JavaPlugin implements DynmapAPI {
	private final MarkerAPI markerAPI = new MarkerAPI();

	@Override
	public MarkerAPI getMarkerAPI() {
		return markerAPI;
	}
}
