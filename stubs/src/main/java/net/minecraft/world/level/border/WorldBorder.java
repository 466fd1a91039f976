// Stand-in for Minecraft's WorldBorder: a square 29,999,984 blocks across.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	private static final double SIZE = 29999984.0;

	public boolean m_61937_(BlockPos pos) { return Math.abs(pos.m_123341_() + 0.5) < SIZE / 2 && Math.abs(pos.m_123343_() + 0.5) < SIZE / 2; } // isWithinBounds
}
