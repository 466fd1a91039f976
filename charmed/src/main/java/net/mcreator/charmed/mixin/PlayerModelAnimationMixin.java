package net.mcreator.charmed.mixin;

import net.mcreator.charmed.animation.AnimationClient;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModelAnimationMixin {

	/**
	 * At TAIL, so a playing clip overrides the pose the model has just set for this frame.
	 */
	@Inject(method = "setupAnim", at = @At("TAIL"))
	private void charmed$playAnimation(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
		AnimationClient.apply((PlayerModel<?>) (Object) this, entity);
	}
}
