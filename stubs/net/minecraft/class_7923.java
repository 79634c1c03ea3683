// Stand-in for the game's built-in registries; only the item registry is used.
package net.minecraft;

public final class class_7923 {
	public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
}
