/*
 * AbstractArrow projectile with no item stack of its own, returning ItemStack.f_41583_. It hands
 * every entity it strikes to ExplosionpowerProjectileHitsLivingEntityProcedure. Once f_36703_ is
 * set after the parent's m_8119_, it calls m_146870_.
 */
package net.mcreator.charmed.entity;

import net.mcreator.charmed.procedures.ExplosionpowerProjectileHitsLivingEntityProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ExplosionpowerEntity extends AbstractArrow {
	public ExplosionpowerEntity(EntityType<? extends ExplosionpowerEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}

	@Override
	protected void m_5790_(EntityHitResult entityHitResult) {
		super.m_5790_(entityHitResult);
		// Runs only after the parent's hit handling. The level and the three position values come
		// from this projectile; only the last argument is taken from the hit result.
		ExplosionpowerProjectileHitsLivingEntityProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), entityHitResult.m_82443_());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.f_36703_)
			this.m_146870_();
	}
}
