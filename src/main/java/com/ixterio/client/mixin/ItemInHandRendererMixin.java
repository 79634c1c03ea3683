/*
 * Replaces the first item stack argument of class_759.method_3233 at HEAD with the result of
 * LocalTrimItemDisplay.apply. It forwards the class_1309 argument, so held items go through the
 * same path as the GUI item draws.
 */
package com.ixterio.client.mixin;

import com.ixterio.client.LocalTrimItemDisplay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class ItemInHandRendererMixin {
	@ModifyVariable(
		method = "method_3233",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0
	)
	private class_1799 localtrimchanger$held(class_1799 stack, class_1309 entity) {
		return LocalTrimItemDisplay.apply(stack, entity);
	}

}
