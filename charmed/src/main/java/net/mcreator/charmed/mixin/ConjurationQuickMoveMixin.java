/*
 * Hooks shift-click transfers in crafting tables and the player inventory so that
 * ConjurationService prepares the result each time quickMoveStack is called. This complements the
 * menu-wide click hook. It acts only server-side and only for slot 0, because other slots hold no
 * crafted result.
 */
package net.mcreator.charmed.mixin;

import net.mcreator.charmed.conjuration.ConjurationService;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({ CraftingMenu.class, InventoryMenu.class })
public abstract class ConjurationQuickMoveMixin {

	// Slot 0 is the crafting result slot in both menus.
	@Inject(method = "quickMoveStack", at = @At("HEAD"))
	private void charmed$inheritConjuredExpiryPerCraft(Player player, int slotId, CallbackInfoReturnable<ItemStack> cir) {
		// This check runs at the start of every quickMoveStack call for slot 0, so preparation
		// repeats for each call rather than once per click.
		if (slotId == 0 && player instanceof ServerPlayer) {
			ConjurationService.prepareMenuResult((AbstractContainerMenu) (Object) this);
		}
	}
}
