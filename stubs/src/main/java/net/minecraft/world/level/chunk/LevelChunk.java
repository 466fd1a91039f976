// Stand-in for Minecraft's LevelChunk: a 16x16 column of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk {
	private final Level level;
	private final ChunkPos pos;

	public LevelChunk(Level level, int x, int z) {
		this.level = level;
		this.pos = new ChunkPos(x, z);
	}

	public ChunkPos m_7697_() { return pos; } // getPos

	public Level getLevel() { return level; }
}
