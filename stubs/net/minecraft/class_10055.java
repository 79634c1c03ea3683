// Stand-in for the game's render state of a player, which carries the drawn player's entity id.
package net.minecraft;

public class class_10055 extends class_10034 {
	public int field_53528;
}
