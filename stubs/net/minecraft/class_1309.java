// Stand-in for the game's living entity: its id, the registries it sees, and what it wears.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 {
	private final int id;
	private final class_5455 registries;
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

	public class_1309(int id, class_5455 registries) {
		this.id = id;
		this.registries = registries;
	}

	public int method_5628() {
		return this.id;
	}

	public class_5455 method_56673() {
		return this.registries;
	}

	public class_1799 method_6118(class_1304 slot) {
		return this.equipment.getOrDefault(slot, class_1799.field_8037);
	}

	public void method_5673(class_1304 slot, class_1799 stack) {
		this.equipment.put(slot, stack);
	}

	/** Armor goes to the slot its item names; anything else is held in the main hand. */
	public class_1304 method_32326(class_1799 stack) {
		class_1304 slot = stack.method_7909().slot;
		return slot == null ? class_1304.field_6173 : slot;
	}
}
