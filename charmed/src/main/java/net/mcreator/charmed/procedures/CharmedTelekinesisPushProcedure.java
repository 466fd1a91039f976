/*
 * Calls TelekinesisSystem.push for the entity when it is a server player; other entities are
 * skipped without any error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.telekinesis.TelekinesisSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedTelekinesisPushProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			TelekinesisSystem.push(serverPlayer);
	}
}
