/*
 * Checks the mod's start-up wiring against TestGame's shared client: a Y press handled at the end
 * of a tick, the HUD line and its hidden case, and resource files that name classes and keys that
 * exist. TestGame's static block starts both entrypoints once, and startGame only resets the store
 * so state from other tests does not leak in.
 */
package com.ixterio.client;

import static com.ixterio.client.TestGame.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientStartTest {
	@BeforeAll
	static void startGame() {
		TestGame.resetStore();
	}

	@Test
	void everyPressOfTheKeyInATickIsDrainedAndOpensTheTrimScreen() {
		// Any screen is closed first, so the assertion sees only a screen that this tick opened.
		CLIENT.method_1507(null);
		// Two presses are queued in the same tick; the check after the second tick shows that both
		// are used up.
		class_304.method_1420(GLFW.GLFW_KEY_Y);
		class_304.method_1420(GLFW.GLFW_KEY_Y);
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
		assertInstanceOf(TrimSelectionScreen.class, CLIENT.field_1755);

		// No press is left over for the next tick to open the screen again.
		CLIENT.method_1507(null);
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
		assertNull(CLIENT.field_1755);
	}

	@Test
	void hudLineIsDrawnTwelvePixelsAboveTheBottomUnlessTheHudIsHidden() {
		class_332 hud = new class_332();
		HudRenderCallback.EVENT.invoker().onHudRender(hud, null);
		// The HUD draws exactly one text at x 6 and y height minus 12; a context 480 high puts it
		// at y 468.
		assertEquals(1, hud.texts.size());
		assertEquals(6, hud.texts.get(0).x());
		assertEquals(hud.method_51443() - 12, hud.texts.get(0).y());

		// field_1842 is set only for this draw and is restored before the assertion, so a failure
		// cannot leave the HUD hidden for later tests.
		CLIENT.field_1690.field_1842 = true;
		class_332 hidden = new class_332();
		HudRenderCallback.EVENT.invoker().onHudRender(hidden, null);
		CLIENT.field_1690.field_1842 = false;
		assertTrue(hidden.texts.isEmpty());
	}

	@Test
	void modJsonAndMixinConfigsNameClassesThatLoadAndTheLangFileNamesTheKey() throws Exception {
		JsonObject mod = json("fabric.mod.json");
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each named class must load and must implement the entrypoint interface for its side.
		assertTrue(ModInitializer.class.isAssignableFrom(Class.forName(entrypoints.getAsJsonArray("main").get(0).getAsString())));
		assertTrue(ClientModInitializer.class.isAssignableFrom(Class.forName(entrypoints.getAsJsonArray("client").get(0).getAsString())));

		List<Class<?>> mixins = new ArrayList<>();
		for (JsonElement entry : mod.getAsJsonArray("mixins")) {
			// A mixins entry may be a plain file name or an object with a config field, and both
			// forms are read.
			JsonObject config = json(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
			for (String side : List.of("mixins", "client")) {
				if (config.has(side)) {
					for (JsonElement name : config.getAsJsonArray(side)) {
						// Each name is joined to the config's package and must load as a class.
						mixins.add(Class.forName(config.get("package").getAsString() + "." + name.getAsString()));
					}
				}
			}
		}
		// Five mixin classes are counted across every config and both sides.
		assertEquals(5, mixins.size());

		JsonObject lang = json("assets/localtrimchanger/lang/en_us.json");
		assertTrue(lang.has(LocaltrimchangerClient.KEY_OPEN_SCREEN));
		assertTrue(lang.has("key.category.localtrimchanger.controls"));
	}

	private static JsonObject json(String resource) throws Exception {
		// Resources are read from the classpath root as UTF-8, so the paths given here have no
		// leading slash.
		try (Reader reader = new InputStreamReader(ClientStartTest.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
}
