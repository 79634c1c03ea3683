/*
 * Keeps per-slot trim overrides and per-slot enabled flags for class_1304 values in two static
 * maps. They are loaded from a JSON file in the Fabric config directory when the class
 * initializes, and save() writes them back. Parsed input only yields entries for slots whose
 * method_5925() is class_1305.field_6178, and other slots always read as disabled. Named configs
 * are separate JSON files in a subdirectory, written from caller-supplied maps and read through
 * parseStoredConfig, which also handles the main file's current layout. load() additionally
 * accepts an older layout with slot names at the root.
 */
package com.ixterio.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class TrimOverrideStore {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Type tokens let Gson build maps with String keys and TrimOverrideData or Boolean values,
	 * which the erased Map class alone cannot describe.
	 */
	private static final Type FILE_TYPE = new TypeToken<Map<String, TrimOverrideData>>() {
	}.getType();
	private static final Type BOOL_MAP_TYPE = new TypeToken<Map<String, Boolean>>() {
	}.getType();
	private static final Path FILE_PATH = FabricLoader.getInstance().getConfigDir().resolve("localtrimchanger-trims.json");
	private static final Path NAMED_CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("ExampleLocalTrims");

	/**
	 * A slot absent from OVERRIDES has no override; a field_6178 slot absent from SLOT_ENABLED
	 * counts as enabled through getOrDefault in isSlotEnabled.
	 */
	private static final Map<class_1304, TrimOverrideData> OVERRIDES = new EnumMap<>(class_1304.class);
	private static final EnumMap<class_1304, Boolean> SLOT_ENABLED = new EnumMap<>(class_1304.class);

	private TrimOverrideStore() {
	}

	static {
		// Defaults are set before load() so that every field_6178 slot is on even when the file is
		// missing or unreadable; load() also resets them itself.
		defaultArmorSlotEnabledOn();
		load();
	}

	/**
	 * Clears the map, then marks each field_6178 slot true; other slots get no entry.
	 */
	private static void defaultArmorSlotEnabledOn() {
		SLOT_ENABLED.clear();
		for (class_1304 slot : class_1304.values()) {
			if (slot.method_5925() == class_1304.class_1305.field_6178) {
				SLOT_ENABLED.put(slot, Boolean.TRUE);
			}
		}
	}

	public static Optional<TrimOverrideData> get(class_1304 slot) {
		return Optional.ofNullable(OVERRIDES.get(slot));
	}

	/**
	 * Accepts any slot without checking method_5925(); a null value is stored but get() turns it
	 * into an empty Optional. Changes stay in memory until save().
	 */
	public static void set(class_1304 slot, TrimOverrideData data) {
		OVERRIDES.put(slot, data);
	}

	public static void clear(class_1304 slot) {
		OVERRIDES.remove(slot);
	}

	/**
	 * A slot that is not field_6178 is always false, whatever the map holds; a field_6178 slot
	 * with no entry defaults to true.
	 */
	public static boolean isSlotEnabled(class_1304 slot) {
		if (slot.method_5925() != class_1304.class_1305.field_6178) {
			return false;
		}
		return SLOT_ENABLED.getOrDefault(slot, Boolean.TRUE);
	}

	/**
	 * Writes for other slots are silently ignored, so SLOT_ENABLED only ever holds field_6178
	 * keys.
	 */
	public static void setSlotEnabled(class_1304 slot, boolean value) {
		if (slot.method_5925() == class_1304.class_1305.field_6178) {
			SLOT_ENABLED.put(slot, value);
		}
	}

	/**
	 * Returns a new map, so a caller's edits don't reach the store; values go through
	 * isSlotEnabled, so a missing entry shows as true.
	 */
	public static EnumMap<class_1304, Boolean> snapshotArmorSlotEnabled() {
		EnumMap<class_1304, Boolean> copy = new EnumMap<>(class_1304.class);
		for (class_1304 slot : class_1304.values()) {
			if (slot.method_5925() == class_1304.class_1305.field_6178) {
				copy.put(slot, isSlotEnabled(slot));
			}
		}
		return copy;
	}

	/**
	 * Directory holding the named configs, one JSON file per name.
	 */
	public static Path getNamedConfigDir() {
		return NAMED_CONFIG_DIR;
	}

	/**
	 * A name that sanitizes to blank returns false without touching disk. An existing file of the
	 * same name is overwritten. Slot data is written unfiltered, but flags keep only field_6178
	 * slots with non-null values. Any IOException gives false.
	 */
	public static boolean saveNamedConfig(String rawName, Map<class_1304, Boolean> slotEnabledFlags, Map<class_1304, TrimOverrideData> slotData) {
		String safeName = sanitizeConfigName(rawName);
		if (safeName.isBlank()) {
			return false;
		}

		try {
			Files.createDirectories(NAMED_CONFIG_DIR);
			Path file = NAMED_CONFIG_DIR.resolve(safeName + ".json");
			Map<String, TrimOverrideData> serializedSlots = new LinkedHashMap<>();
			for (Map.Entry<class_1304, TrimOverrideData> entry : slotData.entrySet()) {
				serializedSlots.put(entry.getKey().method_5923(), entry.getValue());
			}
			Map<String, Boolean> serializedSlotFlags = new LinkedHashMap<>();
			for (Map.Entry<class_1304, Boolean> entry : slotEnabledFlags.entrySet()) {
				if (entry.getKey().method_5925() == class_1304.class_1305.field_6178 && entry.getValue() != null) {
					serializedSlotFlags.put(entry.getKey().method_5923(), entry.getValue());
				}
			}
			// The top-level flag is true if at least one slot flag is true; an empty flag map
			// gives false. parseStoredConfig uses it as the fallback for slots missing from
			// "slotEnabled".
			boolean anyOn = serializedSlotFlags.values().stream().anyMatch(Boolean::booleanValue);

			JsonObject root = new JsonObject();
			root.addProperty("enabled", anyOn);
			root.add("slotEnabled", GSON.toJsonTree(serializedSlotFlags, BOOL_MAP_TYPE));
			root.add("slots", GSON.toJsonTree(serializedSlots, FILE_TYPE));

			try (Writer writer = Files.newBufferedWriter(file)) {
				GSON.toJson(root, writer);
			}
			return true;
		} catch (IOException ignored) {
			return false;
		}
	}

	/**
	 * A missing file, non-object root, malformed JSON or read error all give an empty result.
	 */
	public static Optional<StoredConfig> loadNamedConfig(String rawName) {
		// The same sanitizing as saving maps names to files, so "My Set!" reads My Set_.json.
		String safeName = sanitizeConfigName(rawName);
		if (safeName.isBlank()) {
			return Optional.empty();
		}
		Path file = NAMED_CONFIG_DIR.resolve(safeName + ".json");
		if (!Files.exists(file)) {
			return Optional.empty();
		}
		try (Reader reader = Files.newBufferedReader(file)) {
			JsonElement rootElement = GSON.fromJson(reader, JsonElement.class);
			if (rootElement == null || !rootElement.isJsonObject()) {
				return Optional.empty();
			}
			return parseStoredConfig(rootElement.getAsJsonObject());
		} catch (IOException | JsonParseException ignored) {
			return Optional.empty();
		}
	}

	public static Optional<StoredConfig> parseStoredConfig(JsonObject root) {
		// A missing "enabled" counts as true. Its value becomes the fallback for every field_6178
		// slot that "slotEnabled" leaves out.
		boolean legacyEnabled = !root.has("enabled") || root.get("enabled").getAsBoolean();

		// Without "slots" the whole config is rejected. Entries whose key is not a field_6178 slot
		// name, whose value is null, or whose ids fail isValid are dropped.
		Map<String, TrimOverrideData> serialized = root.has("slots") ? GSON.fromJson(root.get("slots"), FILE_TYPE) : null;
		if (serialized == null) {
			return Optional.empty();
		}
		Map<class_1304, TrimOverrideData> parsed = new EnumMap<>(class_1304.class);
		for (Map.Entry<String, TrimOverrideData> entry : serialized.entrySet()) {
			class_1304 slot = parseArmorSlot(entry.getKey());
			if (slot != null && entry.getValue() != null && entry.getValue().isValid()) {
				parsed.put(slot, entry.getValue());
			}
		}
		EnumMap<class_1304, Boolean> slotFlags = new EnumMap<>(class_1304.class);
		// A "slotEnabled" that is not a JSON object is ignored, so every slot takes the fallback.
		if (root.has("slotEnabled") && root.get("slotEnabled").isJsonObject()) {
			Map<String, Boolean> raw = GSON.fromJson(root.get("slotEnabled"), BOOL_MAP_TYPE);
			if (raw != null) {
				for (Map.Entry<String, Boolean> e : raw.entrySet()) {
					class_1304 slot = parseArmorSlot(e.getKey());
					if (slot != null && e.getValue() != null) {
						slotFlags.put(slot, e.getValue());
					}
				}
			}
		}
		// putIfAbsent keeps explicit flags. Example: with "enabled" false and one slot listed as
		// true, that slot is true and every other field_6178 slot is false.
		for (class_1304 slot : class_1304.values()) {
			if (slot.method_5925() == class_1304.class_1305.field_6178) {
				slotFlags.putIfAbsent(slot, legacyEnabled);
			}
		}
		return Optional.of(new StoredConfig(slotFlags, parsed));
	}

	/**
	 * Returns base names sorted case-insensitively. The suffix test ignores case, and the fixed 5
	 * removes the length of ".json", so "A.JSON" lists as "A". An IOException from opening the
	 * directory gives the empty list.
	 */
	public static List<String> listNamedConfigs() {
		List<String> names = new ArrayList<>();
		if (!Files.exists(NAMED_CONFIG_DIR)) {
			return names;
		}
		try (Stream<Path> stream = Files.list(NAMED_CONFIG_DIR)) {
			stream.filter(path -> path.getFileName().toString().toLowerCase().endsWith(".json"))
				.sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
				.forEach(path -> {
					String fileName = path.getFileName().toString();
					names.add(fileName.substring(0, fileName.length() - 5));
				});
		} catch (IOException ignored) {
		}
		return names;
	}

	/**
	 * True only when the file existed and was removed; a blank name or an IOException gives false.
	 */
	public static boolean deleteNamedConfig(String rawName) {
		String safeName = sanitizeConfigName(rawName);
		if (safeName.isBlank()) {
			return false;
		}
		Path file = NAMED_CONFIG_DIR.resolve(safeName + ".json");
		try {
			return Files.deleteIfExists(file);
		} catch (IOException ignored) {
			return false;
		}
	}

	/**
	 * Flags are written for every field_6178 slot through isSlotEnabled, so missing entries are
	 * stored as true. Overrides are written even if invalid and are dropped only on the next read.
	 * IOExceptions are swallowed, so callers cannot detect a failed save.
	 */
	public static void save() {
		try {
			Files.createDirectories(FILE_PATH.getParent());
			Map<String, TrimOverrideData> serializedSlots = new LinkedHashMap<>();
			for (Map.Entry<class_1304, TrimOverrideData> entry : OVERRIDES.entrySet()) {
				serializedSlots.put(entry.getKey().method_5923(), entry.getValue());
			}
			Map<String, Boolean> serializedSlotFlags = new LinkedHashMap<>();
			for (class_1304 slot : class_1304.values()) {
				if (slot.method_5925() == class_1304.class_1305.field_6178) {
					serializedSlotFlags.put(slot.method_5923(), isSlotEnabled(slot));
				}
			}
			boolean anyOn = serializedSlotFlags.values().stream().anyMatch(Boolean::booleanValue);
			try (Writer writer = Files.newBufferedWriter(FILE_PATH)) {
				JsonObject root = new JsonObject();
				root.addProperty("enabled", anyOn);
				root.add("slotEnabled", GSON.toJsonTree(serializedSlotFlags, BOOL_MAP_TYPE));
				root.add("slots", GSON.toJsonTree(serializedSlots, FILE_TYPE));
				GSON.toJson(root, writer);
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * Both maps are reset first, so a missing, non-object or malformed file leaves empty overrides
	 * and all field_6178 slots enabled. A root with "slots" is read as the current layout;
	 * otherwise the older layout is tried.
	 */
	private static void load() {
		OVERRIDES.clear();
		defaultArmorSlotEnabledOn();
		if (!Files.exists(FILE_PATH)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(FILE_PATH)) {
			JsonElement rootElement = GSON.fromJson(reader, JsonElement.class);
			if (rootElement == null || !rootElement.isJsonObject()) {
				return;
			}
			JsonObject root = rootElement.getAsJsonObject();
			if (root.has("slots")) {
				Optional<StoredConfig> parsed = parseStoredConfig(root);
				if (parsed.isEmpty()) {
					return;
				}
				StoredConfig cfg = parsed.get();
				// Clearing before putAll is complete, because parseStoredConfig gives a flag for
				// every field_6178 slot.
				SLOT_ENABLED.clear();
				SLOT_ENABLED.putAll(cfg.slotEnabled());
				OVERRIDES.putAll(cfg.slotData());
				return;
			}
			// Older layout: the root maps slot names straight to trim data, with an optional
			// top-level "enabled" applied to all armor slots. That flag is no trim, so it is taken
			// out before the rest is read as slot data.
			boolean legacyEnabled = !root.has("enabled") || root.get("enabled").getAsBoolean();
			root.remove("enabled");
			// If any remaining value cannot bind to TrimOverrideData, Gson throws and the catch
			// leaves the freshly reset defaults.
			Map<String, TrimOverrideData> serialized = GSON.fromJson(root, FILE_TYPE);
			if (serialized == null) {
				return;
			}
			// The legacy flag is applied only after the slot data parsed successfully.
			for (class_1304 slot : class_1304.values()) {
				if (slot.method_5925() == class_1304.class_1305.field_6178) {
					SLOT_ENABLED.put(slot, legacyEnabled);
				}
			}
			for (Map.Entry<String, TrimOverrideData> entry : serialized.entrySet()) {
				class_1304 slot = parseArmorSlot(entry.getKey());
				if (slot != null && entry.getValue() != null && entry.getValue().isValid()) {
					OVERRIDES.put(slot, entry.getValue());
				}
			}
		} catch (IOException | JsonParseException ignored) {
		}
	}

	/**
	 * Matches the key exactly and case-sensitively against method_5923() of field_6178 slots and
	 * returns null otherwise. Keys written from method_5923() therefore read back to the same
	 * slot.
	 */
	private static class_1304 parseArmorSlot(String key) {
		for (class_1304 slot : class_1304.values()) {
			if (slot.method_5925() == class_1304.class_1305.field_6178 && slot.method_5923().equals(key)) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * Example: "  a/b:c  " trims to "a/b:c" and becomes "a_b_c". A tab becomes "_" in the first
	 * replacement, so the second one only collapses runs of spaces. The result is cut to 64
	 * characters and trimmed again. Only null, empty or all-whitespace input becomes blank; "!!"
	 * becomes "__".
	 */
	private static String sanitizeConfigName(String rawName) {
		if (rawName == null) {
			return "";
		}
		String trimmed = rawName.trim();
		String sanitized = trimmed.replaceAll("[^A-Za-z0-9 _\\-]", "_");
		sanitized = sanitized.replaceAll("\\s+", " ");
		return sanitized.length() > 64 ? sanitized.substring(0, 64).trim() : sanitized;
	}

	@Environment(EnvType.CLIENT)
	public static final class TrimOverrideData {
		/**
		 * Public fields and the no-argument constructor let Gson bind JSON directly. Ids are kept
		 * as strings, so bad values survive parsing until isValid rejects them.
		 */
		public String pattern;
		public String material;

		public TrimOverrideData() {
		}

		public TrimOverrideData(class_2960 pattern, class_2960 material) {
			this.pattern = pattern.toString();
			this.material = material.toString();
		}

		/**
		 * Both strings must give a non-null result from class_2960.method_12829. Every parse path
		 * in this class drops entries that fail this check.
		 */
		public boolean isValid() {
			return class_2960.method_12829(this.pattern) != null && class_2960.method_12829(this.material) != null;
		}

		/**
		 * Entries coming from parsing have already passed isValid; objects built by the
		 * two-argument constructor hold strings taken from class_2960 values.
		 */
		public class_2960 patternId() {
			return class_2960.method_60654(this.pattern);
		}

		public class_2960 materialId() {
			return class_2960.method_60654(this.material);
		}
	}

	@Environment(EnvType.CLIENT)
	public static final class StoredConfig {
		private final EnumMap<class_1304, Boolean> slotEnabled;
		private final Map<class_1304, TrimOverrideData> slotData;

		/**
		 * Keeps the given maps without copying; load() copies their contents into the store with
		 * putAll.
		 */
		public StoredConfig(EnumMap<class_1304, Boolean> slotEnabled, Map<class_1304, TrimOverrideData> slotData) {
			this.slotEnabled = slotEnabled;
			this.slotData = slotData;
		}

		/**
		 * Same rule as the store's isSlotEnabled: a slot that is not field_6178 is false, and a
		 * missing entry counts as true.
		 */
		public boolean isSlotEnabled(class_1304 slot) {
			if (slot.method_5925() != class_1304.class_1305.field_6178) {
				return false;
			}
			return slotEnabled.getOrDefault(slot, Boolean.TRUE);
		}

		public EnumMap<class_1304, Boolean> slotEnabled() {
			return slotEnabled;
		}

		public Map<class_1304, TrimOverrideData> slotData() {
			return slotData;
		}
	}
}
