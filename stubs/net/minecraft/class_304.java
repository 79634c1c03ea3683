// Stand-in for the game's key mapping: it counts the presses of its key and hands them out one at
// a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();

	private final int keyCode;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
		this.keyCode = keyCode;
		ALL.add(this);
	}

	/** The game calls this as a key goes down. */
	public static void method_1420(int keyCode) {
		for (class_304 mapping : ALL) {
			if (mapping.keyCode == keyCode) {
				mapping.timesPressed++;
			}
		}
	}

	public boolean method_1436() {
		if (this.timesPressed == 0) {
			return false;
		}
		this.timesPressed--;
		return true;
	}

	public record class_11900(class_2960 id) {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}
	}
}
