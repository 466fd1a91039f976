// Stand-in for Minecraft's LivingEntityRenderer: poses the model for the entity, draws it with the
// renderer's texture and then its layers, between Forge's RenderLivingEvent.Pre (cancel skips the
// whole render) and Post.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
	protected M f_115290_; // model
	protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>(); // layers

	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.f_115290_ = model;
		this.f_114477_ = shadowRadius;
	}

	public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); } // addLayer

	public M m_7200_() { return f_115290_; } // getModel

	@Override
	public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
		if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, pose, buffers, light)))
			return;
		pose.m_85836_();
		float age = entity.f_19797_ + partialTick, headYaw = entity.m_146908_() - yaw, pitch = entity.m_146909_();
		// Limb swing and its amount are always 0, and no body turn, flip or scale is applied
		// first, unlike the game.
		f_115290_.m_6973_(entity, 0, 0, age, headYaw, pitch);
		// The overlay is always none, so there is no hurt tint.
		if (!entity.m_20145_())
			f_115290_.m_7695_(pose, buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
		for (RenderLayer<T, M> layer : f_115291_)
			layer.m_6494_(pose, buffers, light, entity, 0, 0, partialTick, age, headYaw, pitch);
		pose.m_85849_();
		super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
		MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, pose, buffers, light));
	}
}
