// Stand-in for Minecraft's PlayerModel: the humanoid parts plus jacket, sleeves and trousers layers;
// setupAnim is where the game poses it each frame (a mixin target).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
	public final ModelPart f_103374_, f_103375_, f_103376_, f_103377_, f_103378_; // leftSleeve, rightSleeve, leftPants, rightPants, jacket
	public final boolean slim;

	public PlayerModel(ModelPart root, boolean slim) {
		super(root, RenderType::m_110473_);
		this.slim = slim;
		f_103374_ = root.m_171324_("left_sleeve");
		f_103375_ = root.m_171324_("right_sleeve");
		f_103376_ = root.m_171324_("left_pants");
		f_103377_ = root.m_171324_("right_pants");
		f_103378_ = root.m_171324_("jacket");
	}

	/** createMesh: the 64x64 player skin layout, with 3-pixel arms when slim. */
	public static MeshDefinition m_170825_(CubeDeformation cd, boolean slim) {
		// The mesh has no ear or cloak parts, which Minecraft's PlayerModel adds, so baking it and
		// asking for those parts fails in this stub.
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		// Outer layers get a fixed 0.25 inflation and the hat a fixed 0.5, whatever cd is;
		// Minecraft's PlayerModel adds these amounts to cd through extend, so a non-zero cd
		// inflates only the inner parts here.
		CubeDeformation outer = new CubeDeformation(0.25F);
		float arm = slim ? 3 : 4, armY = slim ? 2.5F : 2;
		root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, cd), PartPose.f_171404_);
		root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, new CubeDeformation(0.5F)), PartPose.f_171404_);
		root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, cd), PartPose.f_171404_);
		root.m_171599_("jacket", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-4, 0, -2, 8, 12, 4, outer), PartPose.f_171404_);
		root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-arm + 1, -2, -2, arm, 12, 4, cd), PartPose.m_171419_(-5, armY, 0));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1, -2, -2, arm, 12, 4, cd), PartPose.m_171419_(5, armY, 0));
		root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-arm + 1, -2, -2, arm, 12, 4, outer), PartPose.m_171419_(-5, armY, 0));
		root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1, -2, -2, arm, 12, 4, outer), PartPose.m_171419_(5, armY, 0));
		root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, cd), PartPose.m_171419_(-1.9F, 12, 0));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-2, 0, -2, 4, 12, 4, cd), PartPose.m_171419_(1.9F, 12, 0));
		root.m_171599_("right_pants", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2, 0, -2, 4, 12, 4, outer), PartPose.m_171419_(-1.9F, 12, 0));
		root.m_171599_("left_pants", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2, 0, -2, 4, 12, 4, outer), PartPose.m_171419_(1.9F, 12, 0));
		return mesh;
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch); }

	/** setupAnim: the humanoid pose, then the outer layers follow their parts. */
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		f_103376_.m_104315_(f_102814_);
		f_103377_.m_104315_(f_102813_);
		f_103374_.m_104315_(f_102812_);
		f_103375_.m_104315_(f_102811_);
		f_103378_.m_104315_(f_102810_);
	}

	@Override
	public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
		super.m_7695_(pose, vc, light, overlay, r, g, b, a);
		for (ModelPart p : new ModelPart[] { f_103376_, f_103377_, f_103374_, f_103375_, f_103378_ })
			p.m_104306_(pose, vc, light, overlay, r, g, b, a);
	}
}
