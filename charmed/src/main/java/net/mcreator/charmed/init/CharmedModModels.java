/*
 * On the client, registers Modelball's layer definition under its LAYER_LOCATION, so renderers can
 * bake the model from that key.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.client.model.Modelball;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CharmedModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// createBodyLayer is passed as a supplier for Forge to call later; it is not called here.
		event.registerLayerDefinition(Modelball.LAYER_LOCATION, Modelball::createBodyLayer);
	}
}
