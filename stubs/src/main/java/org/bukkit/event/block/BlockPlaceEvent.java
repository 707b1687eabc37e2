// Stand-in for the server API's BlockPlaceEvent: a player has placed a block, which already stands in the world.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
	private final BlockState replacedState;
	private final Player player;

	public BlockPlaceEvent(Block placed, BlockState replacedState, Player player) {
		super(placed);
		this.replacedState = replacedState;
		this.player = player;
	}

	public Block getBlockPlaced() {
		return getBlock();
	}

	public BlockState getBlockReplacedState() {
		return replacedState;
	}

	public Player getPlayer() {
		return player;
	}
}
