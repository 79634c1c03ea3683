/*
 * Client entry point: registers a key binding, Y by default and in its own controls category, that
 * opens a fresh trim selection screen. It also registers a HUD callback that prints a fixed line
 * near the bottom-left corner, skipped while a client option flag is set.
 */
package com.ixterio.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class LocaltrimchangerClient implements ClientModInitializer {
	public static final String KEY_OPEN_SCREEN = "key.localtrimchanger.open_screen";

	private static class_304 openScreenKeyBinding;

	@Override
	public void onInitializeClient() {
		class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60654("localtrimchanger:controls"));
		openScreenKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
				KEY_OPEN_SCREEN,
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_Y,
				category
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Draining with while handles every press queued since the last tick, so two quick
			// presses open the screen twice, with the second replacing the first.
			while (openScreenKeyBinding.method_1436()) {
				openTrimSelectionScreen(client);
			}
		});

		HudRenderCallback.EVENT.register((graphics, tickCounter) -> {
			class_310 mc = class_310.method_1551();
			if (mc.field_1690.field_1842) {
				return;
			}
			class_2561 text = class_2561.method_43470("TarnosLocalTrims on modrinth :D");
			// The y value places the text 12 pixels above the height reported by the graphics
			// context, 6 pixels in from the left.
			graphics.method_51439(mc.field_1772, text, 6, graphics.method_51443() - 12, 0xFFF0D3FF, true);
		});
	}

	private static void openTrimSelectionScreen(class_310 client) {
		client.method_1507(new TrimSelectionScreen());
	}
}
