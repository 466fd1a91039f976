// Stand-in for Minecraft's Display entities: BlockDisplay shows a block state, saved as "block_state"
// (Name and Properties), with its "transformation" compound kept as given.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This stub saves the transformation compound and reads it back unchanged, while Minecraft's
 * Display parses it and also saves fields such as billboard and brightness.
 */
public abstract class Display extends Entity {
	private CompoundTag transformation = new CompoundTag();

	protected Display(EntityType<?> type, Level level) { super(type, level); }

	@Override
	protected void m_7380_(CompoundTag tag) { tag.m_128365_("transformation", transformation.m_6426_()); }

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128441_("transformation"))
			transformation = tag.m_128469_("transformation").m_6426_();
	}

	public static class BlockDisplay extends Display {
		private BlockState state = Blocks.f_50016_.m_49966_();

		public BlockDisplay(EntityType<?> type, Level level) { super(type, level); }

		@Override
		protected void m_7380_(CompoundTag tag) {
			super.m_7380_(tag);
			tag.m_128365_("block_state", NbtUtils.m_129202_(state));
		}

		@Override
		protected void m_7378_(CompoundTag tag) {
			super.m_7378_(tag);
			if (!tag.m_128441_("block_state"))
				return;
			CompoundTag s = tag.m_128469_("block_state");
			Block block = BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.m_135820_(s.m_128461_("Name")));
			BlockState read = (block == null ? Blocks.f_50016_ : block).m_49966_();
			CompoundTag props = s.m_128469_("Properties");
			for (String key : props.m_128431_())
				read = read.with(key, props.m_128461_(key));
			state = read;
		}
	}
}
