/*
 * Draws the energy ball projectile on the client as ten 4-unit cubes grouped under one root part.
 * When ModelRegisterHandler.registerModels receives a ModelRegistryEvent, it links the
 * EnergyBallItem.arrow entity type to a factory that builds CustomRender. On each render call,
 * CustomRender turns the matrix stack by two angles derived from partialTicks and the entity's
 * rotation fields. It then builds a fresh Modelenergyball, draws it into a buffer keyed by the
 * energyball texture, and finally hands off to the base EntityRenderer.
 */
package net.mcreator.charmed.entity.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.mcreator.charmed.item.EnergyBallItem;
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
public class EnergyBallRenderer {

	public static class ModelRegisterHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public void registerModels(ModelRegistryEvent event) {
			// The factory builds a new CustomRender from whatever EntityRendererManager it is
			// given. registerModels is an instance method marked @SubscribeEvent, so it only runs
			// once an instance of ModelRegisterHandler is registered with an event bus.
			RenderingRegistry.registerEntityRenderingHandler(EnergyBallItem.arrow, renderManager -> {
				return new CustomRender(renderManager);
			});
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static class CustomRender extends EntityRenderer<EnergyBallItem.ArrowCustomEntity> {

		/**
		 * Only this renderer uses energyball.png; the Incineration, MolecularCombustion and
		 * MolecularImmoblise renderers all load invisproject.png.
		 */
		private static final ResourceLocation texture = new ResourceLocation("charmed:textures/entities/energyball.png");

		public CustomRender(EntityRendererManager renderManager) {
			super(renderManager);
		}

		@Override
		public void func_225623_a_(EnergyBallItem.ArrowCustomEntity entityIn, float entityYaw, float partialTicks, MatrixStack matrixStackIn,
				IRenderTypeBuffer bufferIn, int packedLightIn) {
			// The vertex builder comes from the render type built on func_110775_a's result, so
			// changing what that method returns changes the texture the model is drawn with.
			IVertexBuilder vb = bufferIn.getBuffer(RenderType.func_228638_b_(this.func_110775_a(entityIn)));
			matrixStackIn.func_227860_a_();
			// The first rotation is the value built from partialTicks, field_70126_B and
			// field_70177_z, minus 90; for example, a value of 30 gives a rotation of -60.
			matrixStackIn.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(MathHelper.func_219799_g(partialTicks, entityIn.field_70126_B, entityIn.field_70177_z) - 90));
			// The second rotation adds 90 to the value built from field_70127_C and field_70125_A,
			// so 0 becomes 90. The two rotations are applied in this order, and swapping them
			// would give a different orientation.
			matrixStackIn.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(90 + MathHelper.func_219799_g(partialTicks, entityIn.field_70127_C, entityIn.field_70125_A)));
			// A new Modelenergyball, with all ten boxes, is built on every render call instead of
			// being kept in a field.
			EntityModel model = new Modelenergyball();
			// Colour is passed as 1, 1, 1 with 0.0625f in the alpha slot, and Modelenergyball
			// forwards all four values to bb_main.
			model.func_225598_a_(matrixStackIn, vb, packedLightIn, OverlayTexture.field_229196_a_, 1, 1, 1, 0.0625f);
			// This call pairs with func_227860_a_ above, so the two rotations stay local to the
			// model and are not seen by the superclass render that follows.
			matrixStackIn.func_227865_b_();
			super.func_225623_a_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
		}

