// Stand-in for the game's armor trim pattern, registered as the game's data.
package net.minecraft;

public class class_8056 {
}
