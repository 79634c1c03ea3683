/*
 * Rewrites the item stack argument of six class_332 item-drawing methods before they run, passing
 * each stack through LocalTrimItemDisplay.apply so the drawn item can differ from the real one.
 * Each handler targets the first class_1799 parameter (ordinal 0) at HEAD and returns the
 * replacement, which the target method then uses for the rest of its body.
 */
package com.ixterio.client.mixin;

import com.ixterio.client.LocalTrimItemDisplay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public class GuiGraphicsItemRenderMixin {

	@ModifyVariable(
		method = "method_51427",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0
	)
	private class_1799 localtrimchanger$stack2d(class_1799 stack) {
		// This overload has no entity argument, so apply is given null.
		return LocalTrimItemDisplay.apply(stack, null);
	}

	@ModifyVariable(
		method = "method_51428",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0
	)
	private class_1799 localtrimchanger$stack3d(class_1799 stack) {
		return LocalTrimItemDisplay.apply(stack, null);
	}

	@ModifyVariable(
		method = "method_51423",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0
	)
	private class_1799 localtrimchanger$stackEntity(class_1799 stack, class_1309 entity) {
		return LocalTrimItemDisplay.apply(stack, entity);
	}

	@ModifyVariable(
		method = "method_51425",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0
	)
	private class_1799 localtrimchanger$stackEntityLevel(class_1799 stack, class_1309 entity, class_1937 level) {
		return LocalTrimItemDisplay.apply(stack, entity);
	}

	@ModifyVariable(
		method = "method_51445",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0
	)
	private class_1799 localtrimchanger$fake2d(class_1799 stack) {
		return LocalTrimItemDisplay.apply(stack, null);
	}

	@ModifyVariable(
		method = "method_55231",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0
	)
	private class_1799 localtrimchanger$fake3d(class_1799 stack) {
		return LocalTrimItemDisplay.apply(stack, null);
	}

}
