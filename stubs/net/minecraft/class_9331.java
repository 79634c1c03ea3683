// Stand-in for the game's data component type: a key under which an item stack holds a value.
package net.minecraft;

public final class class_9331<T> {
}
