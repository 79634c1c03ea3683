/*
 * Asks for a name and passes it to the parent screen's saveNamedConfig; a true result switches
 * back to the parent, and false keeps this screen open with an error line. Init creates and
 * focuses the text field and two buttons, and the draw method frames the field, echoes the typed
 * text and redraws the buttons through UiTheme.
 */
package com.ixterio.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SavePatternConfigScreen extends class_437 {

	private final TrimSelectionScreen parent;
	private final List<class_4185> styledButtons = new ArrayList<>();
	private class_342 nameField;
	private class_2561 status = class_2561.method_43473();

	public SavePatternConfigScreen(TrimSelectionScreen parent) {
		super(class_2561.method_43470("Save Pattern Config"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		int centerX = this.field_22789 / 2;
		int centerY = this.field_22790 / 2;

		this.nameField = new class_342(this.field_22793, centerX - 120, centerY - 25, 240, 20, class_2561.method_43470("Config Name"));
		// Caps the name at 64 characters.
		this.nameField.method_1880(64);
		this.nameField.method_47404(class_2561.method_43470("example: PvP Set"));
		this.nameField.method_1868(0xFFFFFFFF);
		this.nameField.method_1860(0xFFDDDDDD);
		this.nameField.method_1858(true);
		this.method_37063(this.nameField);
		// Focused at once so typing goes straight into the name field.
		this.method_25395(this.nameField);

		class_4185 save = this.method_37063(class_4185.method_46430(UiTheme.styledText("Save Config"), button -> this.saveConfig())
				.method_46434(centerX - 120, centerY + 6, 116, 20)
				.method_46431());
		class_4185 cancel = this.method_37063(class_4185.method_46430(UiTheme.styledText("Cancel"), button -> this.closeToParent())
				.method_46434(centerX + 4, centerY + 6, 116, 20)
				.method_46431());
		// Rebuilt on every init so only the buttons from the latest layout are restyled.
		this.styledButtons.clear();
		this.styledButtons.add(save);
		this.styledButtons.add(cancel);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int left = this.field_22789 / 2 - 140;
		int top = this.field_22790 / 2 - 60;
		int right = this.field_22789 / 2 + 140;
		int bottom = this.field_22790 / 2 + 50;
		UiTheme.drawPanel(context, left, top, right, bottom);

		// Guards draws that happen before init has created the field.
		if (this.nameField != null) {
			int x1 = this.nameField.method_46426() - 3;
			int y1 = this.nameField.method_46427() - 3;
			int x2 = this.nameField.method_46426() + this.nameField.method_25368() + 3;
			int y2 = this.nameField.method_46427() + this.nameField.method_25364() + 3;
			// Three fills, each inset by one pixel, build a border and background that extend 3
			// pixels past the field; they must come before the default drawing or they would cover
			// it.
			context.method_25294(x1, y1, x2, y2, 0xFF7A4CD4);
			context.method_25294(x1 + 1, y1 + 1, x2 - 1, y2 - 1, 0xFF0A173B);
			context.method_25294(x1 + 2, y1 + 2, x2 - 2, y2 - 2, 0xFF0F1F52);
		}

		super.method_25394(context, mouseX, mouseY, delta);
		for (class_4185 button : this.styledButtons) {
			UiTheme.drawButton(context, this.field_22793, button, mouseX, mouseY);
		}
		int centerX = this.field_22789 / 2;
		context.method_27534(this.field_22793, UiTheme.styledText(this.field_22785.getString()),
				centerX, this.field_22790 / 2 - 48, 0xFFFFFFFF);
		context.method_27534(this.field_22793, UiTheme.styledText("Saves to config/ExampleLocalTrims"), centerX, this.field_22790 / 2 - 36, 0xFFC2C2D8);
		context.method_51439(this.field_22793, UiTheme.styledText("Name:"), this.field_22789 / 2 - 120, this.field_22790 / 2 - 39, 0xFFF0E5FF, true);
		if (this.nameField != null) {
			String value = this.nameField.method_1882();
			if (!value.isEmpty()) {
				// Echoes the current text between the field and the buttons only once something
				// has been typed.
				context.method_51439(this.field_22793, class_2561.method_43470("Typed: " + value), this.field_22789 / 2 - 120, this.field_22790 / 2 - 1, 0xFFFFFFFF, true);
			}
		}
		if (!this.status.getString().isEmpty()) {
			context.method_27534(this.field_22793, UiTheme.styledText(this.status.getString()),
					centerX, this.field_22790 / 2 + 34, 0xFFF0D0FF);
		}
	}

	private void saveConfig() {
		String name = this.nameField.method_1882();
		// Checking the name is left to saveNamedConfig; any false result leaves this screen open
		// with the message below.
		boolean success = this.parent.saveNamedConfig(name);
		if (success) {
			this.closeToParent();
		} else {
			this.status = UiTheme.styledText("Could not save config. Enter a valid name.");
		}
	}

	private void closeToParent() {
		class_310.method_1551().method_1507(this.parent);
	}
}
