/*
 * Opens the conjuration menu by calling ConjurationService.open for a server player; any other
 * entity is ignored without an error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.conjuration.ConjurationService;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedOpenConjurationMenuProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			ConjurationService.open(serverPlayer);
	}
}
