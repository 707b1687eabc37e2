// Stand-in for dynmap's MarkerSet: a layer of area markers by id.
package org.dynmap.markers;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds area markers by id in creation order; createAreaMarker ignores markup, world and
 * persistent, which dynmap itself keeps, and nothing is drawn or saved.
 */
public class MarkerSet {
	private final MarkerAPI markerAPI;
	private final String id;
	final Map<String, AreaMarker> areaMarkers = new LinkedHashMap<String, AreaMarker>();
	private int minZoom;
	private boolean hideByDefault;

	MarkerSet(MarkerAPI markerAPI, String id) {
		this.markerAPI = markerAPI;
		this.id = id;
	}

	public void deleteMarkerSet() {
		markerAPI.markerSets.remove(id);
	}

	public void setMinZoom(int minZoom) {
		this.minZoom = minZoom;
	}

	public void setHideByDefault(boolean hideByDefault) {
		this.hideByDefault = hideByDefault;
	}

	/** A new area marker, or null when one with that id exists. */
	public AreaMarker createAreaMarker(String id, String label, boolean markup, String world, double[] x, double[] z, boolean persistent) {
		if (areaMarkers.containsKey(id)) {
			return null;
		}
		AreaMarker areaMarker = new AreaMarker(this, id, label);
		areaMarker.setCornerLocations(x, z);
		areaMarkers.put(id, areaMarker);
		return areaMarker;
	}

	public AreaMarker findAreaMarker(String id) {
		return areaMarkers.get(id);
	}

	public Collection<AreaMarker> getAreaMarkers() {
		return areaMarkers.values();
	}
}
