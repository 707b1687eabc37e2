// Stand-in for the server API's Chunk: a column of 16 by 16 blocks and the entities standing in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public Entity[] getEntities() {
		List<Entity> inside = new ArrayList<Entity>();
		for (Entity entity : world.getEntities()) {
			if ((entity.getLocation().getBlockX() >> 4) == x && (entity.getLocation().getBlockZ() >> 4) == z) {
				inside.add(entity);
			}
		}
		return inside.toArray(new Entity[0]);
	}
}
