// Stand-in for Minecraft's Items: the items the mod names plus a few common ones, and a block
// item for each of the stand-in's solid blocks, one for fire so that the host can place it, and a
// water bucket that the host empties.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
	public static final Item AIR = f_41852_;
	public static final Item STONE = block(Blocks.STONE);
	public static final Item DIRT = block(Blocks.DIRT);
	public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
	public static final Item OAK_LOG = block(Blocks.OAK_LOG);
	public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
	public static final Item OBSIDIAN = block(Blocks.f_50080_);
	public static final Item BONE_BLOCK = block(Blocks.f_50453_);
	public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
	public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE);
	public static final Item FURNACE = block(Blocks.FURNACE);
	public static final Item FIRE = block(Blocks.FIRE);
	/**
	 * The game's bucket stacks to 16 and can be filled; here it is a plain item stacking to 64.
	 */
	public static final Item BUCKET = register("bucket", new Item(new Item.Properties()));
	public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Blocks.WATER, new Item.Properties().m_41487_(1)));
	public static final Item CHARCOAL = register("charcoal", new Item(new Item.Properties()));
	public static final Item PIG_SPAWN_EGG = register("pig_spawn_egg", new SpawnEggItem(net.minecraft.world.entity.EntityType.f_20510_, 0xF0A5A2, 0xDB635F, new Item.Properties()));
	public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
	public static final Item f_42613_ = register("fire_charge", new Item(new Item.Properties()));
	/**
	 * The game's trident is a damageable weapon; here it is a plain unstackable item.
	 */
	public static final Item f_42713_ = register("trident", new Item(new Item.Properties().m_41487_(1)));
	public static final Item f_42735_ = register("dragon_breath", new Item(new Item.Properties()));
	public static final Item f_42736_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
	public static final Item f_42737_ = register("spectral_arrow", new Item(new Item.Properties()));
	public static final Item STICK = register("stick", new Item(new Item.Properties()));
	public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
	public static final Item APPLE = register("apple", new Item(new Item.Properties().m_41489_(new net.minecraft.world.food.FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38767_())));

	private static Item block(Block block) {
		return register(BuiltInRegistries.f_256975_.m_7981_(block).m_135815_(), new BlockItem(block, new Item.Properties()));
	}

	private static Item register(String name, Item item) { return BuiltInRegistries.f_257033_.register(new ResourceLocation(name), item); }
}
