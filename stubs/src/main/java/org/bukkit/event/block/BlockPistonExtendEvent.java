// Stand-in for the server API's BlockPistonExtendEvent: a piston pushes a row of blocks of some length in a direction.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class BlockPistonExtendEvent extends BlockEvent {
	private final int length;
	private final BlockFace direction;

	public BlockPistonExtendEvent(Block piston, int length, BlockFace direction) {
		super(piston);
		this.length = length;
		this.direction = direction;
	}

	public int getLength() {
		return length;
	}

	public BlockFace getDirection() {
		return direction;
	}
}
