// Stand-in for the server API's BlockFromToEvent: a liquid flows from its block into the next.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockFromToEvent extends BlockEvent {

	public BlockFromToEvent(Block from) {
		super(from);
	}
}
