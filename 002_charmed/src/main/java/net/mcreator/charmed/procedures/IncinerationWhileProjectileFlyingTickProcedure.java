package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.minecraft.entity.Entity;

public class IncinerationWhileProjectileFlyingTickProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure IncinerationWhileProjectileFlyingTick!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		{
			Entity _ent = entity;
			// The command runs only when the server is reachable from this world.
			if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
				// This emits 30 flame particles at the entity, spread 0.25 per axis, with speed 0,
				// using a level-4 source.
				_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
						("particle minecraft:flame ~ ~ ~ .25 .25 .25 0 30 normal"));
			}
		}
	}
}
