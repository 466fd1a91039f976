/*
 * Renders orb-attack projectiles as a Modelball carrying the orbattack texture. The constructor
 * builds the model once from Modelball.LAYER_LOCATION, and m_7392_ reuses it for every entity.
 * After drawing, m_7392_ forwards the same arguments to the parent.
 */
package net.mcreator.charmed.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.charmed.client.model.Modelball;
import net.mcreator.charmed.entity.OrbattackEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class OrbattackRenderer extends EntityRenderer<OrbattackEntity> {
	/**
	 * This texture is the only setting, other than the entity type, that differs from the other
	 * Modelball renderers.
	 */
	private static final ResourceLocation texture = new ResourceLocation("charmed:textures/entities/orbattack.png");
	private final Modelball<OrbattackEntity> model;

	public OrbattackRenderer(EntityRendererProvider.Context context) {
		super(context);
		model = new Modelball<>(context.m_174023_(Modelball.LAYER_LOCATION));
	}

	@Override
	public void m_7392_(OrbattackEntity entityIn, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {
		// The buffer follows from m_5478_, so the texture and render type cannot get out of step.
		VertexConsumer vb = bufferIn.m_6299_(RenderType.m_110452_(this.m_5478_(entityIn)));
		poseStack.m_85836_();
		poseStack.m_85841_(-1, -1, 1);
		poseStack.m_252880_(0, -1.501f, 0);
		// Every orb attack gets the same overlay and colours of 1; light is the only value that
		// varies.
		model.m_7695_(poseStack, vb, packedLightIn, OverlayTexture.f_118083_, 1, 1, 1, 1);
		poseStack.m_85849_();
		// The parent draws after m_85849_, outside the model's transforms.
		super.m_7392_(entityIn, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
	}

	@Override
	public ResourceLocation m_5478_(OrbattackEntity entity) {
		return texture;
	}
}
