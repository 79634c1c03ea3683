// Stand-in for the game's sound manager; there is no audio device here, so nothing is played.
package net.minecraft;

public class class_1144 {
}
