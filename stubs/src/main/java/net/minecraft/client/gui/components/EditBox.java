// Stand-in for Minecraft's EditBox: a text field with a length limit, a hint and a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Consumer<String> responder;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public String m_94155_() { return value; } // getValue

	/** setValue: cut to the length limit; the responder hears of a change. */
	public void m_94144_(String text) {
		String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
		boolean changed = !next.equals(value);
		value = next;
		if (changed && responder != null)
			responder.accept(value);
	}

	public void m_94199_(int length) { maxLength = length; } // setMaxLength

	public void m_94151_(Consumer<String> r) { responder = r; } // setResponder

	public void m_257771_(Component h) { hint = h; } // setHint

	public Component hint() { return hint; }

	/** charTyped: appends the character. */
	@Override
	public boolean m_5534_(char c, int mods) {
		if (!m_93696_())
			return false;
		m_94144_(value + c);
		return true;
	}

	@Override public boolean m_7933_(int key, int scan, int mods) { return m_93696_() && key == 259 && !value.isEmpty() && set(value.substring(0, value.length() - 1)); } // keyPressed: Backspace deletes the last character

	private boolean set(String text) { m_94144_(text); return true; }
}
