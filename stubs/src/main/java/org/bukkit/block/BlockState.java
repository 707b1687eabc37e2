// Stand-in for the server API's BlockState: a block's material and data kept from an earlier moment.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
	private final MaterialData data;

	public BlockState(Material type, byte data) {
		this.data = new MaterialData(type, data);
	}

	public MaterialData getData() {
		return data;
	}
}
