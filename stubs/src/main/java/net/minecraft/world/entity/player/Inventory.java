// Stand-in for Minecraft's Inventory: 36 main slots, 4 armour and the offhand; the selected
// hotbar slot is the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final Player f_35978_, player;
	private final ItemStack[] items = new ItemStack[41];
	public int f_35977_, selected;

	public Inventory(Player player) {
		this.f_35978_ = this.player = player;
		Arrays.fill(items, ItemStack.f_41583_);
	}

	@Override public int m_6643_() { return items.length; }

	@Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < items.length)
			items[slot] = stack;
	}

	public ItemStack m_36056_() { return items[f_35977_]; } // getSelected

	/** add: merges into matching stacks, then the first empty main slot; false when nothing fits. */
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_())
			return false;
		for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
			ItemStack held = items[i];
			if (!held.m_41619_() && ItemStack.m_150942_(held, stack) && held.m_41613_() < held.m_41741_()) {
				int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
				held.m_41769_(moved);
				stack.m_41774_(moved);
			}
		}
		for (int i = 0; i < 36 && !stack.m_41619_(); i++)
			if (items[i].m_41619_()) {
				items[i] = stack.m_41777_();
				stack.m_41764_(0);
			}
		return stack.m_41619_();
	}

	public boolean add(ItemStack stack) { return m_36054_(stack); }
}
