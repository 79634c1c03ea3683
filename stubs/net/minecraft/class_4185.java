// Stand-in for the game's button, made through its builder: a click runs its press action.
package net.minecraft;

public class class_4185 extends class_339 {
	private final class_4241 onPress;

	protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	@Override
	public void method_25348(class_11909 click, boolean doubled) {
		this.onPress.onPress(this);
	}

	/** The game's button sprite is not drawn here. */
	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
	}

	@Override
	protected void method_47399(class_6382 builder) {
		this.method_37021(builder);
	}

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int x;
		private int y;
		/**
		 * A button built without method_46434 is 0 by 0 at the origin here, whereas the game's
		 * builder defaults to 150 by 20.
		 */
		private int width;
		private int height;

		private class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this.x, this.y, this.width, this.height, this.message, this.onPress);
		}
	}
}
