/*
 * Draws the fireball projectile on the client side. ModelRegisterHandler ties the projectile's
 * entity type to a factory that builds CustomRender. Each frame, CustomRender turns the matrix
 * stack to follow the projectile's interpolated heading. It then builds a Modelfireball and draws
 * it with a single texture. The model's pose is fixed in its constructor: one root holds two rings
 * of small bars, the other a cluster of overlapping boxes. Nothing changes per frame except the
 * transform the renderer applies.
 */
package net.mcreator.charmed.entity.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.mcreator.charmed.item.FireballItem;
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

/**
 * Marked client-only, so every member here is stripped from a dedicated server, where rendering
 * classes do not exist.
 */
@OnlyIn(Dist.CLIENT)
public class FireballRenderer {

	/**
	 * Event listener that connects the projectile's entity type to this file's renderer; it has no
	 * state of its own.
	 */
	public static class ModelRegisterHandler {

		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public void registerModels(ModelRegistryEvent event) {
			// The lambda is a factory rather than a renderer: it is called later with the game's
			// renderer manager, and each call yields a new CustomRender bound to that manager.
			RenderingRegistry.registerEntityRenderingHandler(FireballItem.arrow,
					renderManager -> new CustomRender(renderManager));
		}

	}

	/**
	 * Renderer for the projectile entity; it adds no fields beyond a shared texture, so one
	 * instance can draw any number of projectiles.
	 */
	@OnlyIn(Dist.CLIENT)
	public static class CustomRender extends EntityRenderer<FireballItem.ArrowCustomEntity> {

		/**
		 * A single shared texture location used for every projectile; it is handed to the
		 * render-type lookup each frame through func_110775_a.
		 */
		private static final ResourceLocation texture = new ResourceLocation("charmed:textures/entities/fireball.png");

		/**
		 * Only passes the manager to the base renderer, which keeps it for the base drawing done
		 * at the end of func_225623_a_.
		 */
		public CustomRender(EntityRendererManager renderManager) {
			super(renderManager);
		}

		/**
		 * Called once per frame for each visible projectile. It fetches a vertex buffer for this
		 * renderer's texture, then brackets two rotations inside a matching pair of matrix-stack
		 * calls. It draws the model inside that bracket, restores the stack, and then defers to
		 * the base renderer. The yaw and pitch are interpolated between the previous and current
		 * tick with partialTicks, so the model turns smoothly between ticks instead of snapping.
		 */
		@Override 
		public void func_225623_a_(FireballItem.ArrowCustomEntity entityIn, float entityYaw, float partialTicks,
				MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn) {
			// The buffer is chosen from the texture returned by func_110775_a, so changing the
			// texture there changes what the model is painted with here.
			IVertexBuilder vb = bufferIn.getBuffer(RenderType.func_228638_b_(this.func_110775_a(entityIn)));
			matrixStackIn.func_227860_a_();
			// The yaw turn is blended from the previous to the current yaw by partialTicks and
			// offset by -90 degrees. For example, a previous yaw of 40, a current yaw of 80 and
			// partialTicks 0.25 give 40 + 0.25 * (80 - 40) = 50, so the turn is -40 degrees.
			matrixStackIn.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(
					MathHelper.func_219799_g(partialTicks, entityIn.field_70126_B, entityIn.field_70177_z) - 90.0F));
			// The pitch turn is applied after the yaw turn, so it acts in the already yawed frame;
			// swapping the two calls would tilt along the wrong direction. Example: a previous
			// pitch of 0, a current pitch of 20 and partialTicks 0.5 give 10, plus 90, so the turn
			// is 100 degrees.
			matrixStackIn.func_227863_a_(Vector3f.field_229183_f_
					.func_229187_a_(90.0F + MathHelper.func_219799_g(partialTicks, entityIn.field_70127_C, entityIn.field_70125_A)));
			// A new model is built on every call; it keeps no per-entity state between frames,
			// because its animation hook does nothing.
			EntityModel model = new Modelfireball();
			// The three 1 values are the red, green and blue multipliers, so the texture colours
			// are drawn unchanged.
			model.func_225598_a_(matrixStackIn, vb, packedLightIn, OverlayTexture.field_229196_a_, 1, 1, 1, 0.0625f);
			matrixStackIn.func_227865_b_();
			// Runs last, with the stack restored, so whatever the base renderer draws is placed in
			// the entity's untransformed frame.
			super.func_225623_a_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
		}

