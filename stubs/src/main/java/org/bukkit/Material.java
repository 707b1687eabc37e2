// Stand-in for the server API's Material: the materials the plug-ins and their default configs name, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), IRON_ORE(15), LAPIS_BLOCK(22), GOLD_BLOCK(41), IRON_BLOCK(42),
	MOSSY_COBBLESTONE(48), LEVER(69), STONE_PLATE(70), WOOD_PLATE(72), NETHERRACK(87), EMERALD_BLOCK(133), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material of that name, or null when there is none. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
