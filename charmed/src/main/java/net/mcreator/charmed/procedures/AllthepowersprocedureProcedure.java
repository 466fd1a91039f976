/*
 * Turns on a set of powers for one entity by editing its player-variables capability in ten
 * separate blocks. Each block looks up the capability again, changes one field and calls
 * syncPlayerVariables, so the sync runs once per field and each call sees only the changes made so
 * far. Integer powers are written in two ways: some are forced to 1, others are raised to 1 only
 * if lower.
 */
package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.world.entity.Entity;

public class AllthepowersprocedureProcedure {
	/**
	 * Grants ten powers: Geo, Hydro, Plasma and blinking are set to true, pyro, electro and aero
	 * to 1, and molecular, telekinesis and levitation to at least 1. If the entity has no
	 * capability, every ifPresent is skipped and nothing is set or logged.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// Only an absent key is logged; a key present with a null value returns without a warning.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure Allthepowersprocedure!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				// Math.max keeps a higher level: molecular 3 stays 3, while 0 or -2 becomes 1.
				capability.molecular = Math.max(1, capability.molecular);
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				// A plain assignment, unlike the Math.max blocks, lowers a stored pyro of 3 to 1;
				// electro and aero below behave the same way.
				capability.pyro = 1;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				// _setval is always true here, so Geo ends true whatever it held before.
				capability.Geo = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.electro = 1;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Hydro = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.aero = 1;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Plasma = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				// Same floor as molecular: telekinesis 0 becomes 1, and 5 stays 5.
				capability.telekinesis = Math.max(1, capability.telekinesis);
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.blinking = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			boolean _setval = true;
			entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.levitation = Math.max(1, capability.levitation);
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
