// Stand-in for Minecraft's StonecutterMenu: the menu of a stonecutter (slot 0 input, 1 result); no work station opens it in the stand-in.
package net.minecraft.world.inventory;

public abstract class StonecutterMenu extends AbstractContainerMenu {
	protected StonecutterMenu(int containerId) { super(null, containerId); }
}
