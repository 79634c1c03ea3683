// Stand-in for Fabric Loader: the game directory is run/ under the working directory, and the one
// mod it knows is the one whose fabric.mod.json is on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("run", "config").toAbsolutePath();
	}

	/**
	 * Unlike Fabric Loader, only the class-path mod can be found.
	 */
	public Optional<ModContainer> getModContainer(String id) {
		URL modJson = FabricLoader.class.getResource("/fabric.mod.json");
		try (Reader reader = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
			JsonObject metadata = JsonParser.parseReader(reader).getAsJsonObject();
			if (!metadata.get("id").getAsString().equals(id)) {
				return Optional.empty();
			}
			return Optional.of(new ModContainer(Path.of(modJson.toURI()).getParent()));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read fabric.mod.json", e);
		}
	}
}
