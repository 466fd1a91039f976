// Stand-in for Minecraft's EntityModel: a model posed for an entity each frame (setupAnim).
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
	public float f_102608_; // attackTime
	public boolean f_102609_, f_102610_; // riding, young

	protected EntityModel() { this(RenderType::m_110458_); }

	protected EntityModel(Function<ResourceLocation, RenderType> renderType) { super(renderType); }

	/** setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) */
	public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
