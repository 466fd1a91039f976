/*
 * Sets an entity's capability variables to species 8, with attack1, attack2 and attack3 set to 1,
 * 2 and 3. Species 8 is one of the values DemonFormKeybindOnKeyPressedProcedure checks before
 * toggling demon form.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.world.entity.Entity;

public class DemonMakerPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			double _setval = 8;
			// Each value is written in its own ifPresent, so syncPlayerVariables runs four times
			// per call. Without the capability, none of the four writes happens.
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.species = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 1;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.attack1 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 2;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.attack2 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = 3;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.attack3 = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
