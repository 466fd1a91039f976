// Stand-in for Minecraft's BlockTags: the vanilla block tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
	public static final TagKey<Block> f_13076_ = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("fire")); // FIRE
	public static final TagKey<Block> f_13087_ = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("campfires")); // CAMPFIRES
}
