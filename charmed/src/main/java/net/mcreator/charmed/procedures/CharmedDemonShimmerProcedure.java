/*
 * Runs RaceTeleportation.shimmer for the entity when it is a server player; other entities are
 * left alone without error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.race.RaceTeleportation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedDemonShimmerProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			RaceTeleportation.shimmer(serverPlayer);
	}
}
