// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, registered by id.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only six effects exist in this stub, while Minecraft's MobEffects defines every vanilla effect.
 */
public class MobEffects {
	public static final MobEffect f_19620_ = register("levitation", MobEffectCategory.HARMFUL, 13565951); // LEVITATION
	public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 5926017); // MOVEMENT_SLOWDOWN
	public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, 10044730); // DAMAGE_RESISTANCE
	public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL, 2039587); // BLINDNESS
	public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL, 2039713); // NIGHT_VISION
	public static final MobEffect f_19591_ = register("slow_falling", MobEffectCategory.BENEFICIAL, 16773073), SLOW_FALLING = f_19591_; // SLOW_FALLING

	private static MobEffect register(String name, MobEffectCategory category, int color) { return BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation(name), new MobEffect(category, color)); }
}
