// Stand-in for the game's render command queue, handed to the armor layer; nothing is rendered here.
package net.minecraft;

public interface class_11659 {
}
