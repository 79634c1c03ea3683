// Stand-in for the game's identifier, "namespace:path", with the game's rule for valid characters.
package net.minecraft;

public final class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60654(String id) {
		class_2960 parsed = method_12829(id);
		if (parsed == null) {
			// A bad id throws IllegalArgumentException here, where the game throws its own
			// identifier exception instead.
			throw new IllegalArgumentException("Invalid identifier: " + id);
		}
		return parsed;
	}

	/** A missing or empty namespace is the game's own; invalid characters give null. */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
		String path = id.substring(colon + 1);
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]*")) {
			return null;
		}
		return new class_2960(namespace, path);
	}

	public static class_2960 method_60656(String path) {
		return method_60654("minecraft:" + path);
	}

	public String method_12832() {
		return this.path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(this.namespace) && id.path.equals(this.path);
	}

	@Override
	public int hashCode() {
		return 31 * this.namespace.hashCode() + this.path.hashCode();
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
