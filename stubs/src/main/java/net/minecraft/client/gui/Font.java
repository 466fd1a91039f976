// Stand-in for Minecraft's Font: every character is 6 pixels wide, lines are 9 high.
package net.minecraft.client.gui;

public class Font {
	public final int f_92710_ = 9; // lineHeight

	public int m_92895_(String text) { return text == null ? 0 : text.length() * 6; } // width

	/** plainSubstrByWidth: the longest start of the text that fits the width. */
	public String m_92834_(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }
}
