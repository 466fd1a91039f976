// Stand-in for Minecraft's AbstractArrow: flies with drag 0.99 and gravity 0.05, hurts the first
// entity on its path by its speed times its base damage (then knocks it back and is gone), and
// sticks in the first block it meets (inGround).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	public boolean f_36703_; // inGround
	private double baseDamage = 2.0;
	private int knockback;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

	@Override public void tick() { super.tick(); } // the entry the host calls each tick (a mixin target)

	public void m_36781_(double damage) { baseDamage = damage; } // setBaseDamage

	public double m_36789_() { return baseDamage; } // getBaseDamage

	public void m_36735_(int knockback) { this.knockback = knockback; } // setKnockback

	protected abstract ItemStack m_7941_(); // getPickupItem

	@Override
	protected void flight() {
		if (f_36703_)
			return;
		Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
		hitBetween(from, to);
		if (m_213877_() || f_36703_)
			return;
		m_146884_(to);
		Vec3 motion = m_20184_().m_82490_(0.99);
		m_20256_(m_20068_() ? motion : motion.m_82520_(0, -0.05, 0));
	}

	@Override
	protected void m_5790_(EntityHitResult hit) {
		Entity target = hit.m_82443_(), owner = m_19749_();
		int damage = (int) Math.ceil(Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE));
		if (target.m_6469_(m_9236_().m_269111_().m_269418_(this, owner == null ? this : owner), damage) && knockback > 0) {
			Vec3 push = m_20184_().m_82542_(1, 0, 1).m_82541_().m_82490_(knockback * 0.6);
			target.m_5997_(push.x, 0.1, push.z);
		}
		m_146870_();
	}

	@Override
	protected void m_8060_(BlockHitResult hit) {
		m_146884_(hit.m_82450_());
		m_20256_(Vec3.ZERO);
		f_36703_ = true;
	}
}
