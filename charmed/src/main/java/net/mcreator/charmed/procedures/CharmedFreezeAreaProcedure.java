/*
 * Calls MolecularSystem.freezeArea when the entity is a server player; for any other entity the
 * call is skipped entirely.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.piper.MolecularSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedFreezeAreaProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			MolecularSystem.freezeArea(serverPlayer);
	}
}
