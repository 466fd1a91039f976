/*
 * Each call runs a flame particle command at the given entity's position, but only when the
 * m_5776_ check is false and m_7654_ is non-null.
 */
package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.minecraft.world.entity.Entity;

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
			// The chained command calls depend on m_7654_ returning non-null, hence this guard.
			if (!_ent.m_9236_().m_5776_() && _ent.m_9236_().m_7654_() != null) {
				// The command emits 30 flame particles, spread 0.25 on each axis, with speed 0.
				_ent.m_9236_().m_7654_().m_129892_().m_230957_(_ent.m_20203_().m_81324_().m_81325_(4),
						("particle minecraft:flame ~ ~ ~ .25 .25 .25 0 30 normal"));
			}
		}
	}
}
