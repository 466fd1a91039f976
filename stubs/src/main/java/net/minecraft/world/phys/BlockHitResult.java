// Stand-in for Minecraft's BlockHitResult: where a ray met a block, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final BlockPos pos;
	private final Direction direction;
	private final boolean miss;

	/**
	 * The inside argument is ignored here; Minecraft keeps it and returns it from isInside.
	 */
	public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos); }

	private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos) {
		super(location);
		this.miss = miss;
		this.direction = direction;
		this.pos = pos;
	}

	public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos); } // miss

	@Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }

	public BlockPos m_82425_() { return pos; } // getBlockPos

	public BlockPos getBlockPos() { return pos; }

	public Direction m_82434_() { return direction; } // getDirection

	public Direction getDirection() { return direction; }
}
