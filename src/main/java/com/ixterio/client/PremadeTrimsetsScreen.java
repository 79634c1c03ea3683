/*
 * Lists the bundled premade trimsets, lets the player pick one with per-row Select buttons, and
 * hands its stored config to the parent screen through applyStoredConfig before switching back to
 * it. Arrow buttons and the mouse wheel move scrollOffset, then clear and rebuild the widgets so
 * each Select button's captured index matches the rows now shown. The draw method reads the same
 * scrollOffset and selectedIndex to draw rows, the highlight, names and armour previews.
 * styledButtons mirrors the buttons added during init so UiTheme can redraw them after the default
 * widget drawing.
 */
package com.ixterio.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5455;

@Environment(EnvType.CLIENT)
public class PremadeTrimsetsScreen extends class_437 {

	/**
	 * Rows are 20 pixels tall on a 22-pixel pitch, so seven rows span 152 pixels below startY.
	 */
	private static final int ROWS_VISIBLE = 7;
	private static final int ROW_HEIGHT = 22;
	private static final int NAME_MAX_WIDTH = 78;
	/**
	 * Preview icons start 90 pixels left of centre and advance 15 pixels per armour slot.
	 */
	private static final int PREVIEW_FIRST_X = -90;
	private static final int PREVIEW_STEP = 15;
	private static final int ROW_HIGHLIGHT_RIGHT_OFFSET = 130;

	private final TrimSelectionScreen parent;
	private final List<class_4185> styledButtons = new ArrayList<>();

	private final List<PremadeTrimsetLoader.PremadeEntry> entries;
	/**
	 * Index of the first visible entry, kept within 0..max(0, size - 7); with 10 entries the
	 * largest offset is 3.
	 */
	private int scrollOffset;
	/** Selected row; -1 = nothing selected yet (must pick before loading). */
	private int selectedIndex = -1;
	/**
	 * Stays empty until a load is attempted with no selection; the draw method shows it only when
	 * non-empty.
	 */
	private class_2561 status = class_2561.method_43473();

	public PremadeTrimsetsScreen(TrimSelectionScreen parent) {
		super(class_2561.method_43470("Premade trimsets"));
		this.parent = parent;
		// Read once here, so the rows reflect the bundled list as it was when this screen was
		// built.
		this.entries = PremadeTrimsetLoader.listBundled();
	}

