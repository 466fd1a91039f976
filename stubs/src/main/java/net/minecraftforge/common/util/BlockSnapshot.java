// Stand-in for Forge's BlockSnapshot: a block state at a position, as it was before a change.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
	private final LevelAccessor level;
	private final BlockPos pos;
	private final BlockState state;

	public BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public LevelAccessor getLevel() { return level; }

	public BlockPos getPos() { return pos; }

	public BlockState getReplacedBlock() { return state; }
}
