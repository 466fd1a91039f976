// Stand-in for Minecraft's BrewingStandBlockEntity: slots 0-2 bottles, 3 ingredient, 4 fuel (no brewing stand block in the stand-in).
package net.minecraft.world.level.block.entity;

import net.minecraft.world.SimpleContainer;

public class BrewingStandBlockEntity extends BlockEntity implements net.minecraft.world.Container {
	private final SimpleContainer items = new SimpleContainer(5);

	@Override public int m_6643_() { return 5; }

	@Override public net.minecraft.world.item.ItemStack m_8020_(int slot) { return items.m_8020_(slot); }

	@Override public void m_6836_(int slot, net.minecraft.world.item.ItemStack stack) { items.m_6836_(slot, stack); }
}
