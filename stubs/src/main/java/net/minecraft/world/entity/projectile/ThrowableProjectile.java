// Stand-in for Minecraft's ThrowableProjectile: hits what is on its path, then flies on with drag
// 0.99 and gravity 0.03.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

	@Override public void tick() { super.tick(); } // the entry the host calls each tick (a mixin target)

	@Override
	protected void flight() {
		Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
		hitBetween(from, to);
		if (m_213877_())
			return;
		m_146884_(to);
		Vec3 motion = m_20184_().m_82490_(0.99);
		m_20256_(m_20068_() ? motion : motion.m_82520_(0, -0.03, 0));
	}
}
