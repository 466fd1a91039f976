// Stand-in for Minecraft's BucketItem: a bucket, empty or holding a fluid block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BucketItem extends Item {
	private final Block content;

	public BucketItem(Block content, Properties properties) {
		super(properties);
		this.content = content;
	}

	public Block content() { return content; }
}
