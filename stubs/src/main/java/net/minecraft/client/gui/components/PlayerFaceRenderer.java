// Stand-in for Minecraft's PlayerFaceRenderer: draws a player's face from a skin; the stand-in
// records "[face <skin>]" among the drawn text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class PlayerFaceRenderer {
	public static void m_280354_(GuiGraphics gfx, ResourceLocation skin, int x, int y, int size) { // draw
		String path = skin.m_135815_();
		gfx.text.add("[face " + path.substring(path.lastIndexOf('/') + 1).replace(".png", "") + "]");
	}
}
