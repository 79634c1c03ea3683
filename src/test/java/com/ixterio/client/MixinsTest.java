/*
 * Calls the mod's mixin handlers directly through TestGame.callHandler and checks which stacks
 * come back trimmed. Before each test the store holds coast and gold for head, the same for chest
 * with chest switched off, and bolt and gold for legs; feet has no override. Only the local
 * player's head piece should then come back with a trim.
 */
package com.ixterio.client;

import static com.ixterio.client.TestGame.CHEST;
import static com.ixterio.client.TestGame.HEAD;
import static com.ixterio.client.TestGame.LEGS;
import static com.ixterio.client.TestGame.OTHER_PLAYER;
import static com.ixterio.client.TestGame.PLAYER;
import static com.ixterio.client.TestGame.callHandler;
import static com.ixterio.client.TestGame.data;
import static com.ixterio.client.TestGame.trim;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ixterio.client.mixin.GuiGraphicsItemRenderMixin;
import com.ixterio.client.mixin.HumanoidArmorLayerMixin;
import com.ixterio.client.mixin.ItemInHandRendererMixin;

import net.minecraft.class_10055;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MixinsTest {
	@BeforeEach
	void chooseTrims() {
		TestGame.resetStore();
		TrimOverrideStore.set(HEAD, data("coast", "gold"));
		TrimOverrideStore.set(CHEST, data("coast", "gold"));
		// Chest has an override but its slot is off, so its stack must come back unchanged.
		TrimOverrideStore.setSlotEnabled(CHEST, false);
		// "bolt" is not among the registered patterns.
		TrimOverrideStore.set(LEGS, data("bolt", "gold"));
	}

	@Test
	void armorLayerTrimsACopyOfTheLocalPlayersEnabledResolvableSlotsOnly() throws Exception {
		class_1799 drawn = drawArmor(PLAYER, HEAD);
		// The returned stack carries the trim while the worn stack still has none, so the trim
		// goes onto a copy and not onto the player's item.
		assertEquals("minecraft:coast", trim(drawn).pattern().toString());
		assertEquals("minecraft:gold", trim(drawn).material().toString());
		assertNull(trim(PLAYER.method_6118(HEAD)));

		// assertSame demands the very same stack back in three cases: player 2, the disabled chest
		// slot and the legs slot with an unknown pattern.
		assertSame(OTHER_PLAYER.method_6118(HEAD), drawArmor(OTHER_PLAYER, HEAD));
		assertSame(PLAYER.method_6118(CHEST), drawArmor(PLAYER, CHEST));
		assertSame(PLAYER.method_6118(LEGS), drawArmor(PLAYER, LEGS));
	}

	@Test
	void guiAndHeldItemsShowTheTrimOnlyOnTheLocalPlayersWornPiece() throws Exception {
		class_1799 helmet = PLAYER.method_6118(HEAD);
		GuiGraphicsItemRenderMixin gui = new GuiGraphicsItemRenderMixin();
		ItemInHandRendererMixin hand = new ItemInHandRendererMixin();
		// The 2D GUI handler takes only the stack, while the held and entity handlers also take
		// the holder; player 2 as holder gets its stack back as it was.
		assertEquals("minecraft:coast", trim(callHandler(gui, "localtrimchanger$stack2d", helmet)).pattern().toString());
		assertEquals("minecraft:coast", trim(callHandler(hand, "localtrimchanger$held", helmet, PLAYER)).pattern().toString());
		assertSame(helmet, callHandler(gui, "localtrimchanger$stackEntity", helmet, OTHER_PLAYER));

		// A helmet that is not the worn one: it carries a trim of its own.
		class_1799 otherHelmet = new class_1799(class_1802.field_22027);
		// This copy gets the same trim that the override produces, so matching trims alone do not
		// make the handler treat it as the worn piece.
		otherHelmet.method_57379(class_9334.field_49607, trim(drawArmor(PLAYER, HEAD)));
		assertSame(otherHelmet, callHandler(hand, "localtrimchanger$held", otherHelmet, PLAYER));
	}

	private static class_1799 drawArmor(class_1309 player, class_1304 slot) throws Exception {
		class_10055 renderState = new class_10055();
		// The wearer's id goes on the render state, as in the example run.
		renderState.field_53528 = player.method_5628();
		class_1799 worn = player.method_6118(slot);
		// Here null is passed for the class_11659 argument.
		return (class_1799) callHandler(new HumanoidArmorLayerMixin(), "localtrimchanger$overrideTrimForLocalPlayer",
				worn, new class_4587(), null, worn, slot, 15728880, renderState);
	}
}
