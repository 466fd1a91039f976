// Stand-in for Minecraft's AbstractHurtingProjectile (fireballs): hits what is on its path, then flies
// on without gravity, its motion slowed to 0.95 and pushed by its power each tick.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
	public double f_36813_, f_36814_, f_36815_; // xPower, yPower, zPower

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

	@Override public void tick() { super.tick(); } // the entry the host calls each tick (a mixin target)

	@Override
	protected void flight() {
		Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
		hitBetween(from, to);
		if (m_213877_())
			return;
		m_146884_(to);
		m_20256_(m_20184_().m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(0.95));
	}
}
