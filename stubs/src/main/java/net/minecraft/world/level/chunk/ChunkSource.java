// Stand-in for Minecraft's ChunkSource: every chunk is loaded.
package net.minecraft.world.level.chunk;

public class ChunkSource {
	public boolean m_5563_(int x, int z) { return true; } // hasChunk
}
