// Stand-in for Minecraft's CraftingTableBlock: using it opens a 3x3 crafting menu.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.level.Level;

/**
 * The menu gets no level access, so unlike Minecraft's crafting table it never checks the player's
 * distance to the block.
 */
public class CraftingTableBlock extends Block {
	public CraftingTableBlock() { super(2.5F, false, true, false); }

	@Override public AbstractContainerMenu createMenu(int id, Player player, Level level, BlockPos pos) { return new CraftingMenu(id, player.m_150109_()); }
}
