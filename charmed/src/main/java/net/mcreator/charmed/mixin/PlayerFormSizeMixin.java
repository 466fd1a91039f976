/*
 * Gives a shapeshifted player the body size stored under "CharmedFormPhysics" in their persistent
 * data instead of the vanilla pose-based size. When ShapeshiftingBody judges that data invalid, or
 * the player matches the m_5833_ check, the vanilla method runs unchanged.
 */
package net.mcreator.charmed.mixin;

import net.mcreator.charmed.shapeshifting.ShapeshiftingBody;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerFormSizeMixin {

	@Inject(method = "getDimensions", at = @At("HEAD"), cancellable = true)
	private void charmed$formSize(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
		Player player = (Player) (Object) this;
		CompoundTag traits = player.getPersistentData().m_128469_("CharmedFormPhysics");
		if (!ShapeshiftingBody.valid(traits) || player.m_5833_())
			return;
		// The pose argument is ignored, so the form keeps the same size in every pose.
		cir.setReturnValue(ShapeshiftingBody.dimensions(traits));
	}
}