		@Override
		public ResourceLocation func_110775_a(EnergyBallItem.ArrowCustomEntity entity) {
			return texture;
		}

	}

	/**
	 * Holds ten 4-by-4-by-4 boxes: one on bb_main and nine on child parts, each child angled by
	 * setRotationAngle before its box is added.
	 */
	public static class Modelenergyball extends EntityModel<Entity> {
		private final ModelRenderer bb_main;
		private final ModelRenderer cube_r1;
		private final ModelRenderer cube_r2;
		private final ModelRenderer cube_r3;
		private final ModelRenderer cube_r4;
		private final ModelRenderer cube_r5;
		private final ModelRenderer cube_r6;
		private final ModelRenderer cube_r7;
		private final ModelRenderer cube_r8;
		private final ModelRenderer cube_r9;

		public Modelenergyball() {
			field_78090_t = 64;
			field_78089_u = 64;

			bb_main = new ModelRenderer(this);
			bb_main.func_78793_a(0.0F, 0.0F, 0.0F);
			// The root box runs from -2 to 2 on every axis, a cube centred on the pivot at the
			// origin.
			bb_main.func_78784_a(24, 16).func_228303_a_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r1 = new ModelRenderer(this);
			// All nine children share the pivot (-1.1036, 0, -2), so they turn about the same
			// point and differ only in angle and box offset.
			cube_r1.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r1);
			// Angles are in radians: 2.618 is about 150 degrees on the middle axis, and the
			// -2.3562 used for cube_r2 is about -135 degrees.
			setRotationAngle(cube_r1, 0.0F, 2.618F, 0.0F);
			cube_r1.func_78784_a(0, 0).func_228303_a_(-3.9557F, -2.0F, -3.1803F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r2 = new ModelRenderer(this);
			cube_r2.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r2);
			setRotationAngle(cube_r2, 0.0F, -2.3562F, 0.0F);
			cube_r2.func_78784_a(0, 8).func_228303_a_(-1.3661F, -2.0F, -4.1945F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r3 = new ModelRenderer(this);
			cube_r3.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r3);
			// The values 1.5708 and -1.5708 are quarter turns. cube_r3, cube_r4 and cube_r7
			// combine them with -0.3054, -1.1781 and -0.7854 on the middle axis, which are about
			// -17.5, -67.5 and -45 degrees.
			setRotationAngle(cube_r3, -1.5708F, -0.3054F, 1.5708F);
			cube_r3.func_78784_a(12, 4).func_228303_a_(-1.3986F, -0.0926F, -3.1036F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r4 = new ModelRenderer(this);
			cube_r4.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r4);
			setRotationAngle(cube_r4, -1.5708F, -1.1781F, 1.5708F);
			cube_r4.func_78784_a(12, 12).func_228303_a_(-0.1522F, -1.2346F, -3.1036F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r5 = new ModelRenderer(this);
			cube_r5.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r5);
			setRotationAngle(cube_r5, 0.0F, 0.0F, 0.3054F);
			cube_r5.func_78784_a(0, 16).func_228303_a_(-0.9475F, -1.6682F, 0.0F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r6 = new ModelRenderer(this);
			cube_r6.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r6);
			setRotationAngle(cube_r6, 0.0F, 0.0F, 1.1345F);
			cube_r6.func_78784_a(12, 20).func_228303_a_(-1.5336F, -0.9998F, 0.0F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r7 = new ModelRenderer(this);
			cube_r7.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r7);
			setRotationAngle(cube_r7, -1.5708F, -0.7854F, 1.5708F);
			cube_r7.func_78784_a(0, 24).func_228303_a_(-0.5858F, -0.5858F, -3.1036F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r8 = new ModelRenderer(this);
			cube_r8.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r8);
			setRotationAngle(cube_r8, 0.0F, -1.5708F, 0.0F);
			cube_r8.func_78784_a(24, 0).func_228303_a_(0.0F, -2.0F, -3.1036F, 4.0F, 4.0F, 4.0F, 0.0F, false);

			cube_r9 = new ModelRenderer(this);
			cube_r9.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r9);
			setRotationAngle(cube_r9, 0.0F, 0.0F, 0.7854F);
			cube_r9.func_78784_a(24, 8).func_228303_a_(-1.2197F, -1.2197F, 0.0F, 4.0F, 4.0F, 4.0F, 0.0F, false);
		}

		@Override
		public void func_225597_a_(Entity entity, float f, float f1, float f2, float f3, float f4) {
			// static model, no animation
		}

		@Override
		public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
			// Only bb_main is drawn here. The nine cube_r parts appear because each was passed to
			// bb_main.func_78792_a in the constructor, so a new part that is not attached that way
			// would not render.
			bb_main.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}

		/**
		 * Copies x, y and z, in that order, onto three fields of the given part; the constructor
		 * calls it on each child before that child's box is added.
		 */
		public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
			modelRenderer.field_78795_f = x;
			modelRenderer.field_78796_g = y;
			modelRenderer.field_78808_h = z;
		}
	}

}
