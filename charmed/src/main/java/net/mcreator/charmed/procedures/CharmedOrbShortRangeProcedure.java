/*
 * Performs a short-range orb through OrbingService.shortRangeOrb for a server player; other
 * entities are skipped without any error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.orbing.OrbingService;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedOrbShortRangeProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			OrbingService.shortRangeOrb(serverPlayer);
	}
}
