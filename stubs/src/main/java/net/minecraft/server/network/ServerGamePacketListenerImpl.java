// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection. Packets the stand-in
// knows are shown; teleport moves the player at once.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	/** player */
	public final ServerPlayer f_9743_, player;

	public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = this.player = player; }

	public void send(Packet<?> packet) {
		if (packet instanceof ClientboundSetActionBarTextPacket bar)
			player.m_5661_(bar.text(), true);
	}

	public void m_9774_(double x, double y, double z, float yaw, float pitch) { player.m_7678_(x, y, z, yaw, pitch); } // teleport

	public void teleport(double x, double y, double z, float yaw, float pitch) { m_9774_(x, y, z, yaw, pitch); }
}
