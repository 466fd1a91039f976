// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

	/** closeContainer: the open screen closes too, and the server closes the player's menu (as the close packet would). */
	@Override
	public void m_6915_() {
		super.m_6915_();
		Minecraft.m_91087_().m_91152_(null);
		net.minecraft.server.level.ServerPlayer self = standin.Wire.serverPlayerOfClient();
		if (self != null && self.f_36096_ != self.f_36095_)
			self.m_6915_();
	}

	@Override public void m_5661_(Component message, boolean actionBar) { standin.Out.line("(client) " + (actionBar ? "action bar" : "chat") + ": " + message.getString()); }
}
