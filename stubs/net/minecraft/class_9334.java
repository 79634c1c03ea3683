// Stand-in for the game's data component types; only the armor trim is used.
package net.minecraft;

public final class class_9334 {
	public static final class_9331<class_8053> field_49607 = new class_9331<>();
}
