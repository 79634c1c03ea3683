// Stand-in for the game's item; it knows its id and, for armor, the slot it is worn in.
package net.minecraft;

public class class_1792 {
	private final class_2960 id;
	final class_1304 slot;

	public class_1792(class_2960 id, class_1304 slot) {
		this.id = id;
		this.slot = slot;
	}

	@Override
	public String toString() {
		return this.id.toString();
	}
}
