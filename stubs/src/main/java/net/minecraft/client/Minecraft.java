// Stand-in for Minecraft's Minecraft (the client): its player, level and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import standin.Out;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	/** player */
	public LocalPlayer f_91074_, player;
	/** level */
	public ClientLevel f_91073_, level;
	/** screen */
	public Screen f_91080_, screen;

	public static Minecraft m_91087_() { return INSTANCE; } // getInstance

	public static Minecraft getInstance() { return INSTANCE; }

	public void setPlayer(LocalPlayer p) { f_91074_ = player = p; }

	public void setLevel(ClientLevel l) { f_91073_ = level = l; }

	/** setScreen */
	public void m_91152_(Screen next) {
		f_91080_ = screen = next;
		Out.line(next == null ? "screen closed" : "screen opened: " + next.getTitle().getString());
	}

	public void setScreen(Screen next) { m_91152_(next); }
}
