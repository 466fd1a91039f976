// Stand-in for Minecraft's CartographyTableMenu: the menu of a cartography table (slots 0-1 inputs, 2 result); no work station opens it in the stand-in.
package net.minecraft.world.inventory;

public abstract class CartographyTableMenu extends AbstractContainerMenu {
	protected CartographyTableMenu(int containerId) { super(null, containerId); }
}
