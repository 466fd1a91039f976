/*
 * Draws the plasma blast projectile on the client as a layered model of flat boxes on a 256 by 256
 * texture, turned to follow the entity's blended yaw and pitch. ModelRegisterHandler ties a
 * CustomRender factory to PlasmaBlastItem.arrow when the model registry event fires. Each frame,
 * render gets a buffer for plasmablast.png, pushes the matrix stack, rotates it, draws a new
 * Modelplasmablast, and pops before the base renderer runs. Unlike the single-cube models, this
 * one forwards colour and alpha to every part.
 */
package net.mcreator.charmed.entity.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.mcreator.charmed.item.PlasmaBlastItem;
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
public class PlasmaBlastRenderer {
	public static class ModelRegisterHandler {
		@SubscribeEvent

		@OnlyIn(Dist.CLIENT)
		public void registerModels(ModelRegistryEvent event) {
			// The engine uses this factory, passing its render manager, to build the CustomRender
			// for the type.
			RenderingRegistry.registerEntityRenderingHandler(PlasmaBlastItem.arrow,
					renderManager -> new CustomRender(renderManager));
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static class CustomRender extends EntityRenderer<PlasmaBlastItem.ArrowCustomEntity> {
		private static final ResourceLocation texture = new ResourceLocation("charmed:textures/entities/plasmablast.png");

		public CustomRender(EntityRendererManager renderManager) {
			super(renderManager);
		}

		@Override
		public void func_225623_a_(PlasmaBlastItem.ArrowCustomEntity entityIn, float entityYaw, float partialTicks, MatrixStack matrixStackIn,
				IRenderTypeBuffer bufferIn, int packedLightIn) {
			IVertexBuilder vb = bufferIn.getBuffer(RenderType.func_228638_b_(func_110775_a(entityIn)));
			// Isolates the two rotations. The pop after drawing restores the stack for later
			// draws.
			matrixStackIn.func_227860_a_();
			// Yaw is blended by partialTicks and reduced by 90. For example, 0 to 40 at 0.5 gives
			// 20, so the rotation about Y is -70 degrees.
			matrixStackIn
					.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(MathHelper
							.func_219799_g(partialTicks, entityIn.field_70126_B, entityIn.field_70177_z) - 90));
			// Pitch is blended and increased by 90 about Z. For example, 20 to 20 at any
			// partialTicks gives 110 degrees.
			matrixStackIn.func_227863_a_(
					Vector3f.field_229183_f_.func_229187_a_(90 + MathHelper.func_219799_g(partialTicks, entityIn.field_70127_C, entityIn.field_70125_A)));
			EntityModel model = new Modelplasmablast();
			model.func_225598_a_(matrixStackIn, vb, packedLightIn, OverlayTexture.field_229196_a_, 1, 1, 1, 0.0625f);
			matrixStackIn.func_227865_b_();
			// This is called after the pop, so the base renderer sees none of the rotations.
			super.func_225623_a_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
		}

		@Override
		public ResourceLocation func_110775_a(PlasmaBlastItem.ArrowCustomEntity entity) {
			return texture;
		}
	}

	public static class Modelplasmablast extends EntityModel<Entity> {
		/**
		 * This is the root part. All six cube_r parts are added to it as children, so rendering
		 * bb_main alone draws the whole model.
		 */
		private final ModelRenderer bb_main;
		/**
		 * The cube_r parts are reached only through bb_main after the constructor, and nothing
		 * reads these fields again.
		 */
		private final ModelRenderer cube_r1;
		private final ModelRenderer cube_r2;
		private final ModelRenderer cube_r3;
		private final ModelRenderer cube_r4;
		private final ModelRenderer cube_r5;
		private final ModelRenderer cube_r6;

