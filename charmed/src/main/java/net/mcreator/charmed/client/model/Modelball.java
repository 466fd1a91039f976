/*
 * Defines a static entity model made of three rings of thin blocks that cross at one centre, plus
 * a small core of overlapping cubes. createBodyLayer builds the whole mesh, and the constructor
 * looks up the four top-level parts by the names it used there. The rotated child pieces hang
 * under those four parts, so drawing the four parents covers everything. The pose method is empty,
 * so each part keeps the pose fixed at build time.
 */
package net.mcreator.charmed.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Modelball<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("charmed", "modelball"), "main");
	/**
	 * Three ring parts; the letter names do not match the plane each ring lies in (see
	 * createBodyLayer).
	 */
	public final ModelPart y;
	public final ModelPart z;
	public final ModelPart x;
	public final ModelPart bb_main;

	/**
	 * The four lookup names must match the names given to the top-level parts in createBodyLayer.
	 */
	public Modelball(ModelPart root) {
		this.y = root.m_171324_("y");
		this.z = root.m_171324_("z");
		this.x = root.m_171324_("x");
		this.bb_main = root.m_171324_("bb_main");
	}

	/**
	 * Every ring uses segments 1 unit deep (from 4 to 5 out from the centre) and 1.9891 wide,
	 * centred by starting at -0.9946. That width is a 16-sided polygon's side at distance 5: 2 × 5
	 * × tan(11.25°) ≈ 2 × 5 × 0.19891 = 1.9891. So 16 segments, 22.5° apart, meet at their outer
	 * edges.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// This ring is 0.5 thick in Y, so it lies flat in the XZ plane; its four base segments sit
		// at +Z, -Z, +X and -X (0°, 90°, 180°, 270°). The pivot (0, 23, 0) is shared by all three
		// rings.
		PartDefinition y = partdefinition.m_171599_("y", CubeListBuilder.m_171558_()
				.m_171514_(5, 18).m_171488_(-0.9946F, -0.25F, -5.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(16, 3)
				.m_171488_(-0.9946F, -0.25F, 4.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(12, 0)
				.m_171488_(4.0F, -0.25F, -0.9946F, 1.0F, 0.5F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(4, 10)
				.m_171488_(-5.0F, -0.25F, -0.9946F, 1.0F, 0.5F, 1.9891F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 23.0F, 0.0F));
		// This child and the next each copy all four base segments, rotated by -0.3927 and +0.3927
		// rad (π/8, 22.5°) about Y. That adds eight segments at the odd multiples of 22.5°.
		y.m_171599_("hexadecagon_r1", CubeListBuilder.m_171558_()
				.m_171514_(0, 8).m_171488_(-5.0F, -0.25F, -0.9946F, 1.0F, 0.5F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(0, 11)
				.m_171488_(4.0F, -0.25F, -0.9946F, 1.0F, 0.5F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(16, 0)
				.m_171488_(-0.9946F, -0.25F, 4.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(16, 17)
				.m_171488_(-0.9946F, -0.25F, -5.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.3927F, 0.0F));
		y.m_171599_("hexadecagon_r2", CubeListBuilder.m_171558_()
				.m_171514_(10, 10).m_171488_(-5.0F, -0.25F, -0.9946F, 1.0F, 0.5F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(12, 4)
				.m_171488_(4.0F, -0.25F, -0.9946F, 1.0F, 0.5F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(5, 16)
				.m_171488_(-0.9946F, -0.25F, 4.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(18, 5)
				.m_171488_(-0.9946F, -0.25F, -5.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));
		// Only the ±Z segments are copied here, rotated by ±0.7854 rad (π/4, 45°). Rotating the ±X
		// segments by 45° would land on spots the other 45° child already fills. The total is 4 +
		// 8 + 2 + 2 = 16 segments.
		y.m_171599_("hexadecagon_r3", CubeListBuilder.m_171558_()
				.m_171514_(6, 0).m_171488_(-0.9946F, -0.25F, 4.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(10, 17)
				.m_171488_(-0.9946F, -0.25F, -5.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.7854F, 0.0F));
		y.m_171599_("hexadecagon_r4",
				CubeListBuilder.m_171558_().m_171514_(0, 17)
						.m_171488_(-0.9946F, -0.25F, 4.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(18, 7)
						.m_171488_(-0.9946F, -0.25F, -5.0F, 1.9891F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));
		// Same 16-segment scheme, but 0.5 thick in X with segments along Y and Z, so this ring
		// lies in the YZ plane and its children rotate about X.
		PartDefinition z = partdefinition.m_171599_("z", CubeListBuilder.m_171558_()
				.m_171514_(9, 23).m_171488_(-0.25F, -0.9946F, -5.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)).m_171514_(5, 22)
				.m_171488_(-0.25F, -0.9946F, 4.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)).m_171514_(14, 11)
				.m_171488_(-0.25F, 4.0F, -0.9946F, 0.5F, 1.0F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(10, 13)
				.m_171488_(-0.25F, -5.0F, -0.9946F, 0.5F, 1.0F, 1.9891F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 23.0F, 0.0F));
		z.m_171599_("hexadecagon_r5", CubeListBuilder.m_171558_()
				.m_171514_(4, 13).m_171488_(-0.25F, -5.0F, -0.9946F, 0.5F, 1.0F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(14, 7)
				.m_171488_(-0.25F, 4.0F, -0.9946F, 0.5F, 1.0F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(20, 21)
				.m_171488_(-0.25F, -0.9946F, 4.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)).m_171514_(23, 8)
				.m_171488_(-0.25F, -0.9946F, -5.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));
		z.m_171599_("hexadecagon_r6", CubeListBuilder.m_171558_()
				.m_171514_(0, 14).m_171488_(-0.25F, -5.0F, -0.9946F, 0.5F, 1.0F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(14, 14)
				.m_171488_(-0.25F, 4.0F, -0.9946F, 0.5F, 1.0F, 1.9891F, new CubeDeformation(0.0F)).m_171514_(22, 16)
				.m_171488_(-0.25F, -0.9946F, 4.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)).m_171514_(13, 23)
				.m_171488_(-0.25F, -0.9946F, -5.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));
		z.m_171599_("hexadecagon_r7", CubeListBuilder.m_171558_()
				.m_171514_(16, 21).m_171488_(-0.25F, -0.9946F, 4.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)).m_171514_(23, 3)
				.m_171488_(-0.25F, -0.9946F, -5.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));
		z.m_171599_("hexadecagon_r8",
				CubeListBuilder.m_171558_().m_171514_(0, 23)
						.m_171488_(-0.25F, -0.9946F, 4.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)).m_171514_(23, 19)
						.m_171488_(-0.25F, -0.9946F, -5.0F, 0.5F, 1.9891F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
		// Same scheme again, 0.5 thick in Z with segments along X and Y, so this ring lies in the
		// XY plane and its children rotate about Z.
		PartDefinition x = partdefinition.m_171599_("x", CubeListBuilder.m_171558_()
				.m_171514_(0, 21).m_171488_(-0.9946F, 4.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(0, 19)
				.m_171488_(-0.9946F, -5.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(26, 5)
				.m_171488_(4.0F, -0.9946F, -0.25F, 1.0F, 1.9891F, 0.5F, new CubeDeformation(0.0F)).m_171514_(17, 24)
				.m_171488_(-5.0F, -0.9946F, -0.25F, 1.0F, 1.9891F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 23.0F, 0.0F));
		x.m_171599_("hexadecagon_r9", CubeListBuilder.m_171558_()
				.m_171514_(23, 23).m_171488_(-5.0F, -0.9946F, -0.25F, 1.0F, 1.9891F, 0.5F, new CubeDeformation(0.0F)).m_171514_(25, 13)
				.m_171488_(4.0F, -0.9946F, -0.25F, 1.0F, 1.9891F, 0.5F, new CubeDeformation(0.0F)).m_171514_(18, 14)
				.m_171488_(-0.9946F, -5.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(20, 12)
				.m_171488_(-0.9946F, 4.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3927F));
		x.m_171599_("hexadecagon_r10", CubeListBuilder.m_171558_()
				.m_171514_(3, 25).m_171488_(-5.0F, -0.9946F, -0.25F, 1.0F, 1.9891F, 0.5F, new CubeDeformation(0.0F)).m_171514_(7, 26)
				.m_171488_(4.0F, -0.9946F, -0.25F, 1.0F, 1.9891F, 0.5F, new CubeDeformation(0.0F)).m_171514_(10, 19)
				.m_171488_(-0.9946F, -5.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(21, 1)
				.m_171488_(-0.9946F, 4.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3927F));
		x.m_171599_("hexadecagon_r11",
				CubeListBuilder.m_171558_().m_171514_(18, 10)
						.m_171488_(-0.9946F, -5.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(5, 20)
						.m_171488_(-0.9946F, 4.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7854F));
		x.m_171599_("hexadecagon_r12",
				CubeListBuilder.m_171558_().m_171514_(16, 19)
						.m_171488_(-0.9946F, -5.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(10, 21)
						.m_171488_(-0.9946F, 4.0F, -0.25F, 1.9891F, 1.0F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7854F));
		// The cube spans -2 to 0 in Y under a pivot at 24, so its centre is at 23, the same point
		// as the rings' centre.
		PartDefinition bb_main = partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_()
				.m_171514_(6, 6).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		// Each child pivots at (0, -1, 0) relative to the parent, which is again the absolute
		// point 23. A 2-unit cube spanning -1 to 1 therefore stays centred there whatever rotation
		// it is given.
		bb_main.m_171599_("cube_r1", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.0F, 0.0F, 0.6155F, -0.5236F, -0.9553F));
		// A 45° turn about Y for this copy and a 45° turn about Z for the next make the
		// overlapping cubes point in different directions.
		bb_main.m_171599_("cube_r2", CubeListBuilder.m_171558_()
				.m_171514_(0, 4).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.0F, 0.0F, 0.0F, -0.7854F, 0.0F));
		bb_main.m_171599_("cube_r3", CubeListBuilder.m_171558_()
				.m_171514_(6, 2).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.0F, 0.0F, 0.0F, 0.0F, -0.7854F));
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	/**
	 * Empty, so entity movement, age and head angles never change any part's pose.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue,
			float alpha) {
		// Every part receives the same light, overlay and colour values; drawing order is the y, z
		// and x rings, then the core.
		y.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		z.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		x.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
