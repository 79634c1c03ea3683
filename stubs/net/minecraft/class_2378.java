// Stand-in for the game's registry: entries registered under ids and looked up by key or id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
	final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

	public class_2378(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	public static <T> T method_10230(class_2378<T> registry, class_2960 id, T value) {
		// Registering an id twice replaces the earlier entry here, whereas the game's registry
		// refuses a duplicate id.
		registry.entries.put(id, new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), value));
		return value;
	}

	public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
		return Optional.ofNullable(this.entries.get(key.method_29177()));
	}

	public Optional<T> method_17966(class_2960 id) {
		return Optional.ofNullable(this.entries.get(id)).map(class_6880.class_6883::value);
	}
}
