// Stand-in for Minecraft's GrindstoneMenu: the menu of a grindstone (slots 0-1 inputs, 2 result); no work station opens it in the stand-in.
package net.minecraft.world.inventory;

public abstract class GrindstoneMenu extends AbstractContainerMenu {
	protected GrindstoneMenu(int containerId) { super(null, containerId); }
}
