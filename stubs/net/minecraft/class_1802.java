// Stand-in for the game's items: the ones the mod names, plus the trim templates and trim
// material items its screens look up by id, all in the item registry.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_22027 = register("netherite_helmet", class_1304.field_6169);
	public static final class_1792 field_22028 = register("netherite_chestplate", class_1304.field_6174);
	public static final class_1792 field_22029 = register("netherite_leggings", class_1304.field_6172);
	public static final class_1792 field_22030 = register("netherite_boots", class_1304.field_6166);
	public static final class_1792 field_8407 = register("paper", null);
	public static final class_1792 field_8620 = register("iron_ingot", null);

	static {
		// Only these items are registered here, unlike the game's full item registry.
		for (String pattern : "sentry dune coast wild ward eye vex tide snout rib spire wayfinder shaper silence raiser host flow bolt".split(" ")) {
			register(pattern + "_armor_trim_smithing_template", null);
		}
		for (String material : "quartz netherite_ingot redstone copper_ingot gold_ingot emerald diamond lapis_lazuli amethyst_shard resin_brick".split(" ")) {
			register(material, null);
		}
	}

	private static class_1792 register(String path, class_1304 slot) {
		class_2960 id = class_2960.method_60656(path);
		return class_2378.method_10230(class_7923.field_41178, id, new class_1792(id, slot));
	}
}
