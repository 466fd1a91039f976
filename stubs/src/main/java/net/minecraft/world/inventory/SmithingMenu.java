// Stand-in for Minecraft's SmithingMenu: the menu of a smithing table (slots 0-2 inputs, 3 result); no work station opens it in the stand-in.
package net.minecraft.world.inventory;

public abstract class SmithingMenu extends AbstractContainerMenu {
	protected SmithingMenu(int containerId) { super(null, containerId); }
}
