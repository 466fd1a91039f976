// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from the client's render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> m_174009_(Context context); // create

	class Context {
		private final EntityRenderDispatcher dispatcher;
		private final EntityModelSet models;

		/**
		 * Keeps only the dispatcher and model set; the game's Context also keeps the item, block
		 * and hand renderers, resources and font, and hands them out.
		 */
		public Context(EntityRenderDispatcher dispatcher, ItemRenderer items, BlockRenderDispatcher blocks, ItemInHandRenderer hand, ResourceManager resources, EntityModelSet models, Font font) {
			this.dispatcher = dispatcher;
			this.models = models;
		}

		public EntityRenderDispatcher m_174022_() { return dispatcher; } // getEntityRenderDispatcher

		public EntityModelSet m_174027_() { return models; } // getModelSet

		public ModelPart m_174023_(ModelLayerLocation layer) { return models.m_171103_(layer); } // bakeLayer
	}
}
