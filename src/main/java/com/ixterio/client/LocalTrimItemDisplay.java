/*
 * Swaps the trim shown on an armor stack for the local player's stored override, touching only
 * that player's own equipped pieces. apply returns the input unchanged at the first failed check,
 * such as no player, an empty stack, another entity's view, a slot of the wrong type, a disabled
 * slot, missing or invalid override data, an empty equipped slot, a mismatched stack or an
 * unresolvable trim. Otherwise it returns a copy with the override's trim set, leaving the real
 * item untouched.
 */
package com.ixterio.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8053;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class LocalTrimItemDisplay {
	private LocalTrimItemDisplay() {
	}

	/**
	 * Returns a copy carrying the local trim override when the stack matches the armor piece the local player has equipped
	 * in its slot. Stacks viewed on any other entity are returned untouched.
	 */
	public static class_1799 apply(class_1799 stack, class_1309 viewContext) {
		class_310 mc = class_310.method_1551();
		class_746 player = mc.field_1724;
		if (player == null || stack.method_7960()) {
			return stack;
		}
		// A null view context is treated as the local player, so stacks drawn without an owner
		// still get the override.
		if (viewContext != null && viewContext != player) {
			return stack;
		}

		class_1304 slot = player.method_32326(stack);
		if (slot == null || slot.method_5925() != class_1304.class_1305.field_6178) {
			return stack;
		}
		if (!TrimOverrideStore.isSlotEnabled(slot)) {
			return stack;
		}
		TrimOverrideStore.TrimOverrideData override = TrimOverrideStore.get(slot).orElse(null);
		if (override == null || !override.isValid()) {
			return stack;
		}

		class_1799 equipped = player.method_6118(slot);
		if (equipped.method_7960()) {
			return stack;
		}

		if (!isSameEquippedPiece(stack, equipped)) {
			return stack;
		}

		class_8053 trim = ArmorTrimPreviewUtil.resolveTrim(player.method_56673(), override.patternId(), override.materialId()).orElse(null);
		if (trim == null) {
			return stack;
		}

		class_1799 out = stack.method_7972();
		out.method_57379(class_9334.field_49607, trim);
		return out;
	}

	/**
	 * Identity is checked first; otherwise the library comparison decides, so a separate stack
	 * equal to the worn one is treated as the same piece.
	 */
	private static boolean isSameEquippedPiece(class_1799 drawn, class_1799 equipped) {
		if (drawn == equipped) {
			return true;
		}
		if (equipped.method_7960()) {
			return false;
		}
		return class_1799.method_31577(drawn, equipped);
	}
}
