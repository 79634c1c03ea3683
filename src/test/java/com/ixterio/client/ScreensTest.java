/*
 * Drives the mod's screens by clicking labelled widgets on the shared client's open screen and
 * reading back the texts it draws. Each test starts from TestGame.resetStore and a fresh trim
 * selection screen. The tests cover stepping and saving selections, saving, loading and deleting
 * named configs, premade trimsets, and scrolling the config list. Named configs are also checked
 * directly on disk under NAMED.
 */
package com.ixterio.client;

import static com.ixterio.client.TestGame.CLIENT;
import static com.ixterio.client.TestGame.FEET;
import static com.ixterio.client.TestGame.HEAD;
import static com.ixterio.client.TestGame.click;
import static com.ixterio.client.TestGame.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_342;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreensTest {
	/**
	 * The store's folder for named configs, read once and used to check files directly.
	 */
	private static final Path NAMED = TrimOverrideStore.getNamedConfigDir();

	@BeforeEach
	void openTrimSelection() {
		TestGame.resetStore();
		CLIENT.method_1507(new TrimSelectionScreen());
	}

	@Test
	void arrowsStepAndWrapTheToggleFlipsAndSaveWritesTheStoreAndItsFile() throws Exception {
		// "<" on the first row wraps from the first pattern to the last one, bolt. Two clicks on
		// the second ">" reach netherite, and the fourth "ON" switches feet off.
		click("<", 0);
		click(">", 1);
		click(">", 1);
		click("ON", 3);
		List<String> texts = texts();
		assertTrue(texts.containsAll(List.of("Selected: bolt", "Selected: netherite", "OFF")), texts::toString);

		click("Save", 0);
		// Save closes the screen, so field_1755 is null.
		assertNull(CLIENT.field_1755);
		assertEquals("minecraft:bolt", TrimOverrideStore.get(HEAD).orElseThrow().pattern);
		assertEquals("minecraft:netherite", TrimOverrideStore.get(HEAD).orElseThrow().material);
		assertFalse(TrimOverrideStore.isSlotEnabled(FEET));
		// The file keeps overrides under slots and each slot's flag under slotEnabled, both keyed
		// by slot name.
		JsonObject file = JsonParser.parseString(Files.readString(TestGame.CONFIG_DIR.resolve("localtrimchanger-trims.json"))).getAsJsonObject();
		assertEquals("minecraft:bolt", file.getAsJsonObject("slots").getAsJsonObject("head").get("pattern").getAsString());
		assertFalse(file.getAsJsonObject("slotEnabled").get("feet").getAsBoolean());
	}

	@Test
	void saveConfigScreenSavesANamedFileAndRefusesABlankName() {
		click("Save Pattern Config", 0);
		class_437 save = assertInstanceOf(SavePatternConfigScreen.class, CLIENT.field_1755);
		assertTrue(texts().contains("Saves to config/ExampleLocalTrims"));
		// The name field has the focus, so typing goes into it.
		class_342 name = (class_342) save.method_25399();
		// A name of spaces only is refused: the screen stays open and shows an error.
		name.method_1852("   ");
		click("Save Config", 0);
		assertSame(save, CLIENT.field_1755);
		assertTrue(texts().contains("Could not save config. Enter a valid name."));
		assertTrue(TrimOverrideStore.listNamedConfigs().isEmpty());

		// A name containing a space is kept as it is in the file name.
		name.method_1852("PvP Set");
		click("Save Config", 0);
		assertInstanceOf(TrimSelectionScreen.class, CLIENT.field_1755);
		assertTrue(Files.exists(NAMED.resolve("PvP Set.json")));
	}

	@Test
	void loadConfigListsLoadsIntoTheTrimScreenAndDeletes() throws Exception {
		// One valid config with head off and a coast and gold override, and one cut-off JSON file
		// that cannot be parsed.
		TrimOverrideStore.saveNamedConfig("Night", Map.of(HEAD, false), Map.of(HEAD, TestGame.data("coast", "gold")));
		Files.writeString(NAMED.resolve("Broken.json"), "{\"slots\": {");
		click("Load Config", 0);
		// Names are shown without .json and in sorted order, so Broken comes before Night.
		assertTrue(texts().containsAll(List.of("config/ExampleLocalTrims", "Broken", "Night")));
		// The first Load belongs to Broken and fails with a message. After Delete removes Broken,
		// the first Load belongs to Night.
		click("Load", 0);
		assertTrue(texts().contains("Could not load config."));
		click("Delete", 0);
		click("Load", 0);
		assertInstanceOf(TrimSelectionScreen.class, CLIENT.field_1755);
		List<String> texts = texts();
		assertTrue(texts.containsAll(List.of("Selected: coast", "Selected: gold", "OFF")), texts::toString);

		click("Load Config", 0);
		// Deleting the only remaining config reports its name and leaves the list empty.
		click("Delete", 0);
		assertTrue(texts().containsAll(List.of("Deleted: Night", "No configs found.")));
		assertFalse(Files.exists(NAMED.resolve("Night.json")));
	}

	@Test
	void premadeTrimsetsAreListedAndLoadOnlyASelectedOne() {
		click("Premade trimsets", 0);
		// A name wider than the row is cut with an ellipsis.
		assertTrue(texts().containsAll(List.of("Amethyst Vex", "Golden Coast", "Redstone S...")), texts()::toString);
		// With nothing selected, loading shows a message and the screen stays.
		click("Load premade trims", 0);
		assertTrue(texts().contains("Select a trimset first."));

		// The second Select button picks a trimset, and loading it fills the trim screen with
		// coast, dune and gold.
		click("Select", 1);
		click("Load premade trims", 0);
		assertInstanceOf(TrimSelectionScreen.class, CLIENT.field_1755);
		assertTrue(texts().containsAll(List.of("Selected: coast", "Selected: dune", "Selected: gold")), texts()::toString);
	}

	@Test
	void configListShowsSevenRowsAndScrollsByArrowAndWheelUpToItsEnds() {
		// Nine configs, two more than the list shows at once.
		for (int i = 1; i <= 9; i++) {
			TrimOverrideStore.saveNamedConfig("Set " + i, Map.of(), Map.of());
		}
		click("Load Config", 0);
		class_437 screen = CLIENT.field_1755;
		// Only seven rows, and so seven Load buttons, are built for the nine configs.
		assertEquals(7, screen.method_25396().stream().filter(w -> w.method_25369().getString().equals("Load")).count());
		assertTrue(texts().contains("1-7 / 9"));

		// Three down clicks move the view from 1-7 to 2-8 and then to 3-9; the third click finds
		// the end and moves nothing.
		for (int i = 0; i < 3; i++) {
			click("\u2193", 0);
		}
		assertTrue(texts().containsAll(List.of("3-9 / 9", "Set 9")));
		// A wheel amount of 1 scrolls up one row and returns true while the view moves: 3-9
		// becomes 2-8 and then 1-7, and a third scroll at the top returns false.
		assertTrue(screen.method_25401(0, 0, 0, 1));
		assertTrue(screen.method_25401(0, 0, 0, 1));
		assertFalse(screen.method_25401(0, 0, 0, 1));
		assertTrue(texts().containsAll(List.of("1-7 / 9", "Set 1")));
	}
}
