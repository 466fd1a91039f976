/*
 * Triggers MolecularSystem.combustion for the entity when it is a server player, and does nothing
 * for any other entity.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.piper.MolecularSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedCombustionProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			MolecularSystem.combustion(serverPlayer);
	}
}
