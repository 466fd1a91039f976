/*
 * Opens the character menu by calling RaceSystem.open for a server player; other entities are
 * ignored without any error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.race.RaceSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedOpenCharacterMenuProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			RaceSystem.open(serverPlayer);
	}
}