		@Override
		public ResourceLocation func_110775_a(FireballItem.ArrowCustomEntity entity) {
			return texture;
		}

	}

	/**
	 * Static block model with two root parts. Every other part is attached as a child of one of
	 * these roots in the constructor, so drawing the roots draws the whole model. Child parts
	 * inherit their parent's transform, because each child's pivot and angles are applied on top
	 * of the parent's.
	 */
	public static class Modelfireball extends EntityModel<Entity> {
		/**
		 * First root: a bar placed about 5.6 units out along the negative Z axis. Its twenty-three
		 * children are copies of the same bar, spun around the origin to close the rings.
		 */
		private final ModelRenderer orbring;
		private final ModelRenderer cube_r1;
		private final ModelRenderer cube_r2;
		private final ModelRenderer cube_r3;
		private final ModelRenderer cube_r4;
		private final ModelRenderer cube_r5;
		private final ModelRenderer cube_r6;
		private final ModelRenderer cube_r7;
		private final ModelRenderer cube_r8;
		private final ModelRenderer cube_r9;
		private final ModelRenderer cube_r10;
		private final ModelRenderer cube_r11;
		private final ModelRenderer cube_r12;
		private final ModelRenderer cube_r13;
		private final ModelRenderer cube_r14;
		private final ModelRenderer cube_r15;
		private final ModelRenderer cube_r16;
		private final ModelRenderer cube_r17;
		private final ModelRenderer cube_r18;
		private final ModelRenderer cube_r19;
		private final ModelRenderer cube_r20;
		private final ModelRenderer cube_r21;
		private final ModelRenderer cube_r22;
		private final ModelRenderer cube_r23;
		/**
		 * Second root: a 3x3x4 box at the centre, plus thirty-eight children made of the same size
		 * of box at many angles, forming the clustered core.
		 */
		private final ModelRenderer bb_main;
		private final ModelRenderer cube_r24;
		private final ModelRenderer cube_r25;
		private final ModelRenderer cube_r26;
		private final ModelRenderer cube_r27;
		private final ModelRenderer cube_r28;
		private final ModelRenderer cube_r29;
		private final ModelRenderer cube_r30;
		private final ModelRenderer cube_r31;
		private final ModelRenderer cube_r32;
		private final ModelRenderer cube_r33;
		private final ModelRenderer cube_r34;
		private final ModelRenderer cube_r35;
		private final ModelRenderer cube_r36;
		private final ModelRenderer cube_r37;
		private final ModelRenderer cube_r38;
		private final ModelRenderer cube_r39;
		private final ModelRenderer cube_r40;
		private final ModelRenderer cube_r41;
		private final ModelRenderer cube_r42;
		private final ModelRenderer cube_r43;
		private final ModelRenderer cube_r44;
		private final ModelRenderer cube_r45;
		private final ModelRenderer cube_r46;
		private final ModelRenderer cube_r47;
		private final ModelRenderer cube_r48;
		private final ModelRenderer cube_r49;
		private final ModelRenderer cube_r50;
		private final ModelRenderer cube_r51;
		private final ModelRenderer cube_r52;
		private final ModelRenderer cube_r53;
		private final ModelRenderer cube_r54;
		private final ModelRenderer cube_r55;
		private final ModelRenderer cube_r56;
		private final ModelRenderer cube_r57;
		private final ModelRenderer cube_r58;
		private final ModelRenderer cube_r59;
		private final ModelRenderer cube_r60;
		private final ModelRenderer cube_r61;

		/**
		 * Builds every part once. Each step has the same pattern: create a part, set its pivot,
		 * attach it to a root, set its three angles in radians, then pick a texture offset and add
		 * a box. Angles are multiples of about 0.5236 rad, which is 30 degrees, for the ring bars;
		 * the core boxes use irregular angles instead.
		 */
		public Modelfireball() {
			// Both texture dimensions are set to 64, so the texture offsets chosen below are read
			// against a 64 by 64 sheet; the texture file has to match that size.
			field_78090_t = 64;
			field_78089_u = 64;

			// The ring's root sits at the origin with no rotation of its own, so its children's
			// angles are measured directly from the model origin.
			orbring = new ModelRenderer(this);
			orbring.func_78793_a(0.0F, 0.0F, 0.0F);
			// Each ring bar is 3 units wide, 1 high and 1 deep, with its inner face about 4.6
			// units from the origin. Thirty degrees apart, an adjacent bar's chord at that radius
			// is about 2 * 4.6 * sin(15°) ≈ 2.4 units, so the 3-unit bars overlap slightly and the
			// ring looks closed.
			orbring.func_78784_a(36, 0).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			// Every ring child keeps its pivot at the origin and reuses the root bar's exact box,
			// so only its angles and texture offset set where it appears.
			cube_r1 = new ModelRenderer(this);
			cube_r1.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r1);
			// Children with only a Y angle (0, ±30, ±60, ±90, 120, 150 and 180 degrees) spin the
			// bar around the vertical axis, laying out a flat ring around the model.
			setRotationAngle(cube_r1, 0.0F, 2.618F, 0.0F);
			cube_r1.func_78784_a(34, 26).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r2 = new ModelRenderer(this);
			cube_r2.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r2);
			// Children with X at about 1.5708 (90 degrees) first tip the bar up out of the flat
			// ring. Their Z angles then step through 0, ±30, ±60, ±90, ±120, ±150 and 180 degrees,
			// spreading twelve bars around a second, upright circle.
			setRotationAngle(cube_r2, 1.5708F, 0.0F, 1.0472F);
			cube_r2.func_78784_a(8, 32).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r3 = new ModelRenderer(this);
			cube_r3.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r3);
			setRotationAngle(cube_r3, 1.5708F, 0.0F, -1.0472F);
			cube_r3.func_78784_a(16, 30).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r4 = new ModelRenderer(this);
			cube_r4.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r4);
			setRotationAngle(cube_r4, 1.5708F, 0.0F, 0.0F);
			cube_r4.func_78784_a(23, 31).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r5 = new ModelRenderer(this);
			cube_r5.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r5);
			setRotationAngle(cube_r5, 1.5708F, 0.0F, 0.5236F);
			cube_r5.func_78784_a(0, 32).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r6 = new ModelRenderer(this);
			cube_r6.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r6);
			setRotationAngle(cube_r6, 1.5708F, 0.0F, -0.5236F);
			cube_r6.func_78784_a(30, 30).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r7 = new ModelRenderer(this);
			cube_r7.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r7);
			setRotationAngle(cube_r7, 1.5708F, 0.0F, -1.5708F);
			cube_r7.func_78784_a(23, 29).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r8 = new ModelRenderer(this);
			cube_r8.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r8);
			setRotationAngle(cube_r8, 1.5708F, 0.0F, -2.0944F);
			cube_r8.func_78784_a(28, 24).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r9 = new ModelRenderer(this);
			cube_r9.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r9);
			setRotationAngle(cube_r9, 1.5708F, 0.0F, -2.618F);
			cube_r9.func_78784_a(16, 28).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r10 = new ModelRenderer(this);
			cube_r10.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r10);
			setRotationAngle(cube_r10, 1.5708F, 0.0F, 3.1416F);
			cube_r10.func_78784_a(27, 27).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r11 = new ModelRenderer(this);
			cube_r11.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r11);
			setRotationAngle(cube_r11, 1.5708F, 0.0F, 2.618F);
			cube_r11.func_78784_a(19, 1).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r12 = new ModelRenderer(this);
			cube_r12.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r12);
			setRotationAngle(cube_r12, 1.5708F, 0.0F, 2.0944F);
			cube_r12.func_78784_a(12, 2).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r13 = new ModelRenderer(this);
			cube_r13.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r13);
			setRotationAngle(cube_r13, 1.5708F, 0.0F, 1.5708F);
			cube_r13.func_78784_a(12, 0).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r14 = new ModelRenderer(this);
			cube_r14.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r14);
			setRotationAngle(cube_r14, 0.0F, 2.0944F, 0.0F);
			cube_r14.func_78784_a(34, 28).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r15 = new ModelRenderer(this);
			cube_r15.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r15);
			setRotationAngle(cube_r15, 0.0F, 3.1416F, 0.0F);
			cube_r15.func_78784_a(16, 34).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r16 = new ModelRenderer(this);
			cube_r16.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r16);
			// With X and Z both at a half turn, the combined rotation sends the bar to a Y-ring
			// slot not covered by the pure Y angles above.
			setRotationAngle(cube_r16, -3.1416F, -0.5236F, 3.1416F);
			cube_r16.func_78784_a(16, 32).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r17 = new ModelRenderer(this);
			cube_r17.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r17);
			setRotationAngle(cube_r17, -3.1416F, -1.0472F, 3.1416F);
			cube_r17.func_78784_a(30, 32).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r18 = new ModelRenderer(this);
			cube_r18.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r18);
			setRotationAngle(cube_r18, 0.0F, 1.5708F, 0.0F);
			cube_r18.func_78784_a(30, 34).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r19 = new ModelRenderer(this);
			cube_r19.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r19);
			setRotationAngle(cube_r19, 0.0F, 1.0472F, 0.0F);
			cube_r19.func_78784_a(23, 35).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r20 = new ModelRenderer(this);
			cube_r20.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r20);
			setRotationAngle(cube_r20, 0.0F, 0.5236F, 0.0F);
			cube_r20.func_78784_a(0, 36).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r21 = new ModelRenderer(this);
			cube_r21.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r21);
			setRotationAngle(cube_r21, 0.0F, -0.5236F, 0.0F);
			cube_r21.func_78784_a(8, 34).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r22 = new ModelRenderer(this);
			cube_r22.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r22);
			setRotationAngle(cube_r22, 0.0F, -1.0472F, 0.0F);
			cube_r22.func_78784_a(0, 34).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			cube_r23 = new ModelRenderer(this);
			cube_r23.func_78793_a(0.0F, 0.0F, 0.0F);
			orbring.func_78792_a(cube_r23);
			setRotationAngle(cube_r23, 0.0F, -1.5708F, 0.0F);
			cube_r23.func_78784_a(23, 33).func_228303_a_(-1.5F, -0.5F, -5.5981F, 3.0F, 1.0F, 1.0F, 0.0F, false);

			// The core root sits at the origin; its box spans -1 to 2 on X, -2 to 1 on Y and -2 to
			// 2 on Z, so it is centred slightly off the origin on X and Y.
			bb_main = new ModelRenderer(this);
			bb_main.func_78793_a(0.0F, 0.0F, 0.0F);
			bb_main.func_78784_a(24, 16).func_228303_a_(-1.0F, -2.0F, -2.0F, 3.0F, 3.0F, 4.0F, 0.0F, false);
			bb_main.func_78784_a(24, 16).func_228303_a_(-1.0F, -2.0F, -2.0F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r24 = new ModelRenderer(this);
			cube_r24.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r24);
			setRotationAngle(cube_r24, -0.8727F, 0.0F, 0.0F);
			// Core boxes reuse a small set of texture regions at (24,16), (24,8), (24,0), (0,24),
			// (12,20), (0,16), (12,12), (12,4), (0,8) and (0,0), so editing one region of the
			// sheet repaints several boxes at once.
			cube_r24.func_78784_a(24, 16).func_228303_a_(-1.0335F, -1.4204F, -2.0582F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r25 = new ModelRenderer(this);
			cube_r25.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r25);
			setRotationAngle(cube_r25, -0.7002F, 0.5724F, 0.5713F);
			cube_r25.func_78784_a(24, 8).func_228303_a_(-1.4335F, -1.6138F, -2.0582F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r26 = new ModelRenderer(this);
			cube_r26.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r26);
			setRotationAngle(cube_r26, -1.5708F, -0.6981F, 1.5708F);
			cube_r26.func_78784_a(24, 0).func_228303_a_(-1.0582F, -1.4204F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r27 = new ModelRenderer(this);
			cube_r27.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r27);
			setRotationAngle(cube_r27, -1.5708F, 0.0873F, 1.5708F);
			cube_r27.func_78784_a(0, 24).func_228303_a_(-1.451F, -1.6313F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r28 = new ModelRenderer(this);
			cube_r28.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r28);
			setRotationAngle(cube_r28, -0.4666F, 0.7674F, 0.9432F);
			cube_r28.func_78784_a(12, 20).func_228303_a_(-1.5395F, -1.7854F, -2.0582F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r29 = new ModelRenderer(this);
			cube_r29.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r29);
			setRotationAngle(cube_r29, -0.8492F, 0.2324F, 0.2F);
			cube_r29.func_78784_a(0, 16).func_228303_a_(-1.2062F, -1.4573F, -2.0582F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r30 = new ModelRenderer(this);
			cube_r30.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r30);
			setRotationAngle(cube_r30, -1.5708F, -0.3054F, 1.5708F);
			cube_r30.func_78784_a(12, 12).func_228303_a_(-1.2756F, -1.4868F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r31 = new ModelRenderer(this);
			cube_r31.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r31);
			setRotationAngle(cube_r31, -1.5708F, 0.5672F, 1.5708F);
			cube_r31.func_78784_a(12, 4).func_228303_a_(-1.5703F, -1.8812F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r32 = new ModelRenderer(this);
			cube_r32.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r32);
			setRotationAngle(cube_r32, -2.1063F, -0.4718F, 2.4879F);
			cube_r32.func_78784_a(0, 8).func_228303_a_(-1.0175F, -1.4204F, -1.9352F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r33 = new ModelRenderer(this);
			cube_r33.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r33);
			setRotationAngle(cube_r33, -2.1992F, 0.3272F, -2.7252F);
			cube_r33.func_78784_a(0, 0).func_228303_a_(-0.9419F, -1.4204F, -1.9663F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r34 = new ModelRenderer(this);
			cube_r34.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r34);
			setRotationAngle(cube_r34, 0.0F, 0.0F, 0.7854F);
			cube_r34.func_78784_a(24, 8).func_228303_a_(-1.4241F, -1.6233F, -2.0867F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r35 = new ModelRenderer(this);
			cube_r35.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r35);
			setRotationAngle(cube_r35, 0.0F, -1.5708F, 0.0F);
			cube_r35.func_78784_a(24, 0).func_228303_a_(-1.0867F, -1.4337F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r36 = new ModelRenderer(this);
			cube_r36.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r36);
			setRotationAngle(cube_r36, -1.5708F, -0.7854F, 1.5708F);
			cube_r36.func_78784_a(0, 24).func_228303_a_(-1.4618F, -1.6609F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r37 = new ModelRenderer(this);
			cube_r37.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r37);
			setRotationAngle(cube_r37, 0.0F, 0.0F, 1.1345F);
			cube_r37.func_78784_a(12, 20).func_228303_a_(-1.5274F, -1.791F, -2.0867F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r38 = new ModelRenderer(this);
			cube_r38.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r38);
			setRotationAngle(cube_r38, 0.0F, 0.0F, 0.3054F);
			cube_r38.func_78784_a(0, 16).func_228303_a_(-1.2022F, -1.47F, -2.0867F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r39 = new ModelRenderer(this);
			cube_r39.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r39);
			setRotationAngle(cube_r39, -1.5708F, -1.1781F, 1.5708F);
			cube_r39.func_78784_a(12, 12).func_228303_a_(-1.2969F, -1.51F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r40 = new ModelRenderer(this);
			cube_r40.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r40);
			setRotationAngle(cube_r40, -1.5708F, -0.3054F, 1.5708F);
			cube_r40.func_78784_a(12, 4).func_228303_a_(-1.5662F, -1.9124F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r41 = new ModelRenderer(this);
			cube_r41.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r41);
			setRotationAngle(cube_r41, 0.0F, -2.3562F, 0.0F);
			cube_r41.func_78784_a(0, 8).func_228303_a_(-1.0377F, -1.4337F, -1.915F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r42 = new ModelRenderer(this);
			cube_r42.func_78793_a(0.0335F, -0.5663F, 0.0867F);
			bb_main.func_78792_a(cube_r42);
			setRotationAngle(cube_r42, 0.0F, 2.618F, 0.0F);
			cube_r42.func_78784_a(0, 0).func_228303_a_(-0.9276F, -1.4337F, -1.9416F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			// This second group repeats the angle sets of the first group with a pivot about 0.037
			// lower, doubling the layers of the core with a small offset.
			cube_r43 = new ModelRenderer(this);
			cube_r43.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r43);
			setRotationAngle(cube_r43, -0.8727F, 0.0F, 0.0F);
			cube_r43.func_78784_a(24, 16).func_228303_a_(-1.0335F, -1.3964F, -2.0867F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r44 = new ModelRenderer(this);
			cube_r44.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r44);
			setRotationAngle(cube_r44, -0.7002F, 0.5724F, 0.5713F);
			cube_r44.func_78784_a(24, 8).func_228303_a_(-1.4505F, -1.5969F, -2.0867F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r45 = new ModelRenderer(this);
			cube_r45.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r45);
			setRotationAngle(cube_r45, -1.5708F, -0.6981F, 1.5708F);
			cube_r45.func_78784_a(24, 0).func_228303_a_(-1.0867F, -1.3964F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r46 = new ModelRenderer(this);
			cube_r46.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r46);
			setRotationAngle(cube_r46, -1.5708F, 0.0873F, 1.5708F);
			cube_r46.func_78784_a(0, 24).func_228303_a_(-1.4881F, -1.6346F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r47 = new ModelRenderer(this);
			cube_r47.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r47);
			setRotationAngle(cube_r47, -0.4666F, 0.7674F, 0.9432F);
			cube_r47.func_78784_a(12, 20).func_228303_a_(-1.5612F, -1.7753F, -2.0867F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r48 = new ModelRenderer(this);
			cube_r48.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r48);
			setRotationAngle(cube_r48, -0.8492F, 0.2324F, 0.2F);
			cube_r48.func_78784_a(0, 16).func_228303_a_(-1.2134F, -1.4345F, -2.0867F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r49 = new ModelRenderer(this);
			cube_r49.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r49);
			setRotationAngle(cube_r49, -1.5708F, -0.3054F, 1.5708F);
			cube_r49.func_78784_a(12, 12).func_228303_a_(-1.3111F, -1.4756F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r50 = new ModelRenderer(this);
			cube_r50.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r50);
			setRotationAngle(cube_r50, -1.5708F, 0.5672F, 1.5708F);
			cube_r50.func_78784_a(12, 4).func_228303_a_(-1.6017F, -1.9012F, -1.9665F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r51 = new ModelRenderer(this);
			cube_r51.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r51);
			setRotationAngle(cube_r51, -2.1063F, -0.4718F, 2.4879F);
			cube_r51.func_78784_a(0, 8).func_228303_a_(-1.0377F, -1.3964F, -1.915F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r52 = new ModelRenderer(this);
			cube_r52.func_78793_a(0.0335F, -0.6036F, 0.0867F);
			bb_main.func_78792_a(cube_r52);
			setRotationAngle(cube_r52, -2.1992F, 0.3272F, -2.7252F);
			cube_r52.func_78784_a(0, 0).func_228303_a_(-0.9276F, -1.3964F, -1.9416F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			// This third group is pivoted at a corner of the core rather than near its centre; its
			// box corners include positive X values so that, after rotation, the boxes fold back
			// over the core.
			cube_r53 = new ModelRenderer(this);
			cube_r53.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r53);
			setRotationAngle(cube_r53, 0.0F, 2.618F, 0.0F);
			cube_r53.func_78784_a(0, 0).func_228303_a_(-2.9557F, -2.0F, -3.1803F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r54 = new ModelRenderer(this);
			cube_r54.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r54);
			setRotationAngle(cube_r54, 0.0F, -2.3562F, 0.0F);
			cube_r54.func_78784_a(0, 8).func_228303_a_(-0.3661F, -2.0F, -4.1945F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r55 = new ModelRenderer(this);
			cube_r55.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r55);
			setRotationAngle(cube_r55, -1.5708F, -0.3054F, 1.5708F);
			cube_r55.func_78784_a(12, 4).func_228303_a_(-0.3986F, -0.0926F, -3.1036F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r56 = new ModelRenderer(this);
			cube_r56.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r56);
			setRotationAngle(cube_r56, -1.5708F, -1.1781F, 1.5708F);
			cube_r56.func_78784_a(12, 12).func_228303_a_(0.8478F, -1.2346F, -3.1036F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r57 = new ModelRenderer(this);
			cube_r57.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r57);
			setRotationAngle(cube_r57, 0.0F, 0.0F, 0.3054F);
			cube_r57.func_78784_a(0, 16).func_228303_a_(0.0525F, -1.6682F, 0.0F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r58 = new ModelRenderer(this);
			cube_r58.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r58);
			setRotationAngle(cube_r58, 0.0F, 0.0F, 1.1345F);
			cube_r58.func_78784_a(12, 20).func_228303_a_(-0.5336F, -0.9998F, 0.0F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r59 = new ModelRenderer(this);
			cube_r59.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r59);
			setRotationAngle(cube_r59, -1.5708F, -0.7854F, 1.5708F);
			cube_r59.func_78784_a(0, 24).func_228303_a_(0.4142F, -0.5858F, -3.1036F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r60 = new ModelRenderer(this);
			cube_r60.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r60);
			setRotationAngle(cube_r60, 0.0F, -1.5708F, 0.0F);
			cube_r60.func_78784_a(24, 0).func_228303_a_(1.0F, -2.0F, -3.1036F, 3.0F, 3.0F, 4.0F, 0.0F, false);

			cube_r61 = new ModelRenderer(this);
			cube_r61.func_78793_a(-1.1036F, 0.0F, -2.0F);
			bb_main.func_78792_a(cube_r61);
			setRotationAngle(cube_r61, 0.0F, 0.0F, 0.7854F);
			cube_r61.func_78784_a(24, 8).func_228303_a_(-0.2197F, -1.2197F, 0.0F, 3.0F, 3.0F, 4.0F, 0.0F, false);
		}

		/**
		 * Draws only the two roots, ring first, then core; their children are drawn through them.
		 * The colour, light and overlay values given here are passed unchanged to both roots.
		 */
		@Override
		public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
				float red, float green, float blue, float alpha) {
			orbring.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
			bb_main.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}

		/**
		 * Writes the three rotation angles in radians directly into the part's fields. The
		 * constructor calls it before any box is added, but since the angles apply to the whole
		 * part, the order within each step does not affect the result.
		 */
		public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
			modelRenderer.field_78795_f = x;
			modelRenderer.field_78796_g = y;
			modelRenderer.field_78808_h = z;
		}

		/**
		 * Left empty: the model has no moving parts, so limb, age and head values are ignored and
		 * the pose set in the constructor is kept.
		 */
		@Override
		public void func_225597_a_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
				float netHeadYaw, float headPitch) {
		}
	}
}
