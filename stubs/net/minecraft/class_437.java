// Stand-in for the game's screen: its widgets, which it renders and hands clicks to, and its
// size, set as it opens.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Widgets from an earlier opening are cleared before init builds them again. */
	public final void method_25423(class_310 client, int width, int height) {
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		this.method_37067();
		this.method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T widget) {
		this.children.add(widget);
		return widget;
	}

	protected void method_37067() {
		this.children.clear();
	}

	public List<class_339> method_25396() {
		return List.copyOf(this.children);
	}

	public class_339 method_25399() {
		return this.focused;
	}

	public void method_25395(class_339 focused) {
		// Widgets' own focus flags stay unchanged, unlike the game.
		this.focused = focused;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 widget : this.children) {
			widget.method_25394(context, mouseX, mouseY, delta);
		}
	}

	/** The game's frame: the background first, then the screen's own render. */
	public final void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
		this.method_25420(context, mouseX, mouseY, delta);
		this.method_25394(context, mouseX, mouseY, delta);
	}

	/** The blurred world behind a screen is not drawn here, but a second blur fails as in the game. */
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		if (context.blurred) {
			throw new IllegalStateException("Can only blur once per frame");
		}
		context.blurred = true;
	}

	/** The first widget that takes the click gets the focus. */
	public boolean method_25402(class_11909 click, boolean doubled) {
		for (class_339 widget : this.method_25396()) {
			if (widget.method_25402(click, doubled)) {
				this.method_25395(widget);
				return true;
			}
		}
		return false;
	}

	/**
	 * Scrolling reaches no widget here; the game hands it to the hovered one.
	 */
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}
}
