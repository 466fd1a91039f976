// Stand-in for Minecraft's MerchantMenu: the menu of a villager's trades (slots 0-1 payment, 2 result); no work station opens it in the stand-in.
package net.minecraft.world.inventory;

public abstract class MerchantMenu extends AbstractContainerMenu {
	protected MerchantMenu(int containerId) { super(null, containerId); }
}
