/*
 * Calls MolecularSystem.freezeTarget when the entity is a server player; for any other entity
 * nothing happens at all.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.piper.MolecularSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedFreezeTargetProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			MolecularSystem.freezeTarget(serverPlayer);
	}
}
