/*
 * Lists saved named configs in a scrollable window of seven rows, each with Load and Delete
 * buttons, and returns to the trim selection screen that opened it. Whenever the scroll offset or
 * the config list changes, the widgets are cleared and init runs again. That pass re-reads the
 * list from the store, re-clamps the offset and drops a selection whose name vanished.
 * styledButtons mirrors the added buttons so render can paint them with the shared theme after the
 * base pass.
 */
package com.ixterio.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class LoadPatternConfigScreen extends class_437 {
	/**
	 * Row count per page; it is also the threshold above which scrolling and the position counter
	 * appear.
	 */
	private static final int ROWS_VISIBLE = 7;

	private final TrimSelectionScreen parent;
	private final List<class_4185> styledButtons = new ArrayList<>();
	private List<String> configNames = List.of();
	private int scrollOffset;
	private String selectedName;
	private class_2561 status = class_2561.method_43473();

	public LoadPatternConfigScreen(TrimSelectionScreen parent) {
		super(class_2561.method_43470("Load Pattern Config"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Re-clamping here covers a list that shrank: with 10 configs and offset 3, deleting one
		// leaves 9, so maxScroll becomes 2 and the offset drops to 2.
		configNames = TrimOverrideStore.listNamedConfigs();
		int maxScroll = Math.max(0, configNames.size() - ROWS_VISIBLE);
		scrollOffset = Math.clamp(scrollOffset, 0, maxScroll);
		if (selectedName != null && !configNames.contains(selectedName)) {
			selectedName = null;
		}

		int centerX = this.field_22789 / 2;
		int startY = this.field_22790 / 2 - 74;
		styledButtons.clear();

		styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("Back"), b -> closeToParent())
				.method_46434(centerX - 35, this.field_22790 / 2 + 90, 70, 20)
				.method_46431()));
		styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("↑"), b -> scroll(-1))
				.method_46434(centerX + 176, startY - 26, 22, 18)
				.method_46431()));
		styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("↓"), b -> scroll(1))
				.method_46434(centerX + 176, startY - 6, 22, 18)
				.method_46431()));

		// Rows shown are capped by what remains after the offset: 9 configs at offset 2 show 7,
		// and 3 configs at offset 0 show 3.
		int visible = Math.min(ROWS_VISIBLE, Math.max(0, configNames.size() - scrollOffset));
		for (int i = 0; i < visible; i++) {
			String name = configNames.get(scrollOffset + i);
			int rowY = startY + i * 22;
			styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("Load"), b -> loadConfig(name))
					.method_46434(centerX + 58, rowY, 52, 20)
					.method_46431()));
			styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("Delete"), b -> deleteConfig(name))
					.method_46434(centerX + 114, rowY, 66, 20)
					.method_46431()));
		}
	}

	/**
	 * Used by the arrow buttons; clamping to the range 0 to size minus 7 turns presses at either
	 * end into no-ops that skip the rebuild.
	 */
	private void scroll(int delta) {
		int maxScroll = Math.max(0, configNames.size() - ROWS_VISIBLE);
		int next = Math.clamp(scrollOffset + delta, 0, maxScroll);
		if (next != scrollOffset) {
			scrollOffset = next;
			this.method_37067();
			this.method_25426();
		}
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// With 7 or fewer configs there is nothing to scroll, and a sideways-only wheel moves no
		// row, so those events go to the default handling.
		if (configNames.size() > ROWS_VISIBLE && verticalAmount != 0) {
			int maxScroll = configNames.size() - ROWS_VISIBLE;
			// Upward wheel motion scrolls one row up and downward motion one row down, whatever
			// the magnitude.
			int dir = verticalAmount > 0 ? -1 : 1;
			int next = Math.clamp(scrollOffset + dir, 0, maxScroll);
			// At either end the offset stays the same, so the event falls through to the base
			// handler.
			if (next != scrollOffset) {
				scrollOffset = next;
				this.method_37067();
				this.method_25426();
				return true;
			}
		}
		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		int left = this.field_22789 / 2 - 196;
		int top = this.field_22790 / 2 - 104;
		int right = this.field_22789 / 2 + 196;
		int bottom = this.field_22790 / 2 + 120;
		// The panel is drawn first so the base pass paints widgets over it, and the themed button
		// faces are then painted on top of those.
		UiTheme.drawPanel(context, left, top, right, bottom);

		super.method_25394(context, mouseX, mouseY, deltaTicks);

		for (class_4185 styled : styledButtons) {
			UiTheme.drawButton(context, this.field_22793, styled, mouseX, mouseY);
		}

		int centerX = this.field_22789 / 2;
		context.method_27534(this.field_22793, UiTheme.styledText(this.field_22785.getString()), centerX, this.field_22790 / 2 - 92, 0xFFFFFFFF);
		context.method_27534(this.field_22793, UiTheme.styledText("config/ExampleLocalTrims"), centerX, this.field_22790 / 2 - 80, 0xFFC2C2D8);

		int startY = this.field_22790 / 2 - 74;
		if (configNames.isEmpty()) {
			context.method_27534(this.field_22793, UiTheme.styledText("No configs found."), centerX, startY + 24, 0xFFD0D0D0);
		} else {
			int visible = Math.min(ROWS_VISIBLE, configNames.size() - scrollOffset);
			for (int i = 0; i < visible; i++) {
				int rowY = startY + i * 22;
				String name = configNames.get(scrollOffset + i);
				boolean selected = name.equals(selectedName);
				int bg = selected ? 0xFF1A3058 : 0xFF08102A;
				context.method_25294(centerX - 186, rowY, centerX + 52, rowY + 20, bg);
				context.method_25294(centerX - 186, rowY, centerX - 184, rowY + 20, selected ? 0xFFFFE08A : 0xFFB892FF);
				// The name is drawn twice at the same spot, first in white with a shadow and then
				// tinted without one, so the tint sits over the shadowed layer.
				context.method_51439(this.field_22793, class_2561.method_43470(name), centerX - 180, rowY + 6, 0xFFFFFFFF, true);
				context.method_51439(this.field_22793, class_2561.method_43470(name), centerX - 180, rowY + 6, 0xFFE6D2FF, false);
			}
			if (configNames.size() > ROWS_VISIBLE) {
				// Shows a one-based range: offset 2 with 7 visible out of 12 reads "3-9 / 12".
				context.method_51439(this.field_22793, UiTheme.styledText((scrollOffset + 1) + "-" + (scrollOffset + visible) + " / " + configNames.size()),
						centerX + 132, startY - 18, 0xFFC2C2D8, false);
			}
		}

		if (!status.getString().isEmpty()) {
			context.method_27534(this.field_22793, UiTheme.styledText(status.getString()), centerX, this.field_22790 / 2 + 60, 0xFFF0D0FF);
		}
	}

	private void loadConfig(String name) {
		this.selectedName = name;
		// The parent decides whether loading succeeded; on failure the screen stays open and shows
		// a status line instead of closing.
		boolean loaded = parent.loadNamedConfig(name);
		if (loaded) {
			closeToParent();
		} else {
			status = UiTheme.styledText("Could not load config.");
		}
	}

	private void deleteConfig(String name) {
		boolean deleted = TrimOverrideStore.deleteNamedConfig(name);
		status = deleted ? UiTheme.styledText("Deleted: " + name) : UiTheme.styledText("Could not delete: " + name);
		if (name.equals(selectedName)) {
			selectedName = null;
		}
		// Rebuilding after a delete re-reads the list, so the removed row and its buttons
		// disappear and the offset is re-clamped.
		this.method_37067();
		this.method_25426();
	}

	private void closeToParent() {
		class_310.method_1551().method_1507(parent);
	}
}
