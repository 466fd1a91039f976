// Stand-in for Minecraft's Slot: one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container f_40218_, container;
	private final int index;
	public int f_40219_;
	public final int f_40220_, f_40221_;

	public Slot(Container container, int index, int x, int y) {
		this.f_40218_ = this.container = container;
		this.index = index;
		this.f_40220_ = x;
		this.f_40221_ = y;
	}

	public ItemStack m_7993_() { return container.m_8020_(index); } // getItem

	public ItemStack getItem() { return m_7993_(); }

	public void m_5852_(ItemStack stack) { container.m_6836_(index, stack); } // set

	public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem

	public int getContainerSlot() { return index; }
}
