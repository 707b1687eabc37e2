// Stand-in for the server API's Lever: the data byte of a lever, whose bit 8 is set while it is on.
package org.bukkit.material;

import org.bukkit.Material;

public class Lever extends MaterialData {

	public Lever(Material type, byte data) {
		super(type, data);
	}

	public void setPowered(boolean powered) {
		setData((byte) (powered ? getData() | 0x8 : getData() & ~0x8));
	}
}
