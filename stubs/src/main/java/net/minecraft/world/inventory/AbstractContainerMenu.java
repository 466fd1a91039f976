// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, clicks and
// shift-clicks (clicked is a mixin target).
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	/** slots */
	public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
	public final NonNullList<Slot> slots = f_38839_;
	private final MenuType<?> menuType;
	/** containerId */
	public final int f_38840_, containerId;
	private ItemStack carried = ItemStack.f_41583_;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = this.containerId = containerId;
	}

	public MenuType<?> getType() { return menuType; }

	/** addSlot */
	protected Slot m_38897_(Slot slot) {
		f_38839_.add(slot);
		return slot;
	}

	public Slot m_38853_(int index) { return f_38839_.get(index); } // getSlot

	public ItemStack m_142621_() { return carried; } // getCarried

	public void m_142503_(ItemStack stack) { carried = stack; } // setCarried

	/** broadcastChanges */
	public void m_38946_() {
	}

	/** stillValid */
	public abstract boolean m_6875_(Player player);

	/** quickMoveStack */
	public abstract ItemStack m_7648_(Player player, int index);

	/** A slot click (the host's entry point; a mixin target). QUICK_MOVE shift-clicks the slot (quickMoveStack until it answers empty), PICKUP picks it up or puts the carried stack down. */
	public void clicked(int slotId, int button, ClickType type, Player player) {
		if (slotId < 0 || slotId >= f_38839_.size())
			return;
		Slot slot = m_38853_(slotId);
		if (type == ClickType.QUICK_MOVE) { // as the game: again while something moved and the slot still holds that item (a result crafts until the grid runs out)
			for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_(); moved = m_7648_(player, slotId))
				;
		} else if (type == ClickType.PICKUP) {
			ItemStack inSlot = slot.m_7993_();
			slot.m_5852_(carried);
			carried = inSlot;
			onSlotTaken(slotId, player);
		}
	}

	/** Called after a stack was taken out of a slot by a click (result slots consume their inputs). */
	protected void onSlotTaken(int slotId, Player player) {
	}

	/** removed */
	public void m_6877_(Player player) {
	}
}
