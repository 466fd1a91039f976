/*
 * Draws the molecular immobilise projectile on the client as one 3-unit cube, loading the
 * invisproject texture used by several other renderers. When ModelRegisterHandler.registerModels
 * receives a ModelRegistryEvent, it registers a factory that builds CustomRender for
 * MolecularImmobliseItem.arrow. On each render call, CustomRender turns the matrix stack by angles
 * derived from partialTicks and the entity's rotation fields, draws a new Modelinvisarrow into the
 * texture's buffer, and then calls the base EntityRenderer.
 */
package net.mcreator.charmed.entity.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.mcreator.charmed.item.MolecularImmobliseItem;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

@OnlyIn(Dist.CLIENT)
public class MolecularImmobliseRenderer {

	public static class ModelRegisterHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public void registerModels(ModelRegistryEvent event) {
			// The factory yields a new CustomRender for each manager passed in. None of this runs
			// unless an instance of this handler has been registered to an event bus, since the
			// @SubscribeEvent method is not static.
			RenderingRegistry.registerEntityRenderingHandler(MolecularImmobliseItem.arrow, renderManager -> {
				return new CustomRender(renderManager);
			});
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static class CustomRender extends EntityRenderer<MolecularImmobliseItem.ArrowCustomEntity> {

		/**
		 * Shared texture path: the Incineration, MolecularCombustion, OrbAttack, OrbTeleporting and
		 * Telekinesis renderers load the same file, so changing it changes all six.
		 */
		private static final ResourceLocation texture = new ResourceLocation("charmed:textures/entities/invisproject.png");

		public CustomRender(EntityRendererManager renderManager) {
			super(renderManager);
		}

		@Override
		public void func_225623_a_(MolecularImmobliseItem.ArrowCustomEntity entityIn, float entityYaw, float partialTicks, MatrixStack matrixStackIn,
				IRenderTypeBuffer bufferIn, int packedLightIn) {
			IVertexBuilder vb = bufferIn.getBuffer(RenderType.func_228638_b_(this.func_110775_a(entityIn)));
			matrixStackIn.func_227860_a_();
			// The first angle is the value built from partialTicks, field_70126_B and
			// field_70177_z, minus 90; for example, 180 becomes 90.
			matrixStackIn.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(MathHelper.func_219799_g(partialTicks, entityIn.field_70126_B, entityIn.field_70177_z) - 90));
			// The second angle is 90 plus the value built from field_70127_C and field_70125_A, so
			// -90 becomes 0. Both rotations stay between func_227860_a_ and func_227865_b_, so
			// they do not carry into the superclass render below.
			matrixStackIn.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(90 + MathHelper.func_219799_g(partialTicks, entityIn.field_70127_C, entityIn.field_70125_A)));
			// A new model object is constructed on every render call.
			EntityModel model = new Modelinvisarrow();
			// Modelinvisarrow drops the colour arguments and the 0.0625f, and hands bb_main only
			// the stack, buffer, light and overlay.
			model.func_225598_a_(matrixStackIn, vb, packedLightIn, OverlayTexture.field_229196_a_, 1, 1, 1, 0.0625f);
			matrixStackIn.func_227865_b_();
			super.func_225623_a_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
		}

		@Override
		public ResourceLocation func_110775_a(MolecularImmobliseItem.ArrowCustomEntity entity) {
			return texture;
		}

	}

	/**
	 * A single unrotated 3-by-3-by-3 box on bb_main, the same shape used in IncinerationRenderer
	 * and MolecularCombustionRenderer.
	 */
	public static class Modelinvisarrow extends EntityModel<Entity> {
		private final ModelRenderer bb_main;

		public Modelinvisarrow() {
			field_78090_t = 16;
			field_78089_u = 16;

			bb_main = new ModelRenderer(this);
			// With the pivot at 24 on the second axis, the box covers -2 to 1 on that axis and
			// -1.5 to 1.5 on the others, so it sits slightly off-centre vertically.
			bb_main.func_78793_a(0.0F, 24.0F, 0.0F);
			bb_main.func_78784_a(0, 0).func_228303_a_(-1.5F, -2.0F, -1.5F, 3.0F, 3.0F, 3.0F, 0.0F, false);
		}

		@Override
		public void func_225597_a_(Entity entity, float f, float f1, float f2, float f3, float f4) {
			// static model, no animation
		}

		@Override
		public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
			bb_main.func_228308_a_(matrixStack, buffer, packedLight, packedOverlay);
		}

		/**
		 * Sets the given part's three angle fields from x, y and z, in that order.
		 */
		public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
			modelRenderer.field_78795_f = x;
			modelRenderer.field_78796_g = y;
			modelRenderer.field_78808_h = z;
		}
	}

}
