/*
 * Connects to dynmap's marker API and draws each stored path as an area-marker outline with no
 * fill, so the polygon edges show as a line. The constructor finds dynmap, asks it to enable at
 * most once, and obtains the marker API, disabling DynTrack on failure. updatePaths rebuilds the
 * shared markerSet from the path files, turning each waypoint list into a polygon that runs out
 * and back. addToDynmap styles each marker and builds its HTML info window. removeFromDynmap
 * relies on markerSet, so it must follow updatePaths.
 */
package de.tellavik.odinOxin.dynTrack.dynmap;

import de.tellavik.odinOxin.dynTrack.DynTrack;
import de.tellavik.odinOxin.dynTrack.io.DynTrackFileManager;
import de.tellavik.odinOxin.dynTrack.io.DynTrackTextOutputs;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.UnknownDependencyException;
import org.dynmap.DynmapAPI;
import org.dynmap.markers.AreaMarker;
import org.dynmap.markers.MarkerAPI;
import org.dynmap.markers.MarkerSet;

public class DynTrackDynmapIO {

	private Plugin dynTrack;
	private DynTrackFileManager fileManager;

	private Plugin dynmap;
	private DynmapAPI dynmapAPI;
	private MarkerAPI markerAPI;

	/**
	 * Null until updatePaths runs; it is replaced on each call.
	 */
	public MarkerSet markerSet;

	/**
	 * On each failure this disables DynTrack and returns early, leaving markerAPI null; onEnable
	 * then stops before updatePaths, which depends on it.
	 */
	public DynTrackDynmapIO(DynTrack dynTrack, DynTrackFileManager fileManager) {
		this.dynTrack = dynTrack;
		this.fileManager = fileManager;

		this.dynmap = this.dynTrack.getServer().getPluginManager().getPlugin("dynmap");
		if (dynmap == null) {
			DynTrackTextOutputs.consoleWarning("DynTrack could not find Dynmap!");
			this.dynTrack.getServer().getPluginManager().disablePlugin(dynTrack);
			return;
		} else {
			DynTrackTextOutputs.console("Found Dynmap!");
		}

		// enableTried records that an enable attempt was made, so dynmap is asked to enable at most
		// once before the loop stops waiting.
		boolean enableTried = false;
		while (!this.dynTrack.getServer().getPluginManager().isPluginEnabled(dynmap)) {
			
			if (!enableTried) {
				try {
					this.dynTrack.getServer().getPluginManager().enablePlugin(dynmap);
				} catch (UnknownDependencyException e) {
					DynTrackTextOutputs.consoleWarning("There was an ERROR while loading dynmap!");
					this.dynTrack.getServer().getPluginManager().disablePlugin(dynTrack);
					e.printStackTrace();
				}
			} else {
				// enabling was already tried once; stop waiting
				break;
			}
			
			enableTried = true;
			
		}

		if (this.dynTrack.getServer().getPluginManager().isPluginEnabled(dynmap)) {
			// The dynmap plugin instance itself is used as the API object.
			this.dynmapAPI = (DynmapAPI) this.dynTrack.getServer().getPluginManager().getPlugin("dynmap");

			if (dynmapAPI == null) {
				DynTrackTextOutputs.consoleWarning("ERROR! - Failed to load dynmap API!");
				this.dynTrack.getServer().getPluginManager().disablePlugin(dynTrack);
				return;
			} else {
				DynTrackTextOutputs.console("Found dynmap API!");
			}

			this.markerAPI = dynmapAPI.getMarkerAPI();

			if (markerAPI == null) {
				DynTrackTextOutputs.consoleWarning("ERROR! - Failed to load dynmap marker API!");
				this.dynTrack.getServer().getPluginManager().disablePlugin(dynTrack);
				return;
			} else {
				DynTrackTextOutputs.console("Found dynmap marker API!");
			}
		} else {
			DynTrackTextOutputs.consoleWarning("Could not load dynmap!");
			this.dynTrack.getServer().getPluginManager().disablePlugin(dynTrack);
		}
	}

