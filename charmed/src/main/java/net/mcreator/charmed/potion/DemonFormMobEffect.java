/*
 * Defines a neutral-category mob effect whose overridden check answers true for every duration and
 * amplifier.
 */
package net.mcreator.charmed.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class DemonFormMobEffect extends MobEffect {
	public DemonFormMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
