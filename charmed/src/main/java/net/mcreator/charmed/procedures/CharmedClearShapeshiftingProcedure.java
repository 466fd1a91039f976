/*
 * Ends shapeshifting for a server player by calling ShapeshiftingSystem.clear; any entity that is
 * not a server player is skipped.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.shapeshifting.ShapeshiftingSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedClearShapeshiftingProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			ShapeshiftingSystem.clear(serverPlayer);
	}
}
