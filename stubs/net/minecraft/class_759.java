// Stand-in for the game's in-hand item renderer, the target of ItemInHandRendererMixin.
package net.minecraft;

public class class_759 {
}
