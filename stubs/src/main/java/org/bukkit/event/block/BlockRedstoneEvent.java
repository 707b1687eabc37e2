// Stand-in for the server API's BlockRedstoneEvent: the current of a block changes; listeners may set the new one.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent extends BlockEvent {
	private int newCurrent;

	public BlockRedstoneEvent(Block block, int newCurrent) {
		super(block);
		this.newCurrent = newCurrent;
	}

	public int getNewCurrent() {
		return newCurrent;
	}

	public void setNewCurrent(int newCurrent) {
		this.newCurrent = newCurrent;
	}
}
