/*
 * Replaces a client player's skin texture and model name with a glamour override when
 * GlamourClient has one for that player's UUID. Both hooks query the same lookup independently and
 * cancel the vanilla getter only when an override exists. Otherwise the normal skin is returned,
 * so clearing the override in GlamourClient restores the player's appearance.
 */
package net.mcreator.charmed.mixin;

import net.mcreator.charmed.glamour.GlamourClient;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class GlamourSkinMixin {

	@Inject(method = "getSkinTextureLocation", at = @At("HEAD"), cancellable = true)
	private void charmed$glamourTexture(CallbackInfoReturnable<ResourceLocation> cir) {
		AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
		GlamourClient.GlamourSkin override = GlamourClient.overrideFor(player.m_20148_());
		if (override != null)
			cir.setReturnValue(override.texture());
	}

	/**
	 * The model name is overridden separately from the texture so the arm shape matches the
	 * glamour skin.
	 */
	@Inject(method = "getModelName", at = @At("HEAD"), cancellable = true)
	private void charmed$glamourModel(CallbackInfoReturnable<String> cir) {
		AbstractClientPlayer player = (AbstractClientPlayer) (Object) this;
		GlamourClient.GlamourSkin override = GlamourClient.overrideFor(player.m_20148_());
		if (override != null)
			cir.setReturnValue(override.model());
	}
}
