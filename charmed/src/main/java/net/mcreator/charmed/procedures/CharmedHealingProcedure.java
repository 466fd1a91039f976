/*
 * Hands a server player to HealingSystem.heal; entities that are not server players fall through
 * without any effect or error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.healing.HealingSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedHealingProcedure {
	public static void execute(Entity player) {
		if (player instanceof ServerPlayer serverPlayer)
			HealingSystem.heal(serverPlayer);
	}
}
