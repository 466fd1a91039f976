// Stand-in for Minecraft's GuiGraphics: draws nothing, but records the text drawn so the host can
// print a screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final PoseStack pose = new PoseStack();
	public final List<String> text = new ArrayList<>();
	public final java.util.Map<String, int[]> items = new java.util.LinkedHashMap<>(); // item name -> where its icon was drawn

	public PoseStack m_280168_() { return pose; } // pose

	public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) { text.add(s); return x + font.m_92895_(s); } // drawString

	public void m_280137_(Font font, String s, int x, int y, int color) { text.add(s); } // drawCenteredString

	public void drawCenteredString(Font font, String s, int x, int y, int color) { m_280137_(font, s, x, y, color); }

	public void m_280554_(Font font, Component s, int x, int y, int width, int color) { text.add(s.getString()); } // drawWordWrap

	public void m_280509_(int x1, int y1, int x2, int y2, int color) { } // fill

	public void m_280024_(int x1, int y1, int x2, int y2, int from, int to) { } // fillGradient

	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { } // blit

	public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) { } // blit (scaled)

	public void m_280480_(ItemStack stack, int x, int y) { text.add("[" + stack.m_41786_().getString() + "]"); items.putIfAbsent(stack.m_41786_().getString().toLowerCase(java.util.Locale.ROOT), new int[] { x, y }); } // renderItem

	/** renderTooltip: the item's tooltip lines (ItemTooltipEvent included). */
	public void m_280153_(Font font, ItemStack stack, int x, int y) {
		for (Component line : stack.m_41651_(net.minecraft.client.Minecraft.m_91087_().f_91074_, net.minecraft.world.item.TooltipFlag.f_256752_))
			text.add("tooltip: " + line.getString());
	}
}