	public void updatePaths() {
		// Deleting the previous set removes every marker from an earlier call, so a reload does
		// not draw paths twice.
		if (markerSet != null)
			markerSet.deleteMarkerSet();

		markerSet = this.markerAPI.getMarkerSet("DynTrack.markerset");

		if (markerSet == null) {
			// Created non-persistent, so its markers exist only until the next rebuild or restart.
			markerSet = this.markerAPI.createMarkerSet("DynTrack.markerset", "DynTrack", null, false);
		}

		if (markerSet == null) {
			DynTrackTextOutputs.consoleWarning("Error creating marker set");
			return;
		}

		markerSet.setMinZoom(this.fileManager.loadConfig().getInt("layer.minzoom"));
		markerSet.setHideByDefault(this.fileManager.loadConfig().getBoolean("layer.defaulthide"));

		for (int i = 0; i < this.dynTrack.getDataFolder().listFiles().length; i++) {
			if (!this.dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("config.yml")
					&& !this.dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("styles.yml")) {

				String pathName = this.dynTrack.getDataFolder().listFiles()[i].getName();
				pathName = pathName.replace(".yml", "");
				
				double[] allxPos;
				double[] allzPos;
				DynTrackTextOutputs.console("Now loading...   " + pathName);
				// Open path: waypoints are followed by themselves in reverse, so A, B, C becomes
				// A, B, C, C, B and the polygon closes from B back to A, tracing the line out and
				// back.
				if (!this.fileManager.loadPathConfig(pathName).getBoolean("connect")) {
					// The x list gives the count here and the z list in the connected branch; both
					// lists are read by position and must be at least that long.
					int numOfWaypoints = this.fileManager.loadPathConfig(pathName).getDoubleList("waypoints.x").size();

					allxPos = new double[numOfWaypoints + numOfWaypoints - 1];
					allzPos = new double[numOfWaypoints + numOfWaypoints - 1];

					int j = 0;
					for (j = 0; j < numOfWaypoints; j++) {
						allxPos[j] = this.fileManager.loadPathConfig(pathName).getDoubleList("waypoints.x").get(j);
						allzPos[j] = this.fileManager.loadPathConfig(pathName).getDoubleList("waypoints.z").get(j);
					}

					for (int k = numOfWaypoints-1; k > 0; k--) {
						allxPos[j] = allxPos[k];
						allzPos[j] = allzPos[k];
						j++;
					}
				} else {
					// Connected path: A, B, C becomes A, B, C, B, A, C, and the implicit closing
					// edge from C to A draws the link between the last and first waypoints.
					int numOfWaypoints = this.fileManager.loadPathConfig(pathName).getDoubleList("waypoints.z").size();

					allxPos = new double[numOfWaypoints + numOfWaypoints];
					allzPos = new double[numOfWaypoints + numOfWaypoints];

					int j = 0;
					for (j = 0; j < numOfWaypoints; j++) {
						allxPos[j] = this.fileManager.loadPathConfig(pathName).getDoubleList("waypoints.x").get(j);
						allzPos[j] = this.fileManager.loadPathConfig(pathName).getDoubleList("waypoints.z").get(j);
					}

					for (int k = numOfWaypoints-2; k >= 0; k--) {
						allxPos[j] = allxPos[k];
						allzPos[j] = allzPos[k];
						j++;
					}
					
					allxPos[j] = allxPos[numOfWaypoints-1];
					allzPos[j] = allzPos[numOfWaypoints-1];
					
				}

				// Marker ID is world plus "_" plus path name, for example "world_road";
				// removeFromDynmap looks markers up by the path file's "ID" value, so that value
				// must equal this string.
				addToDynmap(this.fileManager.loadPathConfig(pathName).getString("world"), this.fileManager.loadPathConfig(pathName).getString("world") + "_" + pathName , pathName,
						this.fileManager.loadPathConfig(pathName).getString("type"), allxPos, allzPos);
			}

		}
		DynTrackTextOutputs.console("All Paths loaded!");
	}

