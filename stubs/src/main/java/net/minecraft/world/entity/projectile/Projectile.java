// Stand-in for Minecraft's Projectile: an entity with an owner that flies by its motion; each tick the
// first living entity on its path (not the owner) is hit, unless Forge's ProjectileImpactEvent is cancelled.
// Arrows, throwables and hurting projectiles fly their own way and also hit blocks (hitBetween).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

	public void m_5602_(Entity owner) { this.owner = owner; } // setOwner

	public Entity m_19749_() { return owner; } // getOwner

	/** shoot: flies along (x, y, z) at the velocity, turned that way (inaccuracy is ignored). */
	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 motion = new Vec3(x, y, z).m_82541_().m_82490_(velocity);
		m_20256_(motion);
		m_146922_((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
		m_146926_((float) Math.toDegrees(Math.atan2(motion.y, motion.m_165924_())));
	}

	/** tick: one tick of flight. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		flight();
	}

	/** Flight of a plain projectile: moves by the motion, then hits the first living entity its path crossed or it sits in. */
	protected void flight() {
		Vec3 from = m_20182_();
		applyMotion();
		if (m_9236_().m_5776_())
			return;
		for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82369_(from.m_82546_(m_20182_())).m_82400_(1.0), e -> e instanceof LivingEntity && e.m_6084_() && e != owner))
			if (e.m_20191_().m_82400_(0.3).m_82390_(m_20182_()) || e.m_20191_().m_82400_(0.3).m_82371_(from, m_20182_()).isPresent()) {
				EntityHitResult hit = new EntityHitResult(e);
				if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)))
					m_6532_(hit);
				return;
			}
	}

	/** The nearer of the first solid block and the first living entity (not the owner) on the path from..to is hit, unless Forge's ProjectileImpactEvent is cancelled. */
	protected void hitBetween(Vec3 from, Vec3 to) {
		if (m_9236_().m_5776_())
			return;
		HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		Vec3 end = hit.m_6662_() == HitResult.Type.MISS ? to : hit.m_82450_();
		double best = Double.MAX_VALUE;
		for (Entity e : m_9236_().m_6249_(this, new AABB(from, end).m_82400_(1.0), e -> e instanceof LivingEntity && e.m_6084_() && e != owner)) {
			Vec3 at = e.m_20191_().m_82400_(0.3).m_82371_(from, end).orElse(null);
			if (at != null && from.m_82557_(at) < best) {
				best = from.m_82557_(at);
				hit = new EntityHitResult(e);
			}
		}
		if (hit.m_6662_() != HitResult.Type.MISS && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)))
			m_6532_(hit);
	}

	/** onHit */
	protected void m_6532_(HitResult hit) {
		if (hit instanceof EntityHitResult e)
			m_5790_(e);
		else if (hit instanceof BlockHitResult b)
			m_8060_(b);
	}

	protected void m_5790_(EntityHitResult hit) { } // onHitEntity

	protected void m_8060_(BlockHitResult hit) { } // onHitBlock
}
