/*
 * Builds and draws a client-side editor that holds one trim pattern, one material and one on/off
 * flag for each of the four ARMOR_SLOTS entries. The constructor loads the id lists and then the
 * saved state from TrimOverrideStore. method_25426 creates every clickable area and records each
 * one in styledButtons so that method_25394 can paint them with UiTheme. The arrow buttons step
 * the selections through the id lists, and the ON/OFF buttons flip the flags. Save writes every
 * slot back to TrimOverrideStore. Named configs are taken as per-slot snapshots, and a loaded
 * config only accepts ids that appear in the lists.
 */
package com.ixterio.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class TrimSelectionScreen extends class_437 {
	/**
	 * The panel is 376 wide, centred on the screen, and starts 118 above the vertical centre.
	 * renderMainPanel and the credit placement in method_25394 both derive its edges from these
	 * values.
	 */
	private static final int PANEL_HALF_WIDTH = 188;
	private static final int PANEL_TOP_OFFSET = 118;
	private static final int PANEL_HEIGHT = 238;
	/**
	 * The position in this array is the slot index for every per-slot array below and for the
	 * top-to-bottom row order on screen.
	 */
	private static final class_1304[] ARMOR_SLOTS = new class_1304[]{
		class_1304.field_6169,
		class_1304.field_6174,
		class_1304.field_6172,
		class_1304.field_6166
	};
	/**
	 * These lists set the cycling order and the allowed set: saved or loaded ids are accepted only
	 * if they appear here.
	 */
	private final List<class_2960> patternIds = new ArrayList<>();
	private final List<class_2960> materialIds = new ArrayList<>();
	/**
	 * There is one mutable selection per slot at the same index as ARMOR_SLOTS, filled in the
	 * constructor, so render never sees a null entry.
	 */
	private final SlotSelection[] selections = new SlotSelection[ARMOR_SLOTS.length];
	private final class_4185[] prevPatternButtons = new class_4185[ARMOR_SLOTS.length];
	private final class_4185[] nextPatternButtons = new class_4185[ARMOR_SLOTS.length];
	private final class_4185[] prevMaterialButtons = new class_4185[ARMOR_SLOTS.length];
	private final class_4185[] nextMaterialButtons = new class_4185[ARMOR_SLOTS.length];
	/**
	 * Every area created in method_25426 is added here so renderCustomButtons draws it. The list
	 * is cleared at the start of each method_25426 so that a rebuild does not keep stale entries.
	 */
	private final List<ClickAreaWidget> styledButtons = new ArrayList<>();
	private final boolean[] slotTrimEnabled = new boolean[ARMOR_SLOTS.length];
	/**
	 * Entries stay null until method_25426 runs, which is why refreshSlotToggle and
	 * applyStoredConfig check for null before touching them.
	 */
	private final ClickAreaWidget[] slotTrimToggles = new ClickAreaWidget[ARMOR_SLOTS.length];
	private ClickAreaWidget saveButton;
	private ClickAreaWidget saveConfigButton;
	private ClickAreaWidget loadConfigButton;

	/**
	 * loadTrimIds must run first, because initializeSelections validates saved ids against the
	 * lists.
	 */
	public TrimSelectionScreen() {
		super(class_2561.method_43470("Local Trim Customizer"));
		this.loadTrimIds();
		this.initializeSelections();
	}

	@Override
	protected void method_25426() {
		int centerX = this.field_22789 / 2;
		// The first slot row sits 88 above the vertical centre, and each row is 46 lower. For a
		// height of 480, y is 152, the rows are at 152, 198, 244 and 290, and the bottom buttons
		// are at 342.
		int y = this.field_22790 / 2 - 88;
		this.styledButtons.clear();
		// The premade screen receives this instance as its constructor argument.
		ClickAreaWidget premadeButton = this.method_37063(new ClickAreaWidget(centerX - 80, y - 48, 160, 20, styledText("Premade trimsets"), () -> class_310.method_1551().method_1507(new PremadeTrimsetsScreen(this))));
		this.styledButtons.add(premadeButton);

		for (int i = 0; i < ARMOR_SLOTS.length; ++i) {
			int rowY = y + i * 46;
			// The lambdas below need an effectively final copy of the loop counter.
			final int index = i;
			// The toggle starts with empty text. Its ON/OFF label is set by the refresh loop after
			// all rows exist.
			this.slotTrimToggles[i] = this.method_37063(new ClickAreaWidget(centerX - 188, rowY + 2, 28, 20, class_2561.method_43473(), () -> {
				this.slotTrimEnabled[index] = !this.slotTrimEnabled[index];
				this.refreshSlotToggle(index);
			}));
			this.styledButtons.add(this.slotTrimToggles[i]);
			// The pattern arrows sit at centerX-158 and centerX-14, and the material arrows at
			// centerX+20 and centerX+164. The labels and icons in method_25394 use matching
			// offsets, so both must change together.
			ClickAreaWidget prevPattern = this.method_37063(new ClickAreaWidget(centerX - 158, rowY, 20, 20, styledText("<"), () -> this.cyclePattern(index, -1)));
			ClickAreaWidget nextPattern = this.method_37063(new ClickAreaWidget(centerX - 14, rowY, 20, 20, styledText(">"), () -> this.cyclePattern(index, 1)));
			this.styledButtons.add(prevPattern);
			this.styledButtons.add(nextPattern);
			ClickAreaWidget prevMaterial = this.method_37063(new ClickAreaWidget(centerX + 20, rowY, 20, 20, styledText("<"), () -> this.cycleMaterial(index, -1)));
			ClickAreaWidget nextMaterial = this.method_37063(new ClickAreaWidget(centerX + 164, rowY, 20, 20, styledText(">"), () -> this.cycleMaterial(index, 1)));
			this.styledButtons.add(prevMaterial);
			this.styledButtons.add(nextMaterial);
		}

		// This labels every toggle from slotTrimEnabled. It is needed because the flags were
		// loaded before the widgets existed.
		for (int i = 0; i < ARMOR_SLOTS.length; ++i) {
			this.refreshSlotToggle(i);
		}

		this.saveButton = this.method_37063(new ClickAreaWidget(centerX - 50, y + 190, 100, 20, styledText("Save"), this::saveAndClose));
		this.styledButtons.add(this.saveButton);
		this.saveConfigButton = this.method_37063(new ClickAreaWidget(centerX + 56, y + 190, 130, 20, styledText("Save Pattern Config"), this::openSaveConfigScreen));
		this.styledButtons.add(this.saveConfigButton);
		this.loadConfigButton = this.method_37063(new ClickAreaWidget(centerX - 186, y + 190, 98, 20, styledText("Load Config"), this::openLoadConfigScreen));
		this.styledButtons.add(this.loadConfigButton);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The game draws the background before render. Order sets the rest of the layering: the
		// panel, then the vanilla widgets, then the custom button look over them, then the text.
		this.renderMainPanel(context);
		super.method_25394(context, mouseX, mouseY, delta);
		this.renderCustomButtons(context, mouseX, mouseY);
		int centerX = this.field_22789 / 2;
		// The title sits 16 above the first row's y, with the subtitle 12 below it.
		int y = this.field_22790 / 2 - 104;
		context.method_27534(this.field_22793, styledText(this.field_22785.getString()), centerX, y, -1);
		context.method_27534(this.field_22793, styledText("Only visible to you (client-side)"), centerX, y + 12, -4013352);

		for (int i = 0; i < ARMOR_SLOTS.length; ++i) {
			// This must use the same formula as method_25426, or the labels and icons drift away
			// from their buttons.
			int rowY = this.field_22790 / 2 - 88 + i * 46;
			SlotSelection selection = this.selections[i];
			context.method_51439(this.field_22793, styledText(slotName(ARMOR_SLOTS[i])), centerX - 158, rowY - 10, -1, false);
			context.method_51439(this.field_22793, styledText("Pattern"), centerX - 134, rowY + 6, -2039584, false);
			context.method_51439(this.field_22793, styledText("Material"), centerX + 48, rowY + 6, -2039584, false);
			context.method_51427(this.resolveArmorPieceItem(ARMOR_SLOTS[i]), centerX - 86, rowY + 2);
			context.method_51427(this.resolvePatternItem(selection.patternId), centerX - 66, rowY + 2);
			context.method_51427(this.resolveMaterialItem(selection.materialId), centerX + 122, rowY + 2);
			context.method_51439(this.field_22793, styledText("Selected: " + selection.patternId.method_12832()), centerX - 158, rowY + 24, -4144960, false);
			context.method_51439(this.field_22793, styledText("Selected: " + selection.materialId.method_12832()), centerX + 20, rowY + 24, -4144960, false);
		}

		// The panel edges are recomputed as in renderMainPanel. The credit is right-aligned 10
		// inside the right edge by subtracting its measured width, and drawn 12 above the bottom.
		int panelLeft = this.field_22789 / 2 - PANEL_HALF_WIDTH;
		int panelTop = this.field_22790 / 2 - PANEL_TOP_OFFSET;
		int panelRight = panelLeft + PANEL_HALF_WIDTH * 2;
		int panelBottom = panelTop + PANEL_HEIGHT;
		class_2561 credit = styledText("mod by SampleAuthor :D");
		int creditX = panelRight - this.field_22793.method_27525(credit) - 10;
		int creditY = panelBottom - 12;
		context.method_51439(this.field_22793, credit, creditX, creditY, -994561, true);
	}

	private class_1799 resolvePatternItem(class_2960 patternId) {
		// The template id is the pattern's path plus a fixed suffix, so "sentry" becomes
		// "sentry_armor_trim_smithing_template". If the lookup's Optional is empty, the icon falls
		// back to class_1802.field_8407.
		class_2960 templateId = class_2960.method_60656(patternId.method_12832() + "_armor_trim_smithing_template");
		class_1792 item = class_7923.field_41178.method_17966(templateId).orElse(class_1802.field_8407);
		return new class_1799(item);
	}

	private class_1799 resolveArmorPieceItem(class_1304 slot) {
		class_1792 item;
		// Each of the four ARMOR_SLOTS values has its own item. Any other value gets the same item
		// as field_6174.
		switch(slot) {
			case field_6169 -> item = class_1802.field_22027;
			case field_6174 -> item = class_1802.field_22028;
			case field_6172 -> item = class_1802.field_22029;
			case field_6166 -> item = class_1802.field_22030;
			default -> item = class_1802.field_22028;
		}

		return new class_1799(item);
	}

	private void renderMainPanel(class_332 context) {
		int panelLeft = this.field_22789 / 2 - PANEL_HALF_WIDTH;
		int panelTop = this.field_22790 / 2 - PANEL_TOP_OFFSET;
		int panelRight = panelLeft + PANEL_HALF_WIDTH * 2;
		int panelBottom = panelTop + PANEL_HEIGHT;
		this.drawRoundedGlowPanel(context, panelLeft, panelTop, panelRight, panelBottom);
	}

	private void renderCustomButtons(class_332 context, int mouseX, int mouseY) {
		for(ClickAreaWidget button : this.styledButtons) {
			UiTheme.drawWidgetButton(context, this.field_22793, button, mouseX, mouseY);
		}
	}

	/**
	 * Two glow passes draw first, then three rectangles, each inset 2 further with a radius 2
	 * smaller, so the innermost layer is painted last.
	 */
	private void drawRoundedGlowPanel(class_332 context, int left, int top, int right, int bottom) {
		this.drawRoundedGlow(context, left, top, right, bottom, 12, 1433623551);
		this.drawRoundedGlow(context, left + 1, top + 1, right - 1, bottom - 1, 11, 862474201);
		this.drawRoundedRect(context, left, top, right, bottom, 12, -535221142);
		this.drawRoundedRect(context, left + 2, top + 2, right - 2, bottom - 2, 10, -536209605);
		this.drawRoundedRect(context, left + 4, top + 4, right - 4, bottom - 4, 8, -1073212880);
	}

	private void drawRoundedGlow(class_332 context, int left, int top, int right, int bottom, int radius, int color) {
		// Outer layers get a lower alpha so the glow fades outwards
		for(int i = 4; i >= 1; --i) {
			// Only the top byte is scaled, and the outermost ring is drawn first. If the top byte
			// is 160, i=4 gives 32, i=3 gives 40, i=2 gives 53 and i=1 gives 80. The floor of 10
			// keeps faint colors from vanishing.
			int alphaStep = Math.max(10, (color >>> 24 & 255) / (i + 1));
			int stepped = alphaStep << 24 | color & 16777215;
			// The radius grows by the same i as the offset, so each ring's corners stay concentric
			// with the panel.
			this.drawRoundedRect(context, left - i, top - i, right + i, bottom + i, Math.max(1, radius + i), stepped);
		}
	}

	private void drawRoundedRect(class_332 context, int left, int top, int right, int bottom, int radius, int color) {
		// The radius is clamped to 1 so that a radius of 0 or below cannot produce inverted corner
		// ranges.
		int r = Math.max(1, radius);
		// The first two calls cover the span narrowed by r horizontally and the span narrowed by r
		// vertically. The next four cover the corner squares inset by one pixel, so the outermost
		// corner pixel is left out.
		context.method_25294(left + r, top, right - r, bottom, color);
		context.method_25294(left, top + r, right, bottom - r, color);
		context.method_25294(left + 1, top + 1, left + r, top + r, color);
		context.method_25294(right - r, top + 1, right - 1, top + r, color);
		context.method_25294(left + 1, bottom - r, left + r, bottom - 1, color);
		context.method_25294(right - r, bottom - r, right - 1, bottom - 1, color);
		// Semi-transparent corner pixels soften the edges
		int soft = color & 16777215 | 1291845632;
		context.method_25294(left + 1, top + 1, left + 2, top + 2, soft);
		context.method_25294(right - 2, top + 1, right - 1, top + 2, soft);
		context.method_25294(left + 1, bottom - 2, left + 2, bottom - 1, soft);
		context.method_25294(right - 2, bottom - 2, right - 1, bottom - 1, soft);
	}

	private static class_2561 styledText(String text) {
		return class_2561.method_43470(text);
	}

	private class_1799 resolveMaterialItem(class_2960 materialId) {
		class_2960 itemId;
		// The switch maps a material path to an item path. Any unlisted path falls back to
		// "iron_ingot", and a failed lookup falls back to class_1802.field_8620.
		switch(materialId.method_12832()) {
			case "amethyst":
				itemId = class_2960.method_60656("amethyst_shard");
				break;
			case "copper":
				itemId = class_2960.method_60656("copper_ingot");
				break;
			case "diamond":
				itemId = class_2960.method_60656("diamond");
				break;
			case "emerald":
				itemId = class_2960.method_60656("emerald");
				break;
			case "gold":
				itemId = class_2960.method_60656("gold_ingot");
				break;
			case "iron":
				itemId = class_2960.method_60656("iron_ingot");
				break;
			case "lapis":
				itemId = class_2960.method_60656("lapis_lazuli");
				break;
			case "netherite":
				itemId = class_2960.method_60656("netherite_ingot");
				break;
			case "quartz":
				itemId = class_2960.method_60656("quartz");
				break;
			case "redstone":
				itemId = class_2960.method_60656("redstone");
				break;
			case "resin":
				itemId = class_2960.method_60656("resin_brick");
				break;
			default:
				itemId = class_2960.method_60656("iron_ingot");
		}

		class_1792 item = class_7923.field_41178.method_17966(itemId).orElse(class_1802.field_8620);
		return new class_1799(item);
	}

	private static void addDefaults(List<class_2960> target, String... ids) {
		for(String id : ids) {
			target.add(class_2960.method_60656(id));
		}
	}

	/**
	 * The caller must pass a non-empty list, since size is used as a modulus. An id missing from
	 * the list counts as index 0. Example: size 18, current at 0, delta -1 gives raw -1, and -1 %
	 * 18 is -1, so adding 18 yields 17, the last entry.
	 */
	private static int nextIndex(List<class_2960> values, class_2960 current, int delta) {
		int currentIndex = values.indexOf(current);
		if (currentIndex < 0) {
			currentIndex = 0;
		}

		int raw = currentIndex + delta;
		int size = values.size();
		int wrapped = raw % size;
		if (wrapped < 0) {
			wrapped += size;
		}

		return wrapped;
	}

	private static String slotName(class_1304 slot) {
		String name;
		switch(slot) {
			case field_6169 -> name = "Helmet";
			case field_6174 -> name = "Chestplate";
			case field_6172 -> name = "Leggings";
			case field_6166 -> name = "Boots";
			// Slots outside the four ARMOR_SLOTS values show the name returned by method_5923.
			default -> name = slot.method_5923();
		}

		return name;
	}

	private void cyclePattern(int index, int delta) {
		// The emptiness check keeps nextIndex from taking a modulus by zero.
		if (!this.patternIds.isEmpty()) {
			SlotSelection selection = this.selections[index];
			selection.patternId = this.patternIds.get(nextIndex(this.patternIds, selection.patternId, delta));
		}
	}

	private void cycleMaterial(int index, int delta) {
		if (!this.materialIds.isEmpty()) {
			SlotSelection selection = this.selections[index];
			selection.materialId = this.materialIds.get(nextIndex(this.materialIds, selection.materialId, delta));
		}
	}

	private void loadTrimIds() {
		// Clearing first makes repeated calls idempotent. The listed order is the cycling order,
		// and the first entry becomes the default selection.
		this.patternIds.clear();
		this.materialIds.clear();
		addDefaults(this.patternIds, "sentry", "dune", "coast", "wild", "ward", "eye", "vex", "tide", "snout", "rib", "spire", "wayfinder", "shaper", "silence", "raiser", "host", "flow", "bolt");
		addDefaults(this.materialIds, "quartz", "iron", "netherite", "redstone", "copper", "gold", "emerald", "diamond", "lapis", "amethyst", "resin");
	}

	/**
	 * Must run after loadTrimIds, since both the defaults and the checks on saved ids read the
	 * lists. A saved id not in the lists is replaced by the first entry.
	 */
	private void initializeSelections() {
		for(int i = 0; i < ARMOR_SLOTS.length; ++i) {
			class_1304 slot = ARMOR_SLOTS[i];
			// These literal ids are used only if a list is empty.
			class_2960 defaultPattern = this.patternIds.isEmpty() ? class_2960.method_60656("sentry") : this.patternIds.get(0);
			class_2960 defaultMaterial = this.materialIds.isEmpty() ? class_2960.method_60656("quartz") : this.materialIds.get(0);
			TrimOverrideStore.TrimOverrideData saved = TrimOverrideStore.get(slot).orElse(null);
			// A saved id that is absent from the list is replaced by the default, while the
			// pattern and material are checked independently.
			class_2960 pattern = saved != null && this.patternIds.contains(saved.patternId()) ? saved.patternId() : defaultPattern;
			class_2960 material = saved != null && this.materialIds.contains(saved.materialId()) ? saved.materialId() : defaultMaterial;
			this.selections[i] = new SlotSelection(pattern, material);
			// The on/off flag is read separately from the pattern data, so a slot can keep its
			// selection while disabled.
			this.slotTrimEnabled[i] = TrimOverrideStore.isSlotEnabled(slot);
		}
	}

	/**
	 * Every slot's flag and selection go to the store before one TrimOverrideStore.save call. Then
	 * method_1507 receives null, where other handlers pass a new screen.
	 */
	private void saveAndClose() {
		for(int i = 0; i < ARMOR_SLOTS.length; ++i) {
			class_1304 slot = ARMOR_SLOTS[i];
			TrimOverrideStore.setSlotEnabled(slot, this.slotTrimEnabled[i]);
			TrimOverrideStore.set(slot, new TrimOverrideStore.TrimOverrideData(this.selections[i].patternId, this.selections[i].materialId));
		}

		TrimOverrideStore.save();
		class_310.method_1551().method_1507(null);
	}

	public boolean saveNamedConfig(String name) {
		// The flags are keyed by ARMOR_SLOTS entries at matching indexes. The result is whatever
		// the store reports.
		EnumMap<class_1304, Boolean> flags = new EnumMap<>(class_1304.class);

		for(int i = 0; i < ARMOR_SLOTS.length; ++i) {
			flags.put(ARMOR_SLOTS[i], this.slotTrimEnabled[i]);
		}

		return TrimOverrideStore.saveNamedConfig(name, flags, this.snapshotSelections());
	}

	public boolean loadNamedConfig(String name) {
		// This returns false when the store yields no config for the name. Otherwise it applies
		// the config and returns true.
		TrimOverrideStore.StoredConfig config = TrimOverrideStore.loadNamedConfig(name).orElse(null);
		if (config == null) {
			return false;
		} else {
			this.applyStoredConfig(config);
			return true;
		}
	}

	public void applyStoredConfig(TrimOverrideStore.StoredConfig config) {
		for(int i = 0; i < ARMOR_SLOTS.length; ++i) {
			class_1304 slot = ARMOR_SLOTS[i];
			// The flags are always overwritten.
			this.slotTrimEnabled[i] = config.isSlotEnabled(slot);
			TrimOverrideStore.TrimOverrideData saved = config.slotData().get(slot);
			// Missing or invalid slot data, or an id outside the lists, leaves the current
			// selection unchanged. initializeSelections, by contrast, resets to the first entry.
			if (saved != null && saved.isValid()) {
				if (this.patternIds.contains(saved.patternId())) {
					this.selections[i].patternId = saved.patternId();
				}

				if (this.materialIds.contains(saved.materialId())) {
					this.selections[i].materialId = saved.materialId();
				}
			}
		}

		for(int i = 0; i < ARMOR_SLOTS.length; ++i) {
			if (this.slotTrimToggles[i] != null) {
				this.refreshSlotToggle(i);
			}
		}
	}

	private Map<class_1304, TrimOverrideStore.TrimOverrideData> snapshotSelections() {
		Map<class_1304, TrimOverrideStore.TrimOverrideData> map = new EnumMap<>(class_1304.class);

		for(int i = 0; i < ARMOR_SLOTS.length; ++i) {
			// Fresh data objects are built from the current ids, so later cycling does not alter
			// the snapshot.
			map.put(ARMOR_SLOTS[i], new TrimOverrideStore.TrimOverrideData(this.selections[i].patternId, this.selections[i].materialId));
		}

		return map;
	}

	private void refreshSlotToggle(int index) {
		if (this.slotTrimToggles[index] != null) {
			this.slotTrimToggles[index].method_25355(styledText(this.slotTrimEnabled[index] ? "ON" : "OFF"));
		}
	}

	private void openSaveConfigScreen() {
		class_310.method_1551().method_1507(new SavePatternConfigScreen(this));
	}

	private void openLoadConfigScreen() {
		class_310.method_1551().method_1507(new LoadPatternConfigScreen(this));
	}

	@Environment(EnvType.CLIENT)
	private static final class SlotSelection {
		private class_2960 patternId;
		private class_2960 materialId;

		private SlotSelection(class_2960 patternId, class_2960 materialId) {
			this.patternId = patternId;
			this.materialId = materialId;
		}
	}
}
