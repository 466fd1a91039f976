// Stand-in for Minecraft's LoomMenu: the menu of a loom (slots 0-2 inputs, 3 result); no work station opens it in the stand-in.
package net.minecraft.world.inventory;

public abstract class LoomMenu extends AbstractContainerMenu {
	protected LoomMenu(int containerId) { super(null, containerId); }
}
