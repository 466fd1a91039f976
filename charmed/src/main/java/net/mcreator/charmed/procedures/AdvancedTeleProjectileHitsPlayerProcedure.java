/*
 * Handles a projectile hit by reading world, target entity and source entity from a dependency
 * map. It then calls m_20334_ on the target with three coordinates taken from block traces along
 * the source's m_20252_ direction. Last, it requests an explosion at the target's truncated
 * position. All three lookups must succeed before anything is changed.
 */
package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class AdvancedTeleProjectileHitsPlayerProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key mapped to null returns silently; only a key absent from the map is logged before
		// returning, and the same pattern repeats for each dependency.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				CharmedMod.LOGGER.warn("Failed to load dependency world for procedure AdvancedTeleProjectileHitsPlayer!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure AdvancedTeleProjectileHitsPlayer!");
			return;
		}
		if (dependencies.get("sourceentity") == null) {
			if (!dependencies.containsKey("sourceentity"))
				CharmedMod.LOGGER.warn("Failed to load dependency sourceentity for procedure AdvancedTeleProjectileHitsPlayer!");
			return;
		}
		// These casts throw ClassCastException if a caller stores a value of another type under
		// these keys.
		LevelAccessor world = (LevelAccessor) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		Entity sourceentity = (Entity) dependencies.get("sourceentity");
		// Each coordinate comes from its own trace, which starts at m_20299_(1f) and extends by
		// m_20252_(1f) scaled by 0, 2 or 10. x is read via m_82425_ from the scale-0 trace, whose
		// end equals its start. y comes from the scale-2 trace and z from the scale-10 trace.
		entity.m_20334_(sourceentity.m_9236_()
				.m_45547_(new ClipContext(sourceentity.m_20299_(1f), sourceentity.m_20299_(1f).m_82520_(
						sourceentity.m_20252_(1f).f_82479_ * 0, sourceentity.m_20252_(1f).f_82480_ * 0,
						sourceentity.m_20252_(1f).f_82481_ * 0), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE,
						sourceentity))
				.m_82425_().m_123341_(), sourceentity.m_9236_()
						.m_45547_(new ClipContext(sourceentity.m_20299_(1f), sourceentity.m_20299_(1f).m_82520_(
								sourceentity.m_20252_(1f).f_82479_ * 2, sourceentity.m_20252_(1f).f_82480_ * 2,
								sourceentity.m_20252_(1f).f_82481_ * 2), ClipContext.Block.OUTLINE,
								ClipContext.Fluid.NONE, sourceentity))
						.m_82425_().m_123342_(),
				sourceentity.m_9236_()
						.m_45547_(new ClipContext(sourceentity.m_20299_(1f), sourceentity.m_20299_(1f).m_82520_(
								sourceentity.m_20252_(1f).f_82479_ * 10, sourceentity.m_20252_(1f).f_82480_ * 10,
								sourceentity.m_20252_(1f).f_82481_ * 10), ClipContext.Block.OUTLINE,
								ClipContext.Fluid.NONE, sourceentity))
						.m_82425_().m_123343_());
		// The explosion runs only for a Level whose m_5776_ is false; the call above applies
		// either way. Coordinates are cast to int, which truncates toward zero, so -3.7 becomes
		// -3, not -4.
		if ((world instanceof Level) && !((Level) world).m_5776_()) {
			((Level) world).m_254849_(null, (int) entity.m_20185_(), (int) entity.m_20186_(), (int) entity.m_20189_(), 4, Level.ExplosionInteraction.NONE);
		}
	}
}
