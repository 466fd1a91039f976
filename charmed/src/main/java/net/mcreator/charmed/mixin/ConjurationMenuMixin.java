/*
 * Hooks the start of every container-menu click so that ConjurationService can prepare the menu's
 * result before vanilla handling reads it. This runs server-side only: clicks processed for
 * client-side players are ignored.
 */
package net.mcreator.charmed.mixin;

import net.mcreator.charmed.conjuration.ConjurationService;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerMenu.class)
public abstract class ConjurationMenuMixin {

	@Inject(method = "clicked", at = @At("HEAD"))
	private void charmed$conjureBeforeClick(int slotId, int button, ClickType click, Player player, CallbackInfo ci) {
		if (player instanceof ServerPlayer) {
			ConjurationService.prepareMenuResult((AbstractContainerMenu) (Object) this);
		}
	}
}
