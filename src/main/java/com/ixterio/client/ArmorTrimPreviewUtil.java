/*
 * Builds trimmed armor stacks for previews. resolveTrim looks up a pattern id and a material id in
 * two registries taken from the given registry access and pairs them. netheriteArmorWithTrim picks
 * the armor item for a slot and attaches that pair as a component when both ids resolve.
 * ARMOR_PREVIEW_ORDER fixes the slot sequence that callers iterate in.
 */
package com.ixterio.client;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8053;
import net.minecraft.class_8054;
import net.minecraft.class_8056;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class ArmorTrimPreviewUtil {
	/** Armor slots in preview order, head to feet. */
	public static final class_1304[] ARMOR_PREVIEW_ORDER = {
			class_1304.field_6169,
			class_1304.field_6174,
			class_1304.field_6172,
			class_1304.field_6166
	};

	private ArmorTrimPreviewUtil() {
	}

	/**
	 * Both lookups run before the check, so an unknown id in either registry yields empty rather
	 * than a half-built trim; note the material is passed to the constructor first.
	 */
	public static Optional<class_8053> resolveTrim(class_5455 access, class_2960 patternId, class_2960 materialId) {
		class_2378<class_8056> patternRegistry = access.method_30530(class_7924.field_42082);
		class_2378<class_8054> materialRegistry = access.method_30530(class_7924.field_42083);
		Optional<class_6880.class_6883<class_8056>> pattern = patternRegistry.method_46746(class_5321.method_29179(class_7924.field_42082, patternId));
		Optional<class_6880.class_6883<class_8054>> material = materialRegistry.method_46746(class_5321.method_29179(class_7924.field_42083, materialId));
		if (pattern.isEmpty() || material.isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(new class_8053(material.get(), pattern.get()));
	}

	/**
	 * Netherite armor piece for the slot, carrying the given trim when the data is valid and resolves.
	 */
	public static class_1799 netheriteArmorWithTrim(class_1304 slot, TrimOverrideStore.TrimOverrideData data, class_5455 access) {
		// Any slot outside the four listed falls back to the same item as the second preview slot,
		// so every slot still yields an armor stack.
		class_1792 item = switch (slot) {
			case field_6169 -> class_1802.field_22027;
			case field_6174 -> class_1802.field_22028;
			case field_6172 -> class_1802.field_22029;
			case field_6166 -> class_1802.field_22030;
			default -> class_1802.field_22028;
		};
		class_1799 stack = new class_1799(item);
		// Without registry access or valid data, the bare untrimmed item is returned instead of
		// null, so callers always get a stack to draw.
		if (access == null || data == null || !data.isValid()) {
			return stack;
		}
		Optional<class_8053> trim = resolveTrim(access, data.patternId(), data.materialId());
		trim.ifPresent(t -> stack.method_57379(class_9334.field_49607, t));
		return stack;
	}
}
