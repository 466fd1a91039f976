// Stand-in for Forge's EntityRenderersEvent: the client's registration of model layers and entity
// renderers (they go into Minecraft's EntityModelSet and EntityRenderDispatcher).
package net.minecraftforge.client.event;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
	public static class RegisterLayerDefinitions extends EntityRenderersEvent {
		public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) { Minecraft.m_91087_().m_167973_().register(layer, definition); }
	}

	public static class RegisterRenderers extends EntityRenderersEvent {
		/**
		 * Forge stores the provider in EntityRenderers' static map; here it goes straight to the
		 * Minecraft instance's render dispatcher.
		 */
		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { Minecraft.m_91087_().m_91290_().register(type, provider); }
	}
}
