/*
 * Holds the mod's single particle type instance and registers it as charmed:blue_orb when the
 * particle-type registry event fires on the mod bus. OrbingClient attaches
 * BlueOrbParticle.Provider to this same instance.
 */
package net.mcreator.charmed.orbing;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class OrbingParticles {
	public static final SimpleParticleType BLUE_ORB = new SimpleParticleType(false);

	private OrbingParticles() {
	}

	@SubscribeEvent
	public static void onRegister(RegisterEvent event) {
		event.register(ForgeRegistries.Keys.PARTICLE_TYPES, helper -> helper.register(new ResourceLocation("charmed", "blue_orb"), BLUE_ORB));
	}

	@Deprecated
	public static void register(IEventBus unused) {
	}
}
