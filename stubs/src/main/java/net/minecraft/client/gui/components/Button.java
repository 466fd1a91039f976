// Stand-in for Minecraft's Button: a labelled widget that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
	public static final CreateNarration f_252438_ = s -> s; // DEFAULT_NARRATION
	protected final OnPress onPress;

	public interface OnPress {
		void m_93750_(Button button); // onPress
	}

	public interface CreateNarration {
		Object createNarrationMessage(Object s);
	}

	/**
	 * The narration argument is ignored in this stub; Minecraft's Button keeps it and uses it to
	 * build the button's narration.
	 */
	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public void m_5691_() { onPress.m_93750_(this); } // onPress

	@Override
	public void m_5716_(double mx, double my) { m_5691_(); }

	public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); } // builder

	public static Builder builder(Component message, OnPress onPress) { return m_253074_(message, onPress); }

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x, y, width = 150, height = 20;

		Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** bounds */
		public Builder m_252987_(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder bounds(int x, int y, int width, int height) { return m_252987_(x, y, width, height); }

		public Button m_253136_() { return new Button(x, y, width, height, message, onPress, f_252438_); } // build

		public Button build() { return m_253136_(); }
	}
}
