/*
 * Toggles the mob effect MobEffects.f_19620_ on an entity whose stored levitation is above zero.
 * If the effect is active it is removed; otherwise it is added for 600 ticks at amplifier 1. A
 * stored level of zero or below, or a missing capability read through the default PlayerVariables,
 * makes the call do nothing.
 */
package net.mcreator.charmed.procedures;

import java.util.Collection;
import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class LevitationKeybindOnKeyPressedProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure LevitationKeybindOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).levitation > 0) {
			// Scans the active effects by identity. A non-living entity counts as not having the
			// effect, so it reaches the add branch, whose instanceof test skips it as well.
			if ((new Object() {
				boolean check(Entity _entity) {
					if (_entity instanceof LivingEntity) {
						Collection<MobEffectInstance> effects = ((LivingEntity) _entity).m_21220_();
						for (MobEffectInstance effect : effects) {
							if (effect.m_19544_() == MobEffects.f_19620_)
								return true;
						}
					}
					return false;
				}
			}.check(entity))) {
				if (entity instanceof LivingEntity)
					((LivingEntity) entity).m_21195_(MobEffects.f_19620_);
			} else {
				// 600 ticks are 30 seconds at 20 ticks per second, and amplifier 1 is level II.
				// The two false flags make the effect non-ambient and without particles.
				if (entity instanceof LivingEntity)
					((LivingEntity) entity).m_7292_(new MobEffectInstance(MobEffects.f_19620_, 600, 1, false, false));
			}
		}
	}
}
