// Stand-in for the server API's BlockPhysicsEvent: a block gets a physics update.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPhysicsEvent extends BlockEvent {

	public BlockPhysicsEvent(Block block) {
		super(block);
	}
}
