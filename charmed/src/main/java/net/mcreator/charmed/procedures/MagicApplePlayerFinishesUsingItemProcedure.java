/*
 * Remaps a player's species code held in the player-variables capability: 0 becomes 1, 3 becomes
 * 2, 4 becomes 5 and 8 becomes 7. Each remap is synced and, for a Player, followed by a chat
 * message naming the new status. Any other code is left alone. The four checks run in order and
 * each one reads the capability again, but no new value matches a later check, so at most one
 * branch fires per call.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MagicApplePlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		// Returns early on null because every step below calls methods on the entity.
		if (entity == null)
			return;
		// When the capability is absent, this check reads a fresh PlayerVariables instead, and the
		// ifPresent write below does nothing, so the entity is left unchanged.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 0) {
			{
				double _setval = 1;
				// The sync is called inside the same lambda as the assignment, so it runs only
				// when a value was actually written.
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.species = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// A non-player entity still has its species changed but gets no message. The message
			// also requires the m_5776_ check on m_9236_ to be false.
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("You're a witch"), (false));
		}
		// These are plain ifs rather than an else chain. For example, a player starting at 0 has
		// just become 1, which fails this check and the later ones, so only one remap happens.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 3) {
			{
				double _setval = 2;
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.species = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("You're a witch-whitelighter"), (false));
		}
		// For 4, the only later check is for 8, which the new value 5 cannot match.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 4) {
			{
				double _setval = 5;
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.species = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("You're a witch-darklighter"), (false));
		}
		// This is the last branch, so its result, 7, is never checked again.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 8) {
			{
				double _setval = 7;
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.species = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("You're a witch-demon"), (false));
		}
	}
}
