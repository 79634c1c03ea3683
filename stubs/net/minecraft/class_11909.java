// Stand-in for the game's mouse click: where it landed.
package net.minecraft;

public record class_11909(double x, double y) {
}
