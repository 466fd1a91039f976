// Stand-in for Minecraft's Component: chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component extends com.mojang.brigadier.Message {
	/** The text as a player reads it (translations applied, siblings appended). */
	String getString();

	static MutableComponent m_237113_(String text) { return new MutableComponent(text, false, new Object[0]); } // literal

	static MutableComponent literal(String text) { return m_237113_(text); }

	static MutableComponent m_237115_(String key) { return new MutableComponent(key, true, new Object[0]); } // translatable

	static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, true, args); } // translatable with arguments

	static MutableComponent translatable(String key) { return m_237115_(key); }

	static MutableComponent m_237119_() { return m_237113_(""); } // empty

	static MutableComponent empty() { return m_237119_(); }

	default MutableComponent m_6881_() { return ((MutableComponent) this).copy(); } // copy
}
