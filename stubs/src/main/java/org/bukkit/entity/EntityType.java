// Stand-in for the server API's EntityType: the constants spelt as CustomPlate's config spells them, getName as IronPlate's config keys do.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, DROPPED_ITEM("Item"), VILLAGER, IRON_GOLEM("Golem"), CHICKEN, COW, MUSHROOM_COW, OCELOT, PIG, SHEEP, SNOWMAN, SQUID, WOLF,
	BAT, BLAZE, CAVE_SPIDER, CREEPER, ENDER_DRAGON, ENDERMAN, GHAST, GIANT, MAGMA_CUBE, PIG_ZOMBIE, SILVERFISH, SKELETON, SLIME, SPIDER, WITCH, WITHER, ZOMBIE,
	ARROW, BOAT, EGG, ENDER_PEARL, FALLING_BLOCK, FIREBALL, FIREWORK, FISHING_HOOK, MINECART, PRIMED_TNT, SMALL_FIREBALL, SNOWBALL, SPLASH_POTION, THROWN_EXP_BOTTLE;

	private final String name;

	EntityType() {
		// CAVE_SPIDER is named CaveSpider
		StringBuilder camel = new StringBuilder();
		for (String word : name().split("_")) {
			camel.append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		this.name = camel.toString();
	}

	EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
