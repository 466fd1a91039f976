// Stand-in for Minecraft's ItemFrame: an entity showing one item.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
	private ItemStack item = ItemStack.f_41583_;

	public ItemFrame(EntityType<? extends ItemFrame> type, Level level) { super(type, level); }

	public ItemStack m_31822_() { return item; } // getItem

	/**
	 * Ignores update; Minecraft stores a one-item copy instead.
	 */
	public void m_31789_(ItemStack stack, boolean update) { item = stack; } // setItem
}
