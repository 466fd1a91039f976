// Stand-in for Minecraft's InventoryMenu: the 2x2 crafting grid (slot 0 result, 1-4 grid, crafting
// as CraftingMenu does) and the player's inventory slots. quickMoveStack is a mixin target.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	private final Inventory inventory;
	private final SimpleContainer result = new SimpleContainer(1), grid = new SimpleContainer(4);

	public InventoryMenu(Inventory inventory, boolean active, Player owner) {
		super(null, 0);
		this.inventory = inventory;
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
		if (stack.m_41613_() == moved.m_41613_())
			return ItemStack.f_41583_; // nothing fitted: empty, as the game answers
		slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
		if (index == 0)
			CraftingMenu.crafted(player, moved, grid, result);
		return moved;
	}

	@Override
	public void clicked(int slotId, int button, ClickType type, Player player) {
		if (!CraftingMenu.craftClick(this, slotId, type))
			return;
		super.clicked(slotId, button, type, player);
		result.m_6836_(0, CraftingMenu.recipe(grid));
	}

	@Override
	protected void onSlotTaken(int slotId, Player player) {
		if (slotId == 0)
			CraftingMenu.crafted(player, m_142621_(), grid, result);
	}

	@Override public ItemStack m_7648_(Player player, int index) { return quickMoveStack(player, index); }
}
