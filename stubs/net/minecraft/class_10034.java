// Stand-in for the game's humanoid render state, which the armor layer draws from.
package net.minecraft;

public class class_10034 {
}
