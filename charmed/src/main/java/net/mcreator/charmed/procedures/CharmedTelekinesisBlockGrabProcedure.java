/*
 * Forwards a server player to TelekinesisSystem.blockGrabOrThrow, which picks grab or throw; other
 * entities are skipped without error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.telekinesis.TelekinesisSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedTelekinesisBlockGrabProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			TelekinesisSystem.blockGrabOrThrow(serverPlayer);
	}
}
