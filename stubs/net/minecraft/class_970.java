// Stand-in for the game's humanoid armor layer, the target of HumanoidArmorLayerMixin.
package net.minecraft;

public class class_970 {
}
