// Stand-in for the game's narration builder; nothing is narrated here.
package net.minecraft;

public interface class_6382 {
}