	@Override
	protected void method_25426() {
		// Init runs again on resize as well as on scroll, so the offset is re-clamped each time; 5
		// entries give a maximum of 0, and 10 give 3.
		int maxScroll = Math.max(0, entries.size() - ROWS_VISIBLE);
		this.scrollOffset = Math.clamp(this.scrollOffset, 0, maxScroll);
		// Keeps a stale selection inside the list; an empty list turns it into -1, meaning nothing
		// selected.
		if (this.selectedIndex >= this.entries.size()) {
			this.selectedIndex = this.entries.size() - 1;
		}

		int centerX = this.field_22789 / 2;
		// Must match startY in the draw method so each Select button lines up with its drawn row.
		int startY = this.field_22790 / 2 - 74;

		// Cleared because the widgets were removed before this rebuild; stale entries would
		// otherwise still be drawn.
		this.styledButtons.clear();
		this.styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("Back"), button -> this.closeToParent())
				.method_46434(centerX - 35, this.field_22790 / 2 + 110, 70, 20)
				.method_46431()));
		this.styledButtons.add(this.method_37063(class_4185.method_46430(
						UiTheme.styledText("Load premade trims"),
						button -> this.loadSelected())
				.method_46434(centerX - 70, this.field_22790 / 2 + 84, 140, 20)
				.method_46431()));
		this.styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("\u2191"), button -> this.scroll(-1))
				.method_46434(centerX + 176, startY - 26, 22, 18)
				.method_46431()));
		this.styledButtons.add(this.method_37063(class_4185.method_46430(UiTheme.styledText("\u2193"), button -> this.scroll(1))
				.method_46434(centerX + 176, startY - 6, 22, 18)
				.method_46431()));

		// With 10 entries at offset 3 this gives min(7, 7) = 7 rows; the max(0, ...) keeps an
		// empty list at zero rows.
		int visible = Math.min(ROWS_VISIBLE, Math.max(0, this.entries.size() - this.scrollOffset));
		for (int i = 0; i < visible; i++) {
			int rowY = startY + i * ROW_HEIGHT;
			// idx is the absolute entry index, captured per row so the lambda selects the right
			// entry at any scroll offset.
			int idx = this.scrollOffset + i;
			this.styledButtons.add(this.method_37063(class_4185.method_46430(
							UiTheme.styledText("Select"),
							button -> this.selectedIndex = idx)
					.method_46434(centerX + 132, rowY, 48, 20)
					.method_46431()));
		}
	}

	/**
	 * Rebuilds only when the clamped offset actually changes, so pressing an arrow at either end
	 * does nothing.
	 */
	private void scroll(int delta) {
		int maxScroll = Math.max(0, this.entries.size() - ROWS_VISIBLE);
		int next = Math.clamp(this.scrollOffset + delta, 0, maxScroll);
		if (next != this.scrollOffset) {
			this.scrollOffset = next;
			// Removes the old widgets and reruns init so the Select buttons are recreated for the
			// new visible range.
			this.method_37067();
			this.method_25426();
		}
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Only vertical wheel motion over an overflowing list scrolls; other events go to the
		// default handling. Wheel up (positive scrollY) moves the view one row up.
		if (this.entries.size() > ROWS_VISIBLE && scrollY != 0) {
			int maxScroll = this.entries.size() - ROWS_VISIBLE;
			int dir = scrollY > 0 ? -1 : 1;
			int next = Math.clamp(this.scrollOffset + dir, 0, maxScroll);
			if (next != this.scrollOffset) {
				this.scrollOffset = next;
				this.method_37067();
				this.method_25426();
				// Consumes the wheel event only when the view moved; at either end it falls
				// through to the default handling.
				return true;
			}
		}
		return super.method_25401(mouseX, mouseY, scrollX, scrollY);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int left = this.field_22789 / 2 - 196;
		int top = this.field_22790 / 2 - 104;
		int right = this.field_22789 / 2 + 196;
		int bottom = this.field_22790 / 2 + 136;
		UiTheme.drawPanel(context, left, top, right, bottom);

		int centerX = this.field_22789 / 2;
		context.method_27534(this.field_22793, UiTheme.styledText(this.field_22785.getString()),
				centerX, this.field_22790 / 2 - 92, 0xFFFFFFFF);
		context.method_27534(this.field_22793, UiTheme.styledText("Bundled trimsets (trimsets/*.json)"),
				centerX, this.field_22790 / 2 - 80, 0xFFC2C2D8);

		int startY = this.field_22790 / 2 - 74;
		class_5455 access = registryAccess();
		if (this.entries.isEmpty()) {
			context.method_27534(this.field_22793,
					UiTheme.styledText("No premade trimsets found."),
					centerX, startY + 24, 0xFFD0D0D0);
		} else {
			// This is positive here because the list is non-empty and the offset never exceeds
			// size - 7, or 0 for short lists.
			int visible = Math.min(ROWS_VISIBLE, this.entries.size() - this.scrollOffset);
			for (int i = 0; i < visible; i++) {
				int rowY = startY + i * ROW_HEIGHT;
				int idx = this.scrollOffset + i;
				boolean selected = idx == this.selectedIndex;
				// The selected row gets a lighter background and a gold left stripe instead of the
				// purple one.
				int bg = selected ? 0xFF1A3058 : 0xFF08102A;
				int rowRight = centerX + ROW_HIGHLIGHT_RIGHT_OFFSET;
				context.method_25294(centerX - 186, rowY, rowRight, rowY + 20, bg);
				context.method_25294(centerX - 186, rowY, centerX - 184, rowY + 20, selected ? 0xFFFFE08A : 0xFFB892FF);
				String name = ellipsizeName(this.entries.get(idx).displayName());
				// The name is drawn twice at the same spot: first white with a shadow, then
				// lavender without, leaving lavender text over the shadow.
				context.method_51439(this.field_22793, class_2561.method_43470(name),
						centerX - 180, rowY + 6, 0xFFFFFFFF, true);
				context.method_51439(this.field_22793, class_2561.method_43470(name),
						centerX - 180, rowY + 6, 0xFFE6D2FF, false);

				TrimOverrideStore.StoredConfig cfg = this.entries.get(idx).config();
				int px = centerX + PREVIEW_FIRST_X;
				for (class_1304 slot : ArmorTrimPreviewUtil.ARMOR_PREVIEW_ORDER) {
					// A slot missing from the config yields null from the map, and that value is
					// passed straight to the preview builder.
					TrimOverrideStore.TrimOverrideData data = cfg.slotData().get(slot);
					// access is null when neither a player nor a world is loaded.
					class_1799 stack = ArmorTrimPreviewUtil.netheriteArmorWithTrim(slot, data, access);
					context.method_51427(stack, px, rowY + 2);
					px += PREVIEW_STEP;
				}
			}
			// Shows the visible range; at offset 3 with 7 rows of 10 entries it reads "4-10 / 10".
			if (this.entries.size() > ROWS_VISIBLE) {
				context.method_51439(this.field_22793,
						UiTheme.styledText((this.scrollOffset + 1) + "-"
								+ (this.scrollOffset + visible) + " / " + this.entries.size()),
						centerX + 132, startY - 18, 0xFFC2C2D8, false);
			}
		}

		// The default drawing runs after the panel and rows so widgets appear on top, then the
		// styled buttons are painted over it.
		super.method_25394(context, mouseX, mouseY, delta);
		for (class_4185 button : this.styledButtons) {
			UiTheme.drawButton(context, this.field_22793, button, mouseX, mouseY);
		}
		if (!this.status.getString().isEmpty()) {
			context.method_27534(this.field_22793, UiTheme.styledText(this.status.getString()),
					centerX, this.field_22790 / 2 + 58, 0xFFF0D0FF);
		}
	}

	/**
	 * Drops one trailing character at a time until name plus "..." fits in 78 pixels; at least one
	 * character is kept, so a single very wide glyph can still overflow.
	 */
	private String ellipsizeName(String raw) {
		if (raw == null || raw.isEmpty()) {
			return "";
		}
		if (this.field_22793.method_1727(raw) <= NAME_MAX_WIDTH) {
			return raw;
		}
		String ellipsis = "...";
		String name = raw;
		while (name.length() > 1 && this.field_22793.method_1727(name + ellipsis) > NAME_MAX_WIDTH) {
			name = name.substring(0, name.length() - 1);
		}
		return name + ellipsis;
	}

	/**
	 * Prefers the player's registry access, then the world's, and returns null when neither
	 * exists.
	 */
	private static class_5455 registryAccess() {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 != null) {
			return mc.field_1724.method_56673();
		}
		if (mc.field_1687 != null) {
			return mc.field_1687.method_30349();
		}
		return null;
	}

	private void loadSelected() {
		// Covers the initial -1 and any index outside the list.
		if (this.selectedIndex < 0 || this.selectedIndex >= this.entries.size()) {
			this.status = UiTheme.styledText("Select a trimset first.");
			return;
		}
		this.parent.applyStoredConfig(this.entries.get(this.selectedIndex).config());
		this.closeToParent();
	}

	private void closeToParent() {
		class_310.method_1551().method_1507(this.parent);
	}
}
