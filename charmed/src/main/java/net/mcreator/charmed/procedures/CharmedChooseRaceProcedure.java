/*
 * Picks a race for a server player through RaceSystem.choose, always passing false as the third
 * argument; other entities are skipped.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.race.RaceSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedChooseRaceProcedure {
	public static void execute(Entity player, String race) {
		if (player instanceof ServerPlayer serverPlayer)
			RaceSystem.choose(serverPlayer, race, false);
	}
}
