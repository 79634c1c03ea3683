// Stand-in for the game's item stack: an item and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null);

	private final class_1792 item;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public boolean method_7960() {
		return this.item == null;
	}

	/**
	 * The empty stack gives a null item here, unlike the game, whose empty stack reports air.
	 */
	public class_1792 method_7909() {
		return this.item;
	}

	public class_1799 method_7972() {
		class_1799 copy = new class_1799(this.item);
		copy.components.putAll(this.components);
		return copy;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<T> type, T value) {
		return (T) this.components.put(type, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<T> type) {
		return (T) this.components.get(type);
	}

	public static boolean method_31577(class_1799 left, class_1799 right) {
		return left.item == right.item && left.components.equals(right.components);
	}
}
