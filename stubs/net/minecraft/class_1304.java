// Stand-in for the game's equipment slot: the main hand and the four armor slots, each with its
// type and its name.
package net.minecraft;

public enum class_1304 {
	field_6173(class_1305.field_6177, "mainhand"),
	field_6166(class_1305.field_6178, "feet"),
	field_6172(class_1305.field_6178, "legs"),
	field_6174(class_1305.field_6178, "chest"),
	field_6169(class_1305.field_6178, "head");

	private final class_1305 type;
	private final String name;

	class_1304(class_1305 type, String name) {
		this.type = type;
		this.name = name;
	}

	public class_1305 method_5925() {
		return this.type;
	}

	public String method_5923() {
		return this.name;
	}

	public enum class_1305 {
		field_6177,
		field_6178
	}
}
