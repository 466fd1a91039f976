// Stand-in for Minecraft's InventoryMenu: the 2x2 crafting grid (slot 0 result, 1-4 grid) and
// the player's inventory slots. quickMoveStack is a mixin target.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	private final Inventory inventory;

	public InventoryMenu(Inventory inventory, boolean active, Player owner) {
		super(null, 0);
		this.inventory = inventory;
		SimpleContainer result = new SimpleContainer(1);
		SimpleContainer grid = new SimpleContainer(4);
		m_38897_(new Slot(result, 0, 154, 28));
		for (int i = 0; i < 4; i++)
			m_38897_(new Slot(grid, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
		for (int i = 0; i < 36; i++)
			m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
	}

	@Override public boolean m_6875_(Player player) { return true; }

	/** Shift-click (a mixin target): moves the slot's stack into the inventory. */
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = m_38853_(index);
		ItemStack stack = slot.m_7993_();
		if (stack.m_41619_() || index >= 5)
			return ItemStack.f_41583_;
		ItemStack moved = stack.m_41777_();
		inventory.m_36054_(stack);
		slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
		if (index == 0)
			onSlotTaken(0, player);
		return moved;
	}

	@Override public ItemStack m_7648_(Player player, int index) { return quickMoveStack(player, index); }
}
