/*
 * Toggles a demon form flag, kept in the CharmedModVariables player capability, for an entity
 * whose species variable is 8 or 7. Turning it on stores demonform true, syncs it and adds a
 * DEMON_FORM MobEffectInstance. Turning it off stores false, syncs it and passes DEMON_FORM to
 * m_21195_. Either way, when the world is a ServerLevel, two ParticleTypes bursts are emitted at
 * x, y, z. DemonMakerPlayerFinishesUsingItemProcedure sets species to 8, which makes this toggle
 * reachable.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.init.CharmedModMobEffects;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class DemonFormKeybindOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// If the capability is missing, orElse reads a fresh PlayerVariables, so its defaults
		// decide the branch, and the ifPresent writes below then do nothing.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 8) {
			// The current flag picks the direction: true leads to switching off and false to
			// switching on, so each call flips the state.
			if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).demonform) {
				{
					boolean _setval = false;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.demonform = _setval;
						// syncPlayerVariables runs inside ifPresent, so it is only called when the
						// capability exists, right after the flag is written.
						capability.syncPlayerVariables(entity);
					});
				}
				if (entity instanceof LivingEntity _entity)
					_entity.m_21195_(CharmedModMobEffects.DEMON_FORM.get());
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123783_, x, y, z, 500, 0.4, 2, 0.4, 0);
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123790_, x, y, z, 500, 0.4, 2, 0.4, 0);
			} else {
				{
					boolean _setval = true;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.demonform = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// The effect is only added when m_5776_() of the entity's m_9236_() is false. The
				// duration 2147483647 is Integer.MAX_VALUE and the amplifier is 1, with the
				// ambient and visible flags both false.
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(CharmedModMobEffects.DEMON_FORM.get(), 2147483647, 1, false, false));
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123783_, x, y, z, 500, 0.4, 2, 0.4, 0);
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123790_, x, y, z, 500, 0.4, 2, 0.4, 0);
			}
		}
		// This is a separate if rather than an else. The species-8 block only changes demonform,
		// so species reads the same here, and at most one of the two blocks runs per call. This
		// block repeats the same toggle for species 7.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 7) {
			if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).demonform) {
				{
					boolean _setval = false;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.demonform = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				if (entity instanceof LivingEntity _entity)
					_entity.m_21195_(CharmedModMobEffects.DEMON_FORM.get());
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123783_, x, y, z, 500, 0.4, 2, 0.4, 0);
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123790_, x, y, z, 500, 0.4, 2, 0.4, 0);
			} else {
				{
					boolean _setval = true;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.demonform = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(CharmedModMobEffects.DEMON_FORM.get(), 2147483647, 1, false, false));
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123783_, x, y, z, 500, 0.4, 2, 0.4, 0);
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123790_, x, y, z, 500, 0.4, 2, 0.4, 0);
			}
		}
	}
}
