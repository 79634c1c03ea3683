// Stand-in for the game's clickable widget: place, size, message and active flag; a click on an
// active, visible widget plays its sound and runs its click.
package net.minecraft;

public abstract class class_339 {
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private class_2561 message;
	public boolean field_22763 = true;
	public boolean field_22764 = true;
	protected float field_22765 = 1.0F;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int method_46426() {
		return this.x;
	}

	public int method_46427() {
		return this.y;
	}

	public int method_25368() {
		return this.width;
	}

	public int method_25364() {
		return this.height;
	}

	public class_2561 method_25369() {
		return this.message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void method_25350(float alpha) {
		this.field_22765 = alpha;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (this.field_22764) {
			this.method_48579(context, mouseX, mouseY, delta);
		}
	}

	protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

	protected abstract void method_47399(class_6382 builder);

	/** Nothing is narrated here. */
	protected void method_37021(class_6382 builder) {
	}

	/**
	 * Any click counts here; the game takes only its valid buttons.
	 */
	public boolean method_25402(class_11909 click, boolean doubled) {
		if (!this.field_22763 || !this.field_22764 || click.x() < this.x || click.y() < this.y
				|| click.x() >= this.x + this.width || click.y() >= this.y + this.height) {
			return false;
		}
		this.method_25354(class_310.method_1551().method_1483());
		this.method_25348(click, doubled);
		return true;
	}

	public void method_25348(class_11909 click, boolean doubled) {
	}

	public void method_25354(class_1144 soundManager) {
		method_62888(soundManager);
	}

	/** The click sound would play here; there is no audio device. */
	public static void method_62888(class_1144 soundManager) {
	}
}
