// Stand-in for Minecraft's Block: a hardness, whether it is air, a full (sturdy) cube or fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block implements net.minecraft.world.level.ItemLike {
	private final float hardness;
	private final boolean air, solid, liquid;
	private final BlockState defaultState;

	public Block(float hardness, boolean air, boolean solid, boolean liquid) {
		this.hardness = hardness;
		this.air = air;
		this.solid = solid;
		this.liquid = liquid;
		this.defaultState = new BlockState(this, java.util.Map.of());
	}

	/** asItem: the item registered under the block's id, if any. */
	@Override
	public net.minecraft.world.item.Item m_5456_() {
		var id = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(this);
		return id == null ? null : net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(id);
	}

	public BlockState m_49966_() { return defaultState; } // defaultBlockState

	public BlockState defaultBlockState() { return defaultState; }

	/** rotate: blocks without a facing are unchanged. */
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		String facing = state.getValue("facing");
		return facing == null ? state : state.with("facing", rotation.rotate(facing));
	}

	/** The menu using this block opens (stand-in for use() opening a MenuProvider), or null. */
	public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id, net.minecraft.world.entity.player.Player player, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) { return null; }

	public float hardness() { return hardness; }

	public boolean isAirBlock() { return air; }

	public boolean isSolid() { return solid; }

	public boolean isLiquid() { return liquid; }

	@Override public String toString() { return "Block{" + net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }
}
