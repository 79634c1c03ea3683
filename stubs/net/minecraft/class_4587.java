// Stand-in for the game's matrix stack, handed to the armor layer; nothing is transformed here.
package net.minecraft;

public class class_4587 {
}
