// Stand-in for Minecraft's FurnaceBlock: keeps a furnace block entity; using it opens the furnace menu.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each placed furnace gets an anonymous AbstractFurnaceBlockEntity. The state has no facing or lit
 * property, and no menu opens without that entity.
 */
public class FurnaceBlock extends Block implements EntityBlock {
	public FurnaceBlock() { super(3.5F, false, true, false); }

	@Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new AbstractFurnaceBlockEntity() { }; }

	@Override public AbstractContainerMenu createMenu(int id, Player player, Level level, BlockPos pos) { return level.m_7702_(pos) instanceof AbstractFurnaceBlockEntity f ? new FurnaceMenu(id, player.m_150109_(), f) : null; }
}
