/*
 * Asks ShapeshiftingSystem.apply to change a server player into the given entity type id; any
 * other entity is silently ignored.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.shapeshifting.ShapeshiftingSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedApplyShapeshiftingProcedure {
	public static void execute(Entity player, String entityTypeId) {
		if (player instanceof ServerPlayer serverPlayer)
			ShapeshiftingSystem.apply(serverPlayer, entityTypeId);
	}
}
