// Stand-in host's client input: pressing key mappings and screen keys, printing the open screen,
// clicking its widgets and typing into its text field.
package standin;

import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

final class ClientInput {
	private static final Map<String, Integer> SCREEN_KEYS = Map.of("escape", 256, "enter", 257, "tab", 258, "backspace", 259, "right", 262, "left", 263, "down", 264, "up", 265, "pageup", 266, "pagedown", 267);

	private ClientInput() {
	}

	static void register(Map<String, BiConsumer<Host, String>> verbs) {
		verbs.put("key", (h, a) -> key(h, a.trim()));
		verbs.put("screen", (h, a) -> screen());
		verbs.put("click", (h, a) -> click(a.trim()));
		verbs.put("type", (h, a) -> type(a));
	}

	/** A key mapping by name (pressed, one client tick, released), or a key for the open screen. */
	private static void key(Host host, String name) {
		Screen screen = Minecraft.m_91087_().f_91080_;
		Integer code = SCREEN_KEYS.get(name.toLowerCase(Locale.ROOT));
		if (screen != null && code != null) {
			screen.m_7933_(code, 0, 0);
			return;
		}
		KeyMapping mapping = KeyMapping.byName(name);
		if (mapping == null) {
			Out.line("No key mapping " + name);
			return;
		}
		if (screen != null) { // as the game's keyboard handler: an open screen takes the key, no click is counted
			screen.m_7933_(mapping.defaultKey(), 0, 0);
			return;
		}
		mapping.press();
		ClientSim.tick();
		mapping.m_7249_(false);
	}

	private static void screen() {
		Screen screen = Minecraft.m_91087_().f_91080_;
		if (screen == null) {
			Out.line("no screen open");
			return;
		}
		Out.line("screen: " + screen.getTitle().getString());
		for (AbstractWidget w : screen.widgets())
			if (w.f_93624_)
				Out.line("  " + (w instanceof EditBox box ? "field [" + box.m_94155_() + "]" : "button [" + w.m_6035_().getString() + "]") + (w.m_142518_() ? "" : " (inactive)"));
		GuiGraphics g = new GuiGraphics();
		screen.m_88315_(g, -1, -1, 0);
		for (String text : g.text)
			if (!text.isBlank())
				Out.line("  text: " + text);
	}

	/** Clicks the visible widget whose label is the text (case ignored), or else starts with it, or else the item icon of that name. */
	private static void click(String label) {
		Screen screen = Minecraft.m_91087_().f_91080_;
		if (screen == null) {
			Out.line("no screen open");
			return;
		}
		AbstractWidget target = null;
		for (AbstractWidget w : screen.widgets())
			if (w.f_93624_ && w.m_6035_() != null && w.m_6035_().getString().trim().equalsIgnoreCase(label))
				target = target == null ? w : target;
		for (AbstractWidget w : screen.widgets())
			if (target == null && w.f_93624_ && w.m_6035_() != null && w.m_6035_().getString().trim().toLowerCase(Locale.ROOT).startsWith(label.toLowerCase(Locale.ROOT)))
				target = w;
		if (target == null) {
			GuiGraphics g = new GuiGraphics();
			screen.m_88315_(g, -1, -1, 0);
			int[] icon = g.items.get(label.toLowerCase(Locale.ROOT));
			if (icon != null) { // an item icon drawn on the screen: click its middle
				screen.m_6375_(icon[0] + 8, icon[1] + 8, 0);
				screen.m_6348_(icon[0] + 8, icon[1] + 8, 0);
				return;
			}
			Out.line("No widget " + label);
			return;
		}
		screen.m_88315_(new GuiGraphics(), -1, -1, 0); // drawn once, so the click lands where the widget shows
		double x = target.drawn != null ? target.drawn[0] : target.m_252754_() + target.f_93618_ / 2.0, y = target.drawn != null ? target.drawn[1] : target.m_252907_() + target.f_93619_ / 2.0;
		screen.m_6375_(x, y, 0);
		screen.m_6348_(x, y, 0);
	}

	/** Types into the focused text field (the first one when none is focused). */
	private static void type(String text) {
		Screen screen = Minecraft.m_91087_().f_91080_;
		if (screen == null) {
			Out.line("no screen open");
			return;
		}
		if (!(screen.focused() instanceof EditBox))
			for (AbstractWidget w : screen.widgets())
				if (w instanceof EditBox) {
					screen.m_7522_(w);
					break;
				}
		for (char c : text.toCharArray())
			screen.m_5534_(c, 0);
	}
}
