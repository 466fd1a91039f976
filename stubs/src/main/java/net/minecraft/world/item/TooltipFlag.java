// Stand-in for Minecraft's TooltipFlag: normal or advanced (F3+H) tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
	boolean m_7050_(); // isAdvanced

	TooltipFlag f_256752_ = () -> false; // NORMAL
}
