// Stand-in for the game's local player, the one this client plays.
package net.minecraft;

public class class_746 extends class_1309 {
	public class_746(int id, class_5455 registries) {
		super(id, registries);
	}
}
