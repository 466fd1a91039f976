/*
 * Relays a glamour preset request to GlamourSystem.apply, but only when the given entity is a
 * server-side player; any other entity does nothing.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.glamour.GlamourSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedApplyGlamourProcedure {
	public static void execute(Entity player, String presetName) {
		if (player instanceof ServerPlayer serverPlayer)
			GlamourSystem.apply(serverPlayer, presetName);
	}
}
