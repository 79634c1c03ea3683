package com.ixterio.client;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import com.ixterio.Localtrimchanger;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_5455;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_8053;
import net.minecraft.class_8054;
import net.minecraft.class_8056;
import net.minecraft.class_9334;

/**
 * The game's part in the tests: its trim data, the local player (id 1) and another player (id 2)
 * in netherite armor, the mod started once, and a player's clicks on the open screen.
 */
final class TestGame {
	/**
	 * This static state is shared by every test class: the mod starts once, when this class is
	 * first used, so tests reset the store rather than start it again.
	 */
	static final class_310 CLIENT = class_310.method_1551();
	static final class_1304 HEAD = class_1304.field_6169;
	static final class_1304 CHEST = class_1304.field_6174;
	static final class_1304 LEGS = class_1304.field_6172;
	static final class_1304 FEET = class_1304.field_6166;
	static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
	static final class_5455 REGISTRIES;
	static final class_746 PLAYER;
	static final class_1309 OTHER_PLAYER;

	static {
		// This runs before the mod starts, so the store reads no file from an earlier run.
		deleteConfigDir();
		class_2378<class_8056> patterns = new class_2378<>(class_7924.field_42082);
		// Three of each are registered; bolt stays unregistered, which MixinsTest relies on.
		for (String pattern : List.of("sentry", "coast", "dune")) {
			class_2378.method_10230(patterns, class_2960.method_60656(pattern), new class_8056());
		}
		class_2378<class_8054> materials = new class_2378<>(class_7924.field_42083);
		for (String material : List.of("quartz", "iron", "gold")) {
			class_2378.method_10230(materials, class_2960.method_60656(material), new class_8054());
		}
		REGISTRIES = new class_5455(patterns, materials);
		PLAYER = wearingNetherite(new class_746(1, REGISTRIES));
		OTHER_PLAYER = wearingNetherite(new class_1309(2, REGISTRIES));
		// PLAYER becomes the client's player, so it counts as local; OTHER_PLAYER is never set on
		// the client.
		CLIENT.field_1724 = PLAYER;
		CLIENT.field_1687 = new class_638(REGISTRIES);
		new Localtrimchanger().onInitialize();
		new LocaltrimchangerClient().onInitializeClient();
	}

	private TestGame() {
	}

	private static <T extends class_1309> T wearingNetherite(T player) {
		player.method_5673(HEAD, new class_1799(class_1802.field_22027));
		player.method_5673(CHEST, new class_1799(class_1802.field_22028));
		player.method_5673(LEGS, new class_1799(class_1802.field_22029));
		player.method_5673(FEET, new class_1799(class_1802.field_22030));
		return player;
	}

	/** Files of earlier runs would change what the store starts with. */
	static void deleteConfigDir() {
		if (Files.exists(CONFIG_DIR)) {
			try (Stream<Path> files = Files.walk(CONFIG_DIR)) {
				// Reverse order deletes each file before its folder, since walk lists a folder
				// ahead of its contents. A false result from delete is not checked.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** No overrides, every armor slot on and no named configs, as on a first start. */
	static void resetStore() {
		// Only the four armor slots are reset.
		for (class_1304 slot : List.of(HEAD, CHEST, LEGS, FEET)) {
			TrimOverrideStore.clear(slot);
			TrimOverrideStore.setSlotEnabled(slot, true);
		}
		TrimOverrideStore.listNamedConfigs().forEach(TrimOverrideStore::deleteNamedConfig);
	}

	static TrimOverrideStore.TrimOverrideData data(String pattern, String material) {
		// data("coast", "gold") gives the ids minecraft:coast and minecraft:gold, as the tests
		// compare them.
		return new TrimOverrideStore.TrimOverrideData(class_2960.method_60656(pattern), class_2960.method_60656(material));
	}

	static class_8053 trim(Object stack) {
		// Gives null when the stack carries no trim, which the tests assert on the worn pieces.
		return ((class_1799) stack).method_58694(class_9334.field_49607);
	}

	/** Clicks the middle of the nth widget of the open screen that shows this label. */
	static void click(String label, int nth) {
		class_339 widget = CLIENT.field_1755.method_25396().stream()
				.filter(w -> w.method_25369().getString().equals(label))
				.skip(nth).findFirst().orElseThrow(() -> new AssertionError("no widget " + label + " #" + nth));
		CLIENT.field_1755.method_25402(new class_11909(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0), false);
	}

	/** The strings the open screen draws. */
	static List<String> texts() {
		class_332 context = new class_332();
		// A fresh context per call, so only this frame's strings come back.
		CLIENT.field_1755.method_47413(context, 0, 0, 0.0F);
		return context.texts.stream().map(class_332.DrawnText::text).toList();
	}

	/** Runs a mixin's handler where the game's method would, as Mixin weaves it in. */
	static Object callHandler(Object mixin, String name, Object... args) throws Exception {
		for (Method method : mixin.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(mixin, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
