/*
 * Swaps the armor stack that class_970 renders for the local player with a copy carrying an
 * override trim from TrimOverrideStore. The handler runs at HEAD of method_4169 and returns either
 * the original stack or the modified copy. The checks run in order, and the first one that fails
 * returns the original stack.
 */
package com.ixterio.client.mixin;

import com.ixterio.client.ArmorTrimPreviewUtil;
import com.ixterio.client.TrimOverrideStore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_8053;
import net.minecraft.class_9334;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
public class HumanoidArmorLayerMixin {
    @ModifyVariable(
		method = "method_4169",
		at = @At("HEAD"),
		argsOnly = true
	)
	private class_1799 localtrimchanger$overrideTrimForLocalPlayer(
			class_1799 originalStack,
			class_4587 poseStack,
			class_11659 submitNodeCollector,
			class_1799 armorStack,
			class_1304 slot,
			int light,
			class_10034 humanoidRenderState
	) {
		class_310 minecraft = class_310.method_1551();
		class_746 localPlayer = minecraft.field_1724;

		// A local player must exist, and the slot must be of type
		// class_1304.class_1305.field_6178; other slots keep their stack.
		if (localPlayer == null || slot.method_5925() != class_1304.class_1305.field_6178) {
			return originalStack;
		}

		if (!TrimOverrideStore.isSlotEnabled(slot)) {
			return originalStack;
		}

		// Only a player's render state goes on; other humanoids fall through unchanged.
		if (!(humanoidRenderState instanceof class_10055 avatarRenderState)) {
			return originalStack;
		}

		// Only the local player's own armor gets the override
		if (avatarRenderState.field_53528 != localPlayer.method_5628()) {
			return originalStack;
		}

		// A missing override, or one whose isValid is false, leaves the stack unchanged.
		TrimOverrideStore.TrimOverrideData override = TrimOverrideStore.get(slot).orElse(null);
		if (override == null || !override.isValid()) {
			return originalStack;
		}

		// The pattern and material ids are resolved against the player's method_56673 result, and
		// an empty Optional means no trim could be built.
		class_8053 trim = ArmorTrimPreviewUtil
			.resolveTrim(localPlayer.method_56673(), override.patternId(), override.materialId())
			.orElse(null);

		if (trim == null) {
			return originalStack;
		}

		// Copying before setting the class_9334.field_49607 component leaves the player's real
		// item untouched, so only the rendered stack carries the trim.
		class_1799 copied = originalStack.method_7972();
		copied.method_57379(class_9334.field_49607, trim);
		return copied;
	}

}
