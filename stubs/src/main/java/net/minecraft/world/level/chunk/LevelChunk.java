// Stand-in for Minecraft's LevelChunk: a 16x16 column of a level (a view on the level's blocks).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
	private final Level level;
	private final ChunkPos pos;

	public LevelChunk(Level level, int x, int z) {
		this.level = level;
		this.pos = new ChunkPos(x, z);
	}

	@Override public ChunkPos m_7697_() { return pos; } // getPos

	@Override
	public java.util.Set<net.minecraft.core.BlockPos> m_5928_() { // getBlockEntitiesPos
		java.util.Set<net.minecraft.core.BlockPos> out = new java.util.HashSet<>();
		for (var p : level.blockEntities().keySet())
			if (p.m_123341_() >> 4 == pos.x && p.m_123343_() >> 4 == pos.z)
				out.add(p);
		return out;
	}

	public Level getLevel() { return level; }
}