	private void addToDynmap(String worldName, String pathID, String pathName, String pathType, double[] allxPos, double[] allzPos) {
		String desc = "<div class=\"regioninfo\">" + "<div class=\"infowindow\">"
				+ " Pathname: <span style=\"font-weight:bold;\">%pathName%</span>" + "<br /> Pathtype: <span style=\"font-weight:bold;\">%pathType%</span>"
				+ "<br /> From: <span style=\"font-weight:bold;\">%from%</span>" + "<br /> To: <span style=\"font-weight:bold;\">%to%</span>"
				+ "</div>" + "</div>";

		// A null result, such as when the marker cannot be created, skips styling and description.
		AreaMarker areaMarker = this.markerSet.createAreaMarker(pathID, pathName, false, worldName, allxPos, allzPos, false);

		if (areaMarker == null) {
			return;
		}

		areaMarker.setCornerLocations(allxPos, allzPos);

		// Style keys sit under the path type, so type "rail" reads "rail.color", "rail.weigth" and
		// "rail.opacity".
		int color = this.fileManager.loadStyles().getInt(pathType + ".color");
		int weigth = this.fileManager.loadStyles().getInt(pathType + ".weigth");
		double opacity = this.fileManager.loadStyles().getDouble(pathType + ".opacity");

		areaMarker.setLineStyle(weigth, opacity, color);
		// Zero fill opacity leaves only the outline visible.
		areaMarker.setFillStyle(0.0d, 1);
		areaMarker.setLabel(pathID);

		// An empty from or to value drops its whole line from the info window rather than showing
		// a blank.
		if (this.fileManager.loadPathConfig(pathName).getString("from").isEmpty()) {
			desc = desc.replace("<br /> From: <span style=\"font-weight:bold;\">%from%</span>", "");
		}
		if (this.fileManager.loadPathConfig(pathName).getString("to").isEmpty()) {
			desc = desc.replace("<br /> To: <span style=\"font-weight:bold;\">%to%</span>", "");
		}
		// Label words are swapped for configured ones before the values are inserted, so the
		// values keep their words.
		desc = desc.replace("Pathname", this.fileManager.loadConfig().getString("word_for.Pathname"));
		desc = desc.replace("Pathtype", this.fileManager.loadConfig().getString("word_for.Pathtype"));
		desc = desc.replace("From", this.fileManager.loadConfig().getString("word_for.From"));
		desc = desc.replace("To", this.fileManager.loadConfig().getString("word_for.To"));
		desc = desc.replace("%pathName%", escapeHtml(pathName));
		desc = desc.replace("%pathType%", escapeHtml(pathType));
		desc = desc.replace("%from%", escapeHtml(this.fileManager.loadPathConfig(pathName).getString("from")));
		desc = desc.replace("%to%", escapeHtml(this.fileManager.loadPathConfig(pathName).getString("to")));
		// The configured space token is turned into spaces last, after the values are inserted, so
		// names stored with that token display with spaces.
		desc = desc.replace(this.fileManager.loadConfig().getString("word_for.Space"), " ");

		areaMarker.setDescription(desc);
	}

	/**
	 * Ampersands are escaped first so the entities added by the later replacements are not escaped
	 * again; null passes through unchanged.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Reads the ID from the path file, so it must run before that file is deleted; a missing
	 * marker is ignored.
	 */
	public void removeFromDynmap(String pathName) {

		String pathID = this.fileManager.loadPathConfig(pathName).getString("ID");
		AreaMarker areaMarker = this.markerSet.findAreaMarker(pathID);
		if (areaMarker != null) {
			areaMarker.deleteMarker();
		}
		
	}

}
