// Stand-in host's link between the integrated server and the one client it runs: which server
// player the client plays (the sender of its messages, the receiver of theirs).
package standin;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Wire {
	private static UUID clientPlayer;

	private Wire() {
	}

	public static void setClientPlayer(UUID id) { clientPlayer = id; }

	public static UUID clientPlayer() { return clientPlayer; }

	public static ServerPlayer serverPlayerOfClient() {
		var server = ServerLifecycleHooks.getCurrentServer();
		return server == null || clientPlayer == null ? null : server.m_6846_().m_11259_(clientPlayer);
	}

	public static boolean hasClient(ServerPlayer player) { return player.m_20148_().equals(clientPlayer); }
}
