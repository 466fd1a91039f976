// Stand-in for Minecraft's BlockItem: an item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block m_40614_() { return block; } // getBlock

	@Override public String m_5524_() { return super.m_5524_().replaceFirst("^item\\.", "block."); } // getDescriptionId: the block's
}
