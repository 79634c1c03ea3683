// Stand-in for Fabric Loader's loaded mod, whose root is the folder of its resources.
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public final class ModContainer {
	private final Path root;

	ModContainer(Path root) {
		this.root = root;
	}

	public Optional<Path> findPath(String file) {
		return Optional.of(this.root.resolve(file)).filter(Files::exists);
	}
}
