// Stand-in for the game's client: the one instance, with its player, level, options, font and
// open screen, in a 1920x1080 window at GUI scale 2.
package net.minecraft;

public class class_310 {
	static final int WINDOW_WIDTH = 960;
	static final int WINDOW_HEIGHT = 540;
	private static final class_310 INSTANCE = new class_310();

	public class_746 field_1724;
	public class_638 field_1687;
	public final class_315 field_1690 = new class_315();
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	private final class_1144 soundManager = new class_1144();

	public static class_310 method_1551() {
		return INSTANCE;
	}

	/** A screen is initialised at the window's size as it opens; null closes the open one. */
	public void method_1507(class_437 screen) {
		this.field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, WINDOW_WIDTH, WINDOW_HEIGHT);
		}
	}

	public class_1144 method_1483() {
		return this.soundManager;
	}
}
