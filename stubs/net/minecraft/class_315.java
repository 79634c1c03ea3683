// Stand-in for the game's options; only the hide-HUD flag (F1) is kept.
package net.minecraft;

public class class_315 {
	public boolean field_1842;
}
