/*
 * Opens the shapeshifting menu by calling ShapeshiftingSystem.open for a server player; any other
 * entity is ignored without an error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.shapeshifting.ShapeshiftingSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedOpenShapeshiftingMenuProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			ShapeshiftingSystem.open(serverPlayer);
	}
}
