// Stand-in for Minecraft's CraftingMenu: slot 0 result, 1-9 the 3x3 grid, then the player's 36 slots.
// Holds the stand-in's (shapeless) recipes; taking the result posts Forge's ItemCraftedEvent, then uses
// up one of each ingredient. clicked and quickMoveStack are mixin targets.
package net.minecraft.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class CraftingMenu extends AbstractContainerMenu {
	private final Inventory inventory;
	private final SimpleContainer result = new SimpleContainer(1), grid = new SimpleContainer(9);

	public CraftingMenu(int id, Inventory inventory) {
		super(null, id);
		this.inventory = inventory;
		m_38897_(new Slot(result, 0, 124, 35));
		for (int i = 0; i < 9; i++)
			m_38897_(new Slot(grid, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
		for (int i = 0; i < 36; i++)
			m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
	}

	/** The result of the grid: the ingredients (the number of slots holding each) must match a recipe exactly. */
	public static ItemStack recipe(Container grid) {
		Map<Item, Integer> have = new HashMap<>();
		for (int i = 0; i < grid.m_6643_(); i++)
			if (!grid.m_8020_(i).m_41619_())
				have.merge(grid.m_8020_(i).m_41720_(), 1, Integer::sum);
		if (have.equals(Map.of(Items.OAK_LOG, 1)))
			return new ItemStack(Items.OAK_PLANKS, 4);
		if (have.equals(Map.of(Items.OAK_PLANKS, 2)))
			return new ItemStack(Items.STICK, 4);
		if (have.equals(Map.of(Items.OAK_PLANKS, 4)))
			return new ItemStack(Items.CRAFTING_TABLE, 1);
		return ItemStack.f_41583_;
	}

	/** A click on the result slot with a stack in hand does nothing; any other click updates the result. */
	static boolean craftClick(AbstractContainerMenu menu, int slotId, ClickType type) { return !(slotId == 0 && type == ClickType.PICKUP && !menu.m_142621_().m_41619_()); }

	/** The result was taken: ItemCraftedEvent (the ingredients still in the grid), then one of each is used up. */
	static void crafted(Player player, ItemStack taken, Container grid, Container result) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, taken, grid));
		for (int i = 0; i < grid.m_6643_(); i++)
			grid.m_8020_(i).m_41774_(1);
		result.m_6836_(0, recipe(grid));
	}

	@Override
	public void clicked(int slotId, int button, ClickType type, Player player) {
		if (!craftClick(this, slotId, type))
			return;
		super.clicked(slotId, button, type, player);
		result.m_6836_(0, recipe(grid));
	}

	@Override
	protected void onSlotTaken(int slotId, Player player) {
		if (slotId == 0)
			crafted(player, m_142621_(), grid, result);
	}

	@Override public boolean m_6875_(Player player) { return true; }

	/** Shift-click (a mixin target): the result is crafted into the inventory; a grid or inventory stack moves across. */
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = m_38853_(index);
		ItemStack stack = slot.m_7993_();
		if (stack.m_41619_())
			return ItemStack.f_41583_;
		ItemStack moved = stack.m_41777_();
		if (index < 10) {
			inventory.m_36054_(stack);
			if (stack.m_41613_() == moved.m_41613_())
				return ItemStack.f_41583_; // nothing fitted: empty, as the game answers
			if (index == 0)
				crafted(player, moved, grid, result);
			else
				slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
		} else {
			for (int i = 0; i < 9 && !stack.m_41619_(); i++)
				if (grid.m_8020_(i).m_41619_()) {
					grid.m_6836_(i, stack.m_41777_());
					stack.m_41764_(0);
				}
			if (stack.m_41613_() == moved.m_41613_())
				return ItemStack.f_41583_;
			slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
			result.m_6836_(0, recipe(grid));
		}
		return moved;
	}

	@Override public ItemStack m_7648_(Player player, int index) { return quickMoveStack(player, index); }
}
