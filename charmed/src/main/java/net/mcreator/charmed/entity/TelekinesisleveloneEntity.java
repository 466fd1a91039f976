/*
 * Telekinesis projectile built on AbstractArrow, whose m_7941_ returns ItemStack.f_41583_. Its
 * m_8119_ defers to the parent first, then calls m_146870_ if f_36703_ is true.
 */
package net.mcreator.charmed.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TelekinesisleveloneEntity extends AbstractArrow {
	public TelekinesisleveloneEntity(EntityType<? extends TelekinesisleveloneEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.f_36703_)
			this.m_146870_();
	}
}
