/*
 * Writes four player-variables fields in turn and syncs after each write: power to 1, attack1 to
 * 7, and both attack2 and attack3 to 4. A null entity or an absent capability leaves every field
 * unchanged.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.world.entity.Entity;

public class SetmolecularcontrolProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			double _setval = 1;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.power = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			// Unlike the single-field Set procedures, this one also fills attack2 and attack3. Its
			// attack1 value, 7, is written by no other procedure here.
			double _setval = 7;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.attack1 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 4;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.attack2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 4;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.attack3 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
