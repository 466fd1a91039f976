/*
 * Runs only on the client, on the mod event bus. When Forge fires the renderer registration event,
 * it binds each of eight entity types from CharmedModEntities to a renderer factory. Each factory
 * is a renderer constructor that Forge calls later with a renderer context, not here.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.client.renderer.EnergyballRenderer;
import net.mcreator.charmed.client.renderer.ExplosionpowerRenderer;
import net.mcreator.charmed.client.renderer.FireballRenderer;
import net.mcreator.charmed.client.renderer.FlamethrowingRenderer;
import net.mcreator.charmed.client.renderer.MolecularAccelerationRenderer;
import net.mcreator.charmed.client.renderer.OrbattackRenderer;
import net.mcreator.charmed.client.renderer.PlasmaballRenderer;
import net.mcreator.charmed.client.renderer.TelekinesisleveloneRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CharmedModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// get() on each registry object needs the entity types to be registered already. Forge
		// fires this event after registration, so the lookups resolve. An entity type left out of
		// this list has no renderer bound here.
		event.registerEntityRenderer(CharmedModEntities.FIREBALL.get(), FireballRenderer::new);
		event.registerEntityRenderer(CharmedModEntities.ENERGYBALL.get(), EnergyballRenderer::new);
		event.registerEntityRenderer(CharmedModEntities.PLASMABALL.get(), PlasmaballRenderer::new);
		event.registerEntityRenderer(CharmedModEntities.TELEKINESISLEVELONE.get(), TelekinesisleveloneRenderer::new);
		event.registerEntityRenderer(CharmedModEntities.ORBATTACK.get(), OrbattackRenderer::new);
		event.registerEntityRenderer(CharmedModEntities.FLAMETHROWING.get(), FlamethrowingRenderer::new);
		event.registerEntityRenderer(CharmedModEntities.EXPLOSIONPOWER.get(), ExplosionpowerRenderer::new);
		event.registerEntityRenderer(CharmedModEntities.MOLECULAR_ACCELERATION.get(), MolecularAccelerationRenderer::new);
	}
}
