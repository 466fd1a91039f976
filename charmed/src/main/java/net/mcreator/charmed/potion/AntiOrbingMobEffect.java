/*
 * Defines a neutral mob effect whose per-tick check answers true for every duration and amplifier.
 */
package net.mcreator.charmed.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AntiOrbingMobEffect extends MobEffect {
	public AntiOrbingMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
