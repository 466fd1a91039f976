/*
 * Declares a deferred particle-type register for "charmed" with a single orb particle type.
 */
package net.mcreator.charmed.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CharmedModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "charmed");
	/**
	 * The true argument is SimpleParticleType's override-limiter flag, so orb particles are not
	 * dropped by the client's particle-amount setting.
	 */
	public static final RegistryObject<SimpleParticleType> ORB = REGISTRY.register("orb", () -> new SimpleParticleType(true));
}
