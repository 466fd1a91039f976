// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
	private GameType mode = GameType.SURVIVAL;

	public GameType m_9290_() { return mode; } // getGameModeForPlayer

	/** changeGameModeForPlayer */
	public boolean m_143473_(GameType type) {
		if (type == mode)
			return false;
		// Unlike Minecraft's, the previous mode is not kept.
		mode = type;
		return true;
	}
}
