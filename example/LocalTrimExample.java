/*
 * Runs the mod in one process and prints what it produces. It deletes any saved trims file,
 * registers trim patterns and materials, gives a local player and a second player four armor
 * pieces each, and then starts the entrypoints named in fabric.mod.json. After that it queues a Y
 * press, fires one end-of-tick event, clicks the screen that opens and saves. It then passes each
 * worn piece through the armor layer's handler and fires the HUD event. All steps share the client
 * from class_310.method_1551(). The entrypoints must run before the events, because an event's
 * invoker reaches only the listeners registered when it is asked for.
 */
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.ixterio.client.mixin.HumanoidArmorLayerMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_11909;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5455;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_8054;
import net.minecraft.class_8056;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/**
 * Does the game's part in a short run of the mod: sets up the game's data and players, starts the
 * mod's entrypoints, presses its key, clicks its screen, and draws armor and the HUD through it.
 * Everything printed as a result comes from the mod.
 */
public final class LocalTrimExample {
	/**
	 * The four armor slots in the order step 5 prints them; they are the same fields that step 1
	 * fills for both players.
	 */
	private static final class_1304[] ARMOR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

	public static void main(String[] args) throws Exception {
		// This is the file step 4 reads back after Save. Deleting it first lets the entrypoints
		// start with no saved trims.
		Path trimsFile = FabricLoader.getInstance().getConfigDir().resolve("localtrimchanger-trims.json");
		Files.deleteIfExists(trimsFile);

		System.out.println("1. The game's data and players");
		class_2378<class_8056> patterns = new class_2378<>(class_7924.field_42082);
		// Each name becomes an id through class_2960.method_60656; there are 18 names, which is
		// the count step 1 prints.
		for (String pattern : "sentry dune coast wild ward eye vex tide snout rib spire wayfinder shaper silence raiser host flow bolt".split(" ")) {
			class_2378.method_10230(patterns, class_2960.method_60656(pattern), new class_8056());
		}
		class_2378<class_8054> materials = new class_2378<>(class_7924.field_42083);
		// Eleven names, the material count printed below.
		for (String material : "quartz iron netherite redstone copper gold emerald diamond lapis amethyst resin".split(" ")) {
			class_2378.method_10230(materials, class_2960.method_60656(material), new class_8054());
		}
		// The world and both players get the patterns and materials through this one object.
		class_5455 registries = new class_5455(patterns, materials);
		class_310 client = class_310.method_1551();
		// The world and the local player are set on the shared client; the player created with id
		// 1 is the one step 5 prints as player 1.
		client.field_1687 = new class_638(registries);
		client.field_1724 = new class_746(1, registries);
		// Id 2 is never set on the client, so this player's pieces are the ones MixinsTest expects
		// the armor handler to return unchanged.
		class_1309 otherPlayer = new class_1309(2, registries);
		// Both players get fresh stacks with no trim set here, so any trim printed in step 5 comes
		// from the mod.
		for (class_1309 player : List.of(client.field_1724, otherPlayer)) {
			player.method_5673(class_1304.field_6169, new class_1799(class_1802.field_22027));
			player.method_5673(class_1304.field_6174, new class_1799(class_1802.field_22028));
			player.method_5673(class_1304.field_6172, new class_1799(class_1802.field_22029));
			player.method_5673(class_1304.field_6166, new class_1799(class_1802.field_22030));
		}
		System.out.println("   18 trim patterns and 11 trim materials registered; player 1 (local) and player 2 wear netherite armor");
		System.out.println("   run/config holds no trims file (one from an earlier run was removed), as on a first start");

		System.out.println("2. Starting the mod as Fabric does");
		JsonObject entrypoints;
		// The entrypoint class names come from the mod's own descriptor on the classpath, so this
		// starts whatever classes that file names.
		try (Reader reader = new InputStreamReader(LocalTrimExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Only the first entry of each array is used; the main one is started before the client
		// one.
		String main = entrypoints.getAsJsonArray("main").get(0).getAsString();
		String clientEntry = entrypoints.getAsJsonArray("client").get(0).getAsString();
		((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
		System.out.println("   main entrypoint " + main + " ran");
		((ClientModInitializer) Class.forName(clientEntry).getConstructor().newInstance()).onInitializeClient();
		System.out.println("   client entrypoint " + clientEntry + " ran");

		System.out.println("3. Y pressed, one client tick");
		// This only records a press; nothing reacts until the end-of-tick event below reaches the
		// listeners registered in step 2.
		class_304.method_1420(GLFW.GLFW_KEY_Y);
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		// The tick leaves the opened screen in field_1755, and every click in step 4 acts on this
		// screen.
		class_437 screen = client.field_1755;
		System.out.println("   open screen: " + screen.getClass().getSimpleName() + "; it shows:");
		for (class_332.DrawnText text : render(screen).texts) {
			System.out.println("   (" + text.x() + ", " + text.y() + ") " + text.text());
		}

		System.out.println("4. Clicks: helmet pattern > twice, helmet material > once, boots ON; then the rows");
		// An index counts only the widgets with that exact label, in the screen's widget order:
		// the first ">" is clicked twice, the second ">" once and the fourth "ON" once.
		click(screen, ">", 0);
		click(screen, ">", 0);
		click(screen, ">", 1);
		click(screen, "ON", 3);
		for (class_332.DrawnText text : render(screen).texts) {
			// Only the selection lines, slot names and toggle labels pass this filter, so the rows
			// the clicks changed are what gets printed.
			if (text.text().startsWith("Selected: ") || List.of("Helmet", "Chestplate", "Leggings", "Boots", "ON", "OFF").contains(text.text())) {
				System.out.println("   (" + text.x() + ", " + text.y() + ") " + text.text());
			}
		}
		// Save writes the trims file and closes the screen, so the print below checks field_1755
		// for null before asking for its class.
		click(screen, "Save", 0);
		System.out.println("   Save clicked; open screen now: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()) + "; " + trimsFile.getFileName() + " holds:");
		// indent(3) lines the file up under the step's other output.
		System.out.println(Files.readString(trimsFile).indent(3));

		System.out.println("5. The armor layer draws each worn piece");
		// The mixin is created directly, and its handler is reached by name through callHandler.
		HumanoidArmorLayerMixin armorLayer = new HumanoidArmorLayerMixin();
		for (class_1309 player : List.of(client.field_1724, otherPlayer)) {
			class_10055 renderState = new class_10055();
			// The wearer's id is the only field set on the render state.
			renderState.field_53528 = player.method_5628();
			for (class_1304 slot : ARMOR) {
				class_1799 worn = player.method_6118(slot);
				// The arguments follow the handler's parameters: the worn stack, a fresh
				// class_4587, an empty class_11659, the worn stack again, the slot, 15728880 and
				// the render state. The return value is the stack that gets drawn.
				class_1799 drawn = (class_1799) callHandler(armorLayer, "localtrimchanger$overrideTrimForLocalPlayer",
						worn, new class_4587(), new class_11659() {
						}, worn, slot, 15728880, renderState);
				// Printing both trims shows whether the drawn stack differs from the worn one,
				// which keeps the trim it had.
				System.out.println("   player " + player.method_5628() + " " + slot.method_5923() + ": " + drawn.method_7909()
						+ ", trim " + drawn.method_58694(class_9334.field_49607) + " (worn stack's trim: " + worn.method_58694(class_9334.field_49607) + ")");
			}
		}

		System.out.println("6. The HUD is drawn");
		class_332 hud = new class_332();
		// A null tick counter is passed; the listeners draw into the recording context hud.
		HudRenderCallback.EVENT.invoker().onHudRender(hud, null);
		for (class_332.DrawnText text : hud.texts) {
			// The window height is printed beside y so the two can be compared; ClientStartTest
			// expects y to be the height minus 12.
			System.out.println("   (" + text.x() + ", " + text.y() + ") " + text.text() + " on a window " + hud.method_51443() + " px high");
		}
	}

	/**
	 * Draws one frame of the screen into a new recording context, with the mouse at (0, 0) and a
	 * partial tick of 0, and returns the context so its texts can be read.
	 */
	private static class_332 render(class_437 screen) {
		class_332 context = new class_332();
		screen.method_47413(context, 0, 0, 0.0F);
		return context;
	}

	/** Clicks the middle of the nth widget of the screen that shows this label. */
	private static void click(class_437 screen, String label, int nth) {
		// orElseThrow fails when fewer than nth + 1 widgets show the label.
		class_339 widget = screen.method_25396().stream()
				.filter(w -> w.method_25369().getString().equals(label))
				.skip(nth).findFirst().orElseThrow();
		// Clicks the centre as doubles: a widget at x 10 with width 20 is clicked at x 20.0, and
		// the same holds for y and height.
		screen.method_25402(new class_11909(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0), false);
	}

	/** Runs a mixin's handler where the game's method would, as Mixin weaves it in. */
	private static Object callHandler(Object mixin, String name, Object... args) throws Exception {
		// The name alone picks the method, so each handler name must be unique in the mixin class;
		// setAccessible lets a private handler be invoked.
		for (Method method : mixin.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(mixin, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
