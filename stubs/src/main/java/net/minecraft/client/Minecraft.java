// Stand-in for Minecraft's Minecraft (the client): its player, level, options, font and open
// screen (opened at the GUI size 427x240).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import standin.Out;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer f_91074_, player; // player
	public ClientLevel f_91073_, level; // level
	public Screen f_91080_, screen; // screen
	public final Options f_91066_ = new Options(); // options
	public final Font f_91062_ = new Font(); // font

	public static Minecraft m_91087_() { return INSTANCE; } // getInstance

	public static Minecraft getInstance() { return INSTANCE; }

	public void setPlayer(LocalPlayer p) { f_91074_ = player = p; }

	public void setLevel(ClientLevel l) { f_91073_ = level = l; }

	/** setScreen: the old screen is removed, the new one is initialised. */
	public void m_91152_(Screen next) {
		if (f_91080_ != null)
			f_91080_.m_7861_();
		f_91080_ = screen = next;
		if (next != null)
			next.m_6575_(this, 427, 240);
		Out.line(next == null ? "screen closed" : "screen opened: " + next.getTitle().getString());
	}

	public void setScreen(Screen next) { m_91152_(next); }
}
