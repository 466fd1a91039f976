/*
 * Removes any glamour from a server player through GlamourSystem.clear; does nothing when the
 * entity is not a server player.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.glamour.GlamourSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedClearGlamourProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			GlamourSystem.clear(serverPlayer);
	}
}
