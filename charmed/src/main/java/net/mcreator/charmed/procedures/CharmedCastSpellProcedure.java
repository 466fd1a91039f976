/*
 * Casts the named spell alias through SpellcastingSystem.cast for a server player; entities that
 * are not server players are ignored.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.race.SpellcastingSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedCastSpellProcedure {
	public static void execute(Entity player, String spellAlias) {
		if (player instanceof ServerPlayer serverPlayer)
			SpellcastingSystem.cast(serverPlayer, spellAlias);
	}
}