		public Modelplasmablast() {
			// On the 256 by 256 texture, the first box at UV (0,14) sized 25x2x12 takes
			// 2×(25+12)=74 by 12+2=14 pixels and ends at row 28. The cube_r4 box begins at row 28.
			field_78090_t = 256;
			field_78089_u = 256;

			bb_main = new ModelRenderer(this);
			// The pivot is at the origin, unlike the orb model's 24-unit lift, so the layers stay
			// close to the point the render rotations turn around.
			bb_main.func_78793_a(0f, 0f, 0f);
			bb_main.func_78784_a(0, 14).func_228303_a_(-13f, 0f, -6f, 25f, 2f, 12f, 0.0F, false);
			bb_main.func_78784_a(60, 32).func_228303_a_(-13f, -1f, -5f, 25f, 4f, 10f, 0.0F, false);
			bb_main.func_78784_a(62, 0).func_228303_a_(-11.9786f, 0.4f, -6.0089f, 23f, 4f, 7f, 0.0F, false);
			bb_main.func_78784_a(61, 47).func_228303_a_(-11.9786f, 1.4f, -7.0089f, 23f, 2f, 9f, 0.0F, false);

			// cube_r1 to cube_r3 share one pivot, and cube_r4 to cube_r6 share another. Each group
			// holds layers at differing Y angles.
			cube_r1 = new ModelRenderer(this);
			cube_r1.func_78793_a(-1.2286f, 2.4f, -1.2589f);
			bb_main.func_78792_a(cube_r1);
			// -1.5708 radians is -90 degrees about Y, a quarter turn from the unrotated bb_main
			// boxes.
			setRotationAngle(cube_r1, 0.0f, -1.5708f, 0.0f);
			cube_r1.func_78784_a(62, 14).func_228303_a_(-10.75f, -2f, -5.25f, 23f, 4f, 7f, 0.0F, false);

			cube_r2 = new ModelRenderer(this);
			cube_r2.func_78793_a(-1.2286f, 2.4f, -1.2589f);
			bb_main.func_78792_a(cube_r2);
			// -0.7854 is -45 degrees, which puts this layer halfway between the unrotated and
			// quarter-turned ones.
			setRotationAngle(cube_r2, 0.0f, -0.7854f, 0.0f);
			cube_r2.func_78784_a(0, 70).func_228303_a_(-10.75f, -2f, -4.75f, 23f, 4f, 7f, 0.0F, false);
			cube_r2.func_78784_a(61, 61).func_228303_a_(-10.75f, -1f, -5.75f, 23f, 2f, 9f, 0.0F, false);

			cube_r3 = new ModelRenderer(this);
			cube_r3.func_78793_a(-1.2286f, 2.4f, -1.2589f);
			bb_main.func_78792_a(cube_r3);
			// Under ModelRenderer's Z, then Y, then X order, X and Z near pi combine into a Y turn
			// of pi minus the Y angle: pi + 0.7854, about 225 or -135 degrees. Layers therefore
			// sit every 45 degrees.
			setRotationAngle(cube_r3, -3.1416f, -0.7854f, 3.1416f);
			cube_r3.func_78784_a(60, 72).func_228303_a_(-10.75f, -2f, -5.25f, 23f, 4f, 7f, 0.0F, false);

			cube_r4 = new ModelRenderer(this);
			// The second group repeats the -135, -45 and -90 degree turns with 25-long boxes
			// around a pivot nearer the origin.
			cube_r4.func_78793_a(-0.25f, 1f, -0.25f);
			bb_main.func_78792_a(cube_r4);
			setRotationAngle(cube_r4, -3.1416f, -0.7854f, 3.1416f);
			cube_r4.func_78784_a(0, 28).func_228303_a_(-12.75f, -2f, -5.25f, 25f, 4f, 10f, 0.0F, false);

			cube_r5 = new ModelRenderer(this);
			cube_r5.func_78793_a(-0.25f, 1f, -0.25f);
			bb_main.func_78792_a(cube_r5);
			setRotationAngle(cube_r5, 0.0f, -0.7854f, 0.0f);
			cube_r5.func_78784_a(0, 0).func_228303_a_(-12.75f, -1f, -5.75f, 25f, 2f, 12f, 0.0F, false);
			cube_r5.func_78784_a(0, 42).func_228303_a_(-12.75f, -2f, -4.75f, 25f, 4f, 10f, 0.0F, false);

			cube_r6 = new ModelRenderer(this);
			cube_r6.func_78793_a(-0.25f, 1f, -0.25f);
			bb_main.func_78792_a(cube_r6);
			setRotationAngle(cube_r6, 0.0f, -1.5708f, 0.0f);
			cube_r6.func_78784_a(0, 56).func_228303_a_(-12.75f, -2f, -5.25f, 25f, 4f, 10f, 0.0F, false);
		}

		@Override
		public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue,
				float alpha) {
			// Red, green, blue and the 0.0625 alpha passed by render all reach every part.
			bb_main.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}

		/**
		 * Angles are in radians and are read when the part is drawn, so setting them before adding
		 * boxes works.
		 */
		public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
			modelRenderer.field_78795_f = x;
			modelRenderer.field_78796_g = y;
			modelRenderer.field_78808_h = z;
		}

		/**
		 * This is empty, so all motion comes from the rotations in render.
		 */
		public void func_225597_a_(Entity entity, float f, float f1, float f2, float f3, float f4) {
		}
	}
}
