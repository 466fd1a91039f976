// Stand-in for Minecraft's MobEffect: a category and a colour; applyEffectTick runs when
// isDurationEffectTick says so.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;

	public MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	public boolean m_6584_(int duration, int amplifier) { return false; } // isDurationEffectTick

	public MobEffectCategory m_19483_() { return category; } // getCategory

	public int m_19484_() { return color; } // getColor

	/** getDisplayName */
	public Component m_19482_() {
		ResourceLocation id = BuiltInRegistries.MOB_EFFECT.m_7981_(this);
		return Component.m_237115_(id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_());
	}
}
