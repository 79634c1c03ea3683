/*
 * Provides static drawing helpers for rounded, glowing panels and buttons. TrimSelectionScreen
 * paints its custom buttons through drawWidgetButton after the default rendering. drawPanel
 * repeats the screen's own panel layering, but each glow here is a single rectangle widened by 2
 * rather than a four-step fade. drawButton and drawWidgetButton run the same steps and differ only
 * in the widget type they accept.
 */
package com.ixterio.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public final class UiTheme {
	private UiTheme() {
	}

	public static class_2561 styledText(String text) {
		return class_2561.method_43470(text);
	}

	public static void hideVanillaButton(class_4185 button) {
		button.method_25350(0.0F);
	}

	public static void drawPanel(class_332 context, int left, int top, int right, int bottom) {
		drawRoundedGlow(context, left, top, right, bottom, 12, 1433623551);
		drawRoundedGlow(context, left + 1, top + 1, right - 1, bottom - 1, 11, 862474201);
		drawRoundedRect(context, left, top, right, bottom, 12, -535221142);
		drawRoundedRect(context, left + 2, top + 2, right - 2, bottom - 2, 10, -536209605);
		drawRoundedRect(context, left + 4, top + 4, right - 4, bottom - 4, 8, -1073212880);
	}

	public static void drawButton(class_332 context, class_327 font, class_4185 button, int mouseX, int mouseY) {
		int left = button.method_46426();
		int top = button.method_46427();
		int right = left + button.method_25368();
		int bottom = top + button.method_25364();
		// The bounds are half-open. For a button at x=100 with width 20, mouseX 119 counts as
		// hovered and 120 does not.
		boolean hovered = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
		int border = hovered ? -4680961 : -8762156;
		int fill = hovered ? -8765989 : -10736978;
		int glow = hovered ? 1070049535 : 613048806;
		drawRoundedGlow(context, left, top, right, bottom, 4, glow);
		drawRoundedRect(context, left, top, right, bottom, 4, border);
		drawRoundedRect(context, left + 1, top + 1, right - 1, bottom - 1, 3, fill);
		// The text color is one of two values, chosen by field_22763.
		int textColor = button.field_22763 ? -1383681 : -6582328;
		// The label is centred horizontally, with a fixed 6-pixel offset from the top.
		context.method_27534(font, button.method_25369(), left + button.method_25368() / 2, top + 6, textColor);
	}

	public static void drawWidgetButton(class_332 context, class_327 font, class_339 widget, int mouseX, int mouseY) {
		int left = widget.method_46426();
		int top = widget.method_46427();
		int right = left + widget.method_25368();
		int bottom = top + widget.method_25364();
		boolean hovered = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
		int border = hovered ? -4680961 : -8762156;
		int fill = hovered ? -8765989 : -10736978;
		int glow = hovered ? 1070049535 : 613048806;
		drawRoundedGlow(context, left, top, right, bottom, 4, glow);
		drawRoundedRect(context, left, top, right, bottom, 4, border);
		drawRoundedRect(context, left + 1, top + 1, right - 1, bottom - 1, 3, fill);
		int textColor = widget.field_22763 ? -1383681 : -6582328;
		context.method_27534(font, widget.method_25369(), left + widget.method_25368() / 2, top + 6, textColor);
	}

	private static void drawRoundedGlow(class_332 context, int left, int top, int right, int bottom, int radius, int color) {
		// The glow is one rectangle 2 larger on every side, with its radius also raised by 2 so
		// the corners stay concentric.
		drawRoundedRect(context, left - 2, top - 2, right + 2, bottom + 2, radius + 2, color);
	}

	private static void drawRoundedRect(class_332 context, int left, int top, int right, int bottom, int radius, int color) {
		// The geometry matches the screen's own drawRoundedRect, but without its softened corner
		// pixels.
		int r = Math.max(1, radius);
		context.method_25294(left + r, top, right - r, bottom, color);
		context.method_25294(left, top + r, right, bottom - r, color);
		context.method_25294(left + 1, top + 1, left + r, top + r, color);
		context.method_25294(right - r, top + 1, right - 1, top + r, color);
		context.method_25294(left + 1, bottom - r, left + r, bottom - 1, color);
		context.method_25294(right - r, bottom - r, right - 1, bottom - 1, color);
	}
}
