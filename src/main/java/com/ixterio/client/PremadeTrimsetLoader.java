/*
 * Loads the trim configs bundled in the mod's own trimsets folder for use as premade choices.
 * listBundled takes the .json files in that folder in case-insensitive name order and parses each
 * through parseFile into the store's config form. Each success is paired with its file name minus
 * the extension. Files that cannot be read, or whose root is not an object or is rejected by the
 * store parser, are skipped; a missing folder or a listing that fails to open returns an empty
 * list.
 */
package com.ixterio.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class PremadeTrimsetLoader {
	private static final Gson GSON = new Gson();

	@Environment(EnvType.CLIENT)
	public record PremadeEntry(String displayName, TrimOverrideStore.StoredConfig config) {
	}

	private PremadeTrimsetLoader() {
	}

	public static List<PremadeEntry> listBundled() {
		List<PremadeEntry> out = new ArrayList<>();
		Optional<Path> dir = FabricLoader.getInstance()
				.getModContainer("localtrimchanger")
				.flatMap(c -> c.findPath("trimsets"));
		if (dir.isEmpty()) {
			return out;
		}
		Path trimsetsDir = dir.get();
		if (!Files.isDirectory(trimsetsDir)) {
			return out;
		}
		try (Stream<Path> stream = Files.list(trimsetsDir)) {
			stream.filter(p -> p.getFileName().toString().toLowerCase().endsWith(".json"))
					.sorted(Comparator.comparing(p -> p.getFileName().toString().toLowerCase()))
					.forEach(path -> {
						String fileName = path.getFileName().toString();
						// Strip the ".json" extension for the display label
						String label = fileName.substring(0, fileName.length() - 5);
						parseFile(path).ifPresent(cfg -> out.add(new PremadeEntry(label, cfg)));
					});
		} catch (IOException ignored) {
		}
		return out;
	}

	private static Optional<TrimOverrideStore.StoredConfig> parseFile(Path path) {
		try (BufferedReader reader = Files.newBufferedReader(path)) {
			JsonElement rootElement = GSON.fromJson(reader, JsonElement.class);
			// Gson returns null for an empty file, and an array or primitive root is rejected the
			// same way, so only objects reach the store's parser.
			if (rootElement == null || !rootElement.isJsonObject()) {
				return Optional.empty();
			}
			return TrimOverrideStore.parseStoredConfig(rootElement.getAsJsonObject());
		} catch (IOException ignored) {
			return Optional.empty();
		}
	}
}
