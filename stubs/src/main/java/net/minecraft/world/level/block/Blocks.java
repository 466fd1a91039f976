// Stand-in for Minecraft's Blocks: the blocks the mod and the stand-in world name, with hardness
// (-1 unbreakable), air, full-cube and fluid flags.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers a small set of blocks. Most are plain Block instances with only a hardness and three
 * flags, so they carry none of Minecraft's per-block behaviour: magma and cactus do no harm and
 * portals do nothing. Only the crafting table and furnace have their own classes.
 */
public class Blocks {
	public static final Block f_50016_ = register("air", 0, true, false, false);
	public static final Block AIR = f_50016_;
	public static final Block STONE = register("stone", 1.5F, false, true, false);
	public static final Block DIRT = register("dirt", 0.5F, false, true, false);
	public static final Block GRASS_BLOCK = register("grass_block", 0.6F, false, true, false);
	public static final Block f_50752_ = register("bedrock", -1, false, true, false);
	public static final Block BEDROCK = f_50752_;
	public static final Block NETHERRACK = register("netherrack", 0.4F, false, true, false);
	public static final Block END_STONE = register("end_stone", 3.0F, false, true, false);
	public static final Block WATER = register("water", 100, false, false, true);
	public static final Block OAK_LOG = register("oak_log", 2.0F, false, true, false);
	public static final Block OAK_LEAVES = register("oak_leaves", 0.2F, false, true, false);
	public static final Block OAK_PLANKS = register("oak_planks", 2.0F, false, true, false);
	public static final Block CRAFTING_TABLE = BuiltInRegistries.f_256975_.register(new ResourceLocation("crafting_table"), new CraftingTableBlock());
	public static final Block FURNACE = BuiltInRegistries.f_256975_.register(new ResourceLocation("furnace"), new FurnaceBlock());
	public static final Block f_50080_ = register("obsidian", 50, false, true, false);
	public static final Block f_50453_ = register("bone_block", 2.0F, false, true, false);
	public static final Block f_50310_ = register("skeleton_skull", 1.0F, false, false, false);
	public static final Block f_50450_ = register("magma_block", 0.5F, false, true, false);
	public static final Block f_50128_ = register("cactus", 0.4F, false, false, false);
	public static final Block FIRE = register("fire", 0, false, false, false);
	public static final Block f_50258_ = register("end_portal_frame", -1, false, true, false);
	public static final Block f_50257_ = register("end_portal", -1, false, false, false);
	public static final Block f_50142_ = register("nether_portal", -1, false, false, false);
	public static final Block f_50110_ = register("spawner", 5.0F, false, true, false);
	public static final Block f_50040_ = register("piston_head", 1.5F, false, true, false);
	public static final Block f_50375_ = register("end_gateway", -1, false, false, false);
	public static final Block f_50677_ = register("structure_void", 0, false, false, false);
	public static final Block f_50678_ = register("barrier", -1, false, true, false);
	public static final Block f_50272_ = register("command_block", -1, false, true, false);
	public static final Block f_50448_ = register("chain_command_block", -1, false, true, false);
	public static final Block f_50447_ = register("repeating_command_block", -1, false, true, false);

	private static Block register(String name, float hardness, boolean air, boolean solid, boolean liquid) {
		return BuiltInRegistries.f_256975_.register(new ResourceLocation(name), new Block(hardness, air, solid, liquid));
	}
}
