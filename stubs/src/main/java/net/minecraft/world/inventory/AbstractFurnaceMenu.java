// Stand-in for Minecraft's AbstractFurnaceMenu: a furnace's slots (0 input, 1 fuel, 2 result), then the player's 36.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
	private final Inventory inventory;

	protected AbstractFurnaceMenu(int id, Inventory inventory, Container furnace) {
		super(null, id);
		this.inventory = inventory;
		m_38897_(new Slot(furnace, 0, 56, 17));
		m_38897_(new Slot(furnace, 1, 56, 53));
		m_38897_(new Slot(furnace, 2, 116, 35));
		for (int i = 0; i < 36; i++)
			m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
	}

	@Override public boolean m_6875_(Player player) { return true; }

	/** quickMoveStack: a furnace slot's stack goes to the inventory; an inventory stack into the input slot when it is empty. */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = m_38853_(index);
		ItemStack stack = slot.m_7993_(), moved = stack.m_41777_();
		if (index < 3)
			inventory.m_36054_(stack);
		else if (!m_38853_(0).m_6657_()) {
			m_38853_(0).m_5852_(stack.m_41777_());
			stack.m_41764_(0);
		}
		slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
		return stack.m_41613_() == moved.m_41613_() ? ItemStack.f_41583_ : moved; // empty when nothing moved, as the game answers
	}
}
