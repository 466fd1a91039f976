// Stand-in for Minecraft's MutableComponent: text, its formatting and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final boolean translated;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

	MutableComponent(String text, boolean translated, Object[] args) {
		this.text = text;
		this.translated = translated;
		this.args = args;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (translated) {
			String pattern = Language.translate(text);
			Object[] shown = new Object[args.length];
			for (int i = 0; i < args.length; i++)
				shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
			try {
				out.append(args.length == 0 ? pattern : String.format(pattern, shown));
			} catch (java.util.IllegalFormatException e) {
				out.append(pattern);
			}
		} else
			out.append(text);
		for (Component sibling : siblings)
			out.append(sibling.getString());
		return out.toString();
	}

	/** withStyle */
	public MutableComponent m_130940_(ChatFormatting format) {
		// Formats only gather in a set, so a second colour sits beside the first, whereas
		// Minecraft's style replaces the colour.
		formats.add(format);
		return this;
	}

	public MutableComponent withStyle(ChatFormatting format) { return m_130940_(format); }

	public Set<ChatFormatting> formats() { return formats; }

	public MutableComponent m_130946_(String more) { return m_7220_(Component.m_237113_(more)); } // append(String)

	/** append */
	public MutableComponent m_7220_(Component more) {
		siblings.add(more);
		return this;
	}

	public MutableComponent append(Component more) { return m_7220_(more); }

	public MutableComponent append(String more) { return m_130946_(more); }

	public MutableComponent copy() {
		MutableComponent c = new MutableComponent(text, translated, args);
		c.siblings.addAll(siblings);
		c.formats.addAll(formats);
		return c;
	}

	@Override public String toString() { return getString(); }

	/**
	 * The same rendered text and the same formats make two components equal here, whereas
	 * Minecraft compares contents, style and siblings.
	 */
	@Override public boolean equals(Object o) { return o instanceof MutableComponent m && m.getString().equals(getString()) && m.formats.equals(formats); }

	@Override public int hashCode() { return getString().hashCode(); }
}
