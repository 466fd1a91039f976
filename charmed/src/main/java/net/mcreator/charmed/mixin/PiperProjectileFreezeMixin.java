/*
 * Cancels the tick of arrows, throwable projectiles and hurting projectiles while MolecularSystem
 * reports them frozen. Cancelling at the head stops all of their per-tick work, including
 * movement, so a frozen projectile hangs in place. It resumes from the same state once it is no
 * longer frozen.
 */
package net.mcreator.charmed.mixin;

import net.mcreator.charmed.piper.MolecularSystem;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({ AbstractArrow.class, ThrowableProjectile.class, AbstractHurtingProjectile.class })
public abstract class PiperProjectileFreezeMixin {

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private void charmed$freezeProjectile(CallbackInfo ci) {
		if (MolecularSystem.isFrozen((Entity) (Object) this))
			ci.cancel();
	}
}
