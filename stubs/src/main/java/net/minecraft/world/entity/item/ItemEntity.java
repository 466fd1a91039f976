// Stand-in for Minecraft's ItemEntity: a dropped item stack that falls and then lies still, and waits out
// its pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.f_41583_;
	private int pickupDelay;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.f_20461_, level);
		m_7678_(x, y, z, 0, 0);
		item = stack;
	}

	public ItemStack m_32055_() { return item; } // getItem

	public void m_32045_(ItemStack stack) { item = stack; } // setItem

	public void m_32010_(int ticks) { pickupDelay = ticks; } // setPickUpDelay

	public boolean m_32063_() { return pickupDelay > 0; } // hasPickUpDelay

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (pickupDelay > 0 && pickupDelay != 32767)
			pickupDelay--;
		// an item lying still on the ground is not moved, so it stays on the ground
		if (!m_20096_() || !m_20184_().equals(net.minecraft.world.phys.Vec3.ZERO))
			applyMotion();
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
		tag.m_128376_("PickupDelay", (short) pickupDelay);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		item = ItemStack.m_41712_(tag.m_128469_("Item"));
		pickupDelay = tag.m_128451_("PickupDelay");
	}
}
