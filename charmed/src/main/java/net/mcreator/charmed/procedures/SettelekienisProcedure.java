/*
 * Sets the player's attack1 capability value to 4 and syncs it. The other Set procedures write the
 * same field, so the last call wins.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.world.entity.Entity;

public class SettelekienisProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			double _setval = 4;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.attack1 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
