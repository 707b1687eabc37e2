// Stand-in for the server API's Entity: something of a type at a location, listed by its world from the moment it is made.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final EntityType type;
	private Location location;

	public Entity(Location location, EntityType type) {
		this.location = location;
		this.type = type;
		location.getWorld().getEntities().add(this);
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** Moves the entity within its world. */
	public void teleport(Location location) {
		this.location = location;
	}
}
