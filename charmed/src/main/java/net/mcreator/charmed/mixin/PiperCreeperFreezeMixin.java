/*
 * Skips a creeper's whole tick while MolecularSystem reports it frozen, which holds its fuse and
 * every other per-tick behaviour in place until it is released.
 */
package net.mcreator.charmed.mixin;

import net.mcreator.charmed.piper.MolecularSystem;
import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public abstract class PiperCreeperFreezeMixin {

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private void charmed$freezeCreeperFuse(CallbackInfo ci) {
		if (MolecularSystem.isFrozen((Creeper) (Object) this))
			ci.cancel();
	}
}
