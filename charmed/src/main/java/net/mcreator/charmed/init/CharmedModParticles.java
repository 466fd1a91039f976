/*
 * On the client, binds the orb particle type to OrbParticle.provider through a sprite set, linking
 * the type to its textures.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.client.particle.OrbParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CharmedModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// registerSpriteSet gives the provider the sprites loaded for this type. ORB must already
		// be registered for get() to resolve.
		event.registerSpriteSet(CharmedModParticleTypes.ORB.get(), OrbParticle::provider);
	}
}
