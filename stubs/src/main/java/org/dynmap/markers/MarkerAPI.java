// Stand-in for dynmap's MarkerAPI: the marker sets by id.
package org.dynmap.markers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MarkerAPI {
	final Map<String, MarkerSet> markerSets = new HashMap<String, MarkerSet>();

	public MarkerSet getMarkerSet(String id) {
		return markerSets.get(id);
	}

	/** A new set, or null when one with that id exists. */
	public MarkerSet createMarkerSet(String id, String label, Set<?> icons, boolean persistent) {
		if (markerSets.containsKey(id)) {
			return null;
		}
		MarkerSet markerSet = new MarkerSet(this, id);
		markerSets.put(id, markerSet);
		return markerSet;
	}
}
