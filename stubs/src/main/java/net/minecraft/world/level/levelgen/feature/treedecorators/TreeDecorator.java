// Stand-in for Minecraft's TreeDecorator: decorates a grown tree through a Context that knows its
// logs and leaves and places blocks in the level.
package net.minecraft.world.level.levelgen.feature.treedecorators;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TreeDecorator {
	/** type */
	protected abstract TreeDecoratorType<?> m_6663_();

	/** place */
	public abstract void m_214187_(Context context);

	public static final class Context {
		private final Level level;
		private final RandomSource random;
		private final List<BlockPos> logs, leaves;

		public Context(Level level, RandomSource random, List<BlockPos> logs, List<BlockPos> leaves) {
			this.level = level;
			this.random = random;
			this.logs = logs;
			this.leaves = leaves;
		}

		public boolean m_226059_(BlockPos pos) { return level.m_8055_(pos).m_60795_(); } // isAir

		public void m_226061_(BlockPos pos, BlockState state) { level.m_7731_(pos, state, 19); } // setBlock

		public RandomSource m_226067_() { return random; } // random

		public List<BlockPos> m_226068_() { return logs; } // logs

		public List<BlockPos> m_226069_() { return leaves; } // leaves
	}
}
