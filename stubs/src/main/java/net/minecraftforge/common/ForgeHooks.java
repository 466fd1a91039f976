// Stand-in for Forge's ForgeHooks: the block-break check that posts BlockEvent.BreakEvent.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;

public class ForgeHooks {
	/** onBlockBreakEvent: -1 when the event ends cancelled (it starts so for spectators and adventure mode), else the experience to drop. */
	public static int onBlockBreakEvent(Level level, GameType gameType, ServerPlayer player, BlockPos pos) {
		BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player);
		event.setCanceled(gameType == GameType.SPECTATOR || gameType == GameType.ADVENTURE);
		return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getExpToDrop();
	}
}
