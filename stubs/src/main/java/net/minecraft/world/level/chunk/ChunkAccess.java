// Stand-in for Minecraft's ChunkAccess: a chunk's position and the positions of its block entities.
package net.minecraft.world.level.chunk;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess {
	public abstract ChunkPos m_7697_(); // getPos

	public abstract Set<BlockPos> m_5928_(); // getBlockEntitiesPos
}
