// Stand-in for Minecraft's EntityRenderer: draws one kind of entity with its texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher
	protected float f_114477_; // shadowRadius

	protected EntityRenderer(EntityRendererProvider.Context context) { this.f_114476_ = context.m_174022_(); }

	/** render(entity, yaw, partialTick, pose, buffers, light): the base draws nothing of its own (name tags are not drawn). */
	public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
	}

	public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
}
