/*
 * An invisible clickable region: its render method draws nothing, and a click runs the supplied
 * callback only while the widget is active. Narration and the click sound are delegated to
 * base-class helpers.
 */
package com.ixterio.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1144;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class ClickAreaWidget extends class_339 {
	@Environment(EnvType.CLIENT)
	public interface OnPress {
		void onPress();
	}

	private final OnPress onPress;

	public ClickAreaWidget(int x, int y, int width, int height, class_2561 message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	/**
	 * Drawing nothing keeps the area invisible, so whatever the screen paints beneath it shows
	 * through.
	 */
	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
	}

	@Override
	protected void method_47399(class_6382 builder) {
		this.method_37021(builder);
	}

	@Override
	public void method_25348(class_11909 click, boolean doubled) {
		if (this.field_22763) {
			this.onPress.onPress();
		}
	}

	@Override
	public void method_25354(class_1144 soundManager) {
		this.method_62888(soundManager);
	}
}
