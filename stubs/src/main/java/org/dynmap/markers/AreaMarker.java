// Stand-in for dynmap's AreaMarker: a polygon on the map with its line and fill style, label and info window.
package org.dynmap.markers;

/**
 * Keeps one area marker's label, description, corners and line and fill style in memory; corners
 * are copied on set and get, and deleteMarker drops it from its set.
 */
public class AreaMarker {
	private final MarkerSet markerSet;
	private final String id;
	private String label;
	private String description;
	private double[] x, z;
	private int lineWeight, lineColor, fillColor;
	private double lineOpacity, fillOpacity;

	AreaMarker(MarkerSet markerSet, String id, String label) {
		this.markerSet = markerSet;
		this.id = id;
		this.label = label;
	}

	public String getMarkerID() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCornerLocations(double[] x, double[] z) {
		this.x = x.clone();
		this.z = z.clone();
	}

	public double[] getCornerX() {
		return x.clone();
	}

	public double[] getCornerZ() {
		return z.clone();
	}

	public void setLineStyle(int weight, double opacity, int color) {
		lineWeight = weight;
		lineOpacity = opacity;
		lineColor = color;
	}

	public int getLineWeight() {
		return lineWeight;
	}

	public double getLineOpacity() {
		return lineOpacity;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setFillStyle(double opacity, int color) {
		fillOpacity = opacity;
		fillColor = color;
	}

	public void deleteMarker() {
		markerSet.areaMarkers.remove(id);
	}
}
