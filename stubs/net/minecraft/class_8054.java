// Stand-in for the game's armor trim material, registered as the game's data.
package net.minecraft;

public class class_8054 {
}
