/*
 * Checks how TrimOverrideStore reads its saved file, parses a stored config and names saved
 * configs. The store reads its file as its class starts, so freshStore loads a new copy of the
 * store's classes after each write, and the test reaches that copy only through reflection. Direct
 * calls on TrimOverrideStore act on the copy shared with the other tests.
 */
package com.ixterio.client;

import static com.ixterio.client.TestGame.CHEST;
import static com.ixterio.client.TestGame.HEAD;
import static com.ixterio.client.TestGame.LEGS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1304;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrimOverrideStoreTest {
	private static final Path TRIMS = TestGame.CONFIG_DIR.resolve("localtrimchanger-trims.json");

	@BeforeEach
	void firstStart() {
		TestGame.resetStore();
	}

	@Test
	void savedFileInTheCurrentOrTheOlderLayoutIsReadAtStart() throws Exception {
		Files.createDirectories(TRIMS.getParent());
		// The current layout keeps flags under slotEnabled and overrides under slots.
		Files.writeString(TRIMS, "{\"enabled\": true, \"slotEnabled\": {\"head\": false}, "
				+ "\"slots\": {\"head\": {\"pattern\": \"minecraft:coast\", \"material\": \"minecraft:gold\"}}}");
		Class<?> store = freshStore();
		assertEquals("minecraft:coast", field(call(store, "get", HEAD), "pattern"));
		// Head is off because the file says so; chest is not named and stays on.
		assertEquals(false, call(store, "isSlotEnabled", HEAD));
		assertEquals(true, call(store, "isSlotEnabled", CHEST));

		// In the older layout slot keys sit at the top level, and with no slotEnabled object the
		// top-level enabled false turns chest off.
		Files.writeString(TRIMS, "{\"enabled\": false, \"legs\": {\"pattern\": \"minecraft:dune\", \"material\": \"minecraft:iron\"}}");
		store = freshStore();
		assertEquals("minecraft:iron", field(call(store, "get", LEGS), "material"));
		assertEquals(false, call(store, "isSlotEnabled", CHEST));

		// A cut-off file leaves the defaults: no overrides and every armor slot on.
		Files.writeString(TRIMS, "{\"slots\": {\"head\": {");
		store = freshStore();
		assertEquals(Optional.empty(), call(store, "get", HEAD));
		assertEquals(true, call(store, "isSlotEnabled", CHEST));
		Files.delete(TRIMS);
	}

	@Test
	void parseStoredConfigNeedsSlotsDropsBadEntriesAndLetsSlotFlagsWin() {
		// Without slots the parse yields an empty Optional, even when slotEnabled is present.
		assertTrue(parse("{\"slotEnabled\": {\"head\": true}}").isEmpty());

		TrimOverrideStore.StoredConfig config = parse("{\"enabled\": false, \"slotEnabled\": {\"head\": true}, \"slots\": {"
				+ "\"head\": {\"pattern\": \"minecraft:coast\", \"material\": \"minecraft:gold\"},"
				+ "\"chest\": {\"pattern\": \"Bad Id!\", \"material\": \"minecraft:gold\"},"
				+ "\"mainhand\": {\"pattern\": \"minecraft:coast\", \"material\": \"minecraft:gold\"}}}").orElseThrow();
		// The chest entry, whose pattern id is not valid, and the mainhand entry are both dropped,
		// leaving only head.
		assertEquals(Set.of(HEAD), config.slotData().keySet());
		// Head's own flag of true beats the top-level false, and chest has no flag of its own, so
		// it falls back to false.
		assertTrue(config.isSlotEnabled(HEAD));
		assertFalse(config.isSlotEnabled(CHEST));
	}

	@Test
	void namedConfigNamesAreMadeSafeCutAt64AndListedIgnoringCase() {
		// Seventy characters are saved, and the name comes back cut to 64.
		String longName = "x".repeat(70);
		for (String name : List.of("beta", "a/b.c", "Alpha", longName)) {
			assertTrue(TrimOverrideStore.saveNamedConfig(name, Map.of(), Map.of()));
		}
		// "a/b.c" is stored as a_b_c. The list is sorted ignoring case, so "_" sorts before "l"
		// and a_b_c comes before Alpha.
		assertEquals(List.of("a_b_c", "Alpha", "beta", "x".repeat(64)), TrimOverrideStore.listNamedConfigs());
	}

	private static Optional<TrimOverrideStore.StoredConfig> parse(String json) {
		return TrimOverrideStore.parseStoredConfig(JsonParser.parseString(json).getAsJsonObject());
	}

	/** Loads the store's classes anew, so its start reads the file again. */
	private static Class<?> freshStore() throws Exception {
		String name = TrimOverrideStore.class.getName();
		// The new loader reads from the same code location as the test's copy of the store.
		URL classes = TrimOverrideStore.class.getProtectionDomain().getCodeSource().getLocation();
		ClassLoader loader = new URLClassLoader(new URL[] {classes}, TrimOverrideStore.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
				// Only names starting with the store's class name, the class and its nested types,
				// are defined anew. Every other class comes from the parent, so class_1304 is
				// shared with the test.
				if (!className.startsWith(name)) {
					return super.loadClass(className, resolve);
				}
				// Holds the class-loading lock and reuses a class this loader has already defined,
				// so a nested type is never defined twice.
				synchronized (getClassLoadingLock(className)) {
					Class<?> loaded = findLoadedClass(className);
					return loaded != null ? loaded : findClass(className);
				}
			}
		};
		// initialize set to true runs the store's static start at once, which reads the file just
		// written.
		return Class.forName(name, true, loader);
	}

	private static Object call(Class<?> store, String method, class_1304 slot) throws Exception {
		// The store's methods are static, so the receiver is null.
		return store.getMethod(method, class_1304.class).invoke(null, slot);
	}

	private static Object field(Object optional, String name) throws Exception {
		Object data = ((Optional<?>) optional).orElseThrow();
		// The data type comes from the other loader and cannot be cast to the test's type, so its
		// public field is read by name.
		return data.getClass().getField(name).get(data);
	}
}
