// Stand-in for the game's GUI drawing context: nothing is rendered, but each string and item
// drawn is recorded with its place, so a run can show what is on screen. Like the game, it draws
// no text whose colour has a zero alpha byte, and blurs the world behind a screen once a frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public record DrawnText(String text, int x, int y) {
	}

	public record DrawnItem(class_1799 stack, int x, int y) {
	}

	public final List<DrawnText> texts = new ArrayList<>();
	public final List<DrawnItem> items = new ArrayList<>();
	boolean blurred;

	/** It draws on the client's window, whose height the HUD is laid out against. */
	public int method_51443() {
		return class_310.WINDOW_HEIGHT;
	}

	public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		if (color >>> 24 != 0) {
			this.texts.add(new DrawnText(text.getString(), x, y));
		}
		return x + font.method_27525(text);
	}

	public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
		this.method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, true);
	}

	public void method_51427(class_1799 stack, int x, int y) {
		// Empty stacks are recorded too; the game draws nothing for them.
		this.items.add(new DrawnItem(stack, x, y));
	}

	/** Filled rectangles are only decoration, so they are not recorded. */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}
}
