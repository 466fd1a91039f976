// Stand-in for Minecraft's AnvilMenu: the menu of an anvil (slots 0-1 inputs, 2 result); no work station opens it in the stand-in.
package net.minecraft.world.inventory;

public abstract class AnvilMenu extends AbstractContainerMenu {
	protected AnvilMenu(int containerId) { super(null, containerId); }
}
