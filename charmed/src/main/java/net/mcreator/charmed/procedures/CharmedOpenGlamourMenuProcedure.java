/*
 * Opens the glamour menu by calling GlamourSystem.open for a server player; any other entity is
 * ignored without an error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.glamour.GlamourSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedOpenGlamourMenuProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			GlamourSystem.open(serverPlayer);
	}
}
