/*
 * Applies a hit effect at x, y, z. Where m_5776_() is false, it calls m_254877_ on the Level with
 * the entity as source and a DamageSource built from the registry. When the world is a
 * ServerLevel, it then emits three particle bursts.
 */
package net.mcreator.charmed.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class ExplosionpowerProjectileHitsLivingEntityProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof Level _level) {
			if (!_level.m_5776_()) {
				// The DamageSource comes from looking up DamageTypes.f_268515_ under
				// Registries.f_268580_ in the world's registry access. ExplosionInteraction.NONE
				// is passed as the last argument.
				_level.m_254877_(entity, new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268515_)), null, x, y, z, 0, false, Level.ExplosionInteraction.NONE);
			}
		}
		// The particle calls are gated on ServerLevel on their own, so on a client level neither
		// the m_254877_ call nor any burst runs. A null entity skips all of it through the early
		// return.
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123783_, x, y, z, 1000, 1, 2, 1, 0.1);
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123744_, x, y, z, 100, 1, 2, 1, 0.1);
		if (world instanceof ServerLevel _level)
			_level.m_8767_(ParticleTypes.f_123796_, x, y, z, 100, 1, 2, 1, 0.1);
	}
}
