// Stand-in for the game's edit box: it keeps its text within its max length.
package net.minecraft;

public class class_342 extends class_339 {
	private String text = "";
	private int maxLength = 32;

	public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		this.method_1852(this.text);
	}

	public void method_1852(String text) {
		this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
	}

	public String method_1882() {
		return this.text;
	}

	/** The placeholder, colours and background only change how the box is drawn, which it is not here. */
	public void method_47404(class_2561 placeholder) {
	}

	public void method_1868(int color) {
	}

	public void method_1860(int color) {
	}

	public void method_1858(boolean drawsBackground) {
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
	}

	@Override
	protected void method_47399(class_6382 builder) {
		this.method_37021(builder);
	}
}
