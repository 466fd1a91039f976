// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
	public static final SimpleParticleType f_123744_ = register("enchanted_hit");
	public static final SimpleParticleType f_123759_ = register("poof");
	public static final SimpleParticleType f_123762_ = register("reverse_portal");
	public static final SimpleParticleType f_123783_ = register("smoke");
	public static final SimpleParticleType f_123789_ = register("large_smoke");
	public static final SimpleParticleType f_123790_ = register("portal");
	public static final SimpleParticleType f_123796_ = register("cloud");
	public static final SimpleParticleType f_175828_ = register("electric_spark");
	public static final SimpleParticleType FLAME = register("flame");
	public static final SimpleParticleType EXPLOSION = register("explosion");

	/**
	 * Every type here is registered with overrideLimiter false, while the game passes true for a
	 * few, such as explosion.
	 */
	private static SimpleParticleType register(String name) { return BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(name), new SimpleParticleType(false)); }
}
