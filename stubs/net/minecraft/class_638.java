// Stand-in for the game's client-side level.
package net.minecraft;

public class class_638 extends class_1937 {
	public class_638(class_5455 registries) {
		super(registries);
	}
}
