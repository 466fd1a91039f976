// Stand-in for Minecraft's BlockState: a block with named property values (e.g. facing=north).
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/**
 * Properties are free string pairs kept sorted. Every shape query answers from the block's solid
 * flag, whatever face or position is asked.
 */
public class BlockState {
	private final Block block;
	private final Map<String, String> values;

	public BlockState(Block block, Map<String, String> values) {
		this.block = block;
		this.values = new TreeMap<>(values);
	}

	public Block m_60734_() { return block; } // getBlock

	public Block getBlock() { return block; }

	public boolean m_60713_(Block other) { return block == other; } // is(block)

	public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); } // is(tag)

	public boolean m_60795_() { return block.isAirBlock(); } // isAir

	public float m_60800_(BlockGetter level, BlockPos pos) { return block.hardness(); } // getDestroySpeed: the block's hardness (-1 for unbreakable).

	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return block.isSolid(); } // isFaceSturdy

	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return m_60783_(level, pos, face); }

	public boolean m_60838_(BlockGetter level, BlockPos pos) { return block.isSolid(); } // isCollisionShapeFullBlock

	public boolean m_280555_() { return block.isSolid(); } // blocksMotion

	public boolean m_247087_() { return block.isAirBlock() || block.isLiquid(); } // canBeReplaced

	/**
	 * Always false, even for a furnace, which has a block entity and would answer true in
	 * Minecraft.
	 */
	public boolean m_155947_() { return false; } // hasBlockEntity

	public FluidState m_60819_() { return block.isLiquid() ? FluidState.SOURCE : FluidState.EMPTY; } // getFluidState

	public String getValue(String property) { return values.get(property); }

	public BlockState with(String property, String value) {
		Map<String, String> next = new TreeMap<>(values);
		next.put(property, value);
		return new BlockState(block, next);
	}

	public Map<String, String> values() { return values; }

	@Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

	@Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder(block.toString());
		if (!values.isEmpty()) {
			out.append('[');
			values.forEach((k, v) -> out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append(k).append('=').append(v));
			out.append(']');
		}
		return out.toString();
	}
}
