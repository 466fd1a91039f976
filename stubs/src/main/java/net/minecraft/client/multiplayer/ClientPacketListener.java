// Stand-in for Minecraft's ClientPacketListener: the client's connection; its player list holds an
// entry for each player online on the server (as the player-info packets would bring).
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
	/** getPlayerInfo: null for a player not online. */
	public PlayerInfo m_104949_(UUID id) {
		var server = ServerLifecycleHooks.getCurrentServer();
		ServerPlayer player = server == null ? null : server.m_6846_().m_11259_(id);
		return player == null ? null : new PlayerInfo(player.m_36316_());
	}
}
