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

	public PoseStack m_280168_() { return pose; } // pose

	public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) { text.add(s); return x + font.m_92895_(s); } // drawString

	public void m_280137_(Font font, String s, int x, int y, int color) { text.add(s); } // drawCenteredString

	public void m_280554_(Font font, Component s, int x, int y, int width, int color) { text.add(s.getString()); } // drawWordWrap

	public void m_280509_(int x1, int y1, int x2, int y2, int color) { } // fill

	public void m_280024_(int x1, int y1, int x2, int y2, int from, int to) { } // fillGradient

	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { } // blit

	public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) { } // blit (scaled)

	public void m_280480_(ItemStack stack, int x, int y) { text.add("[" + stack.m_41786_().getString() + "]"); } // renderItem

	public void m_280153_(Font font, ItemStack stack, int x, int y) { text.add("tooltip: " + stack.m_41786_().getString()); } // renderTooltip
}
