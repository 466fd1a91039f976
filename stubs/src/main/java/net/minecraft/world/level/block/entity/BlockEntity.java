// Stand-in for Minecraft's BlockEntity: what a block keeps at its position (made by an EntityBlock); ticked by its level.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
	public void tick(net.minecraft.world.level.Level level) { } // the block entity ticker, on the server
}
