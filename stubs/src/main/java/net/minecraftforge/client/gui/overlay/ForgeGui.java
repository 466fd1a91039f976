// Stand-in for Forge's ForgeGui: the in-game HUD; overlays stack upwards by the heights they reserve.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
	public int leftHeight = 39, rightHeight = 39;
}
