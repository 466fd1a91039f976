// Stand-in for Minecraft's Creeper: its AI swells toward a player within 3 blocks (and keeps swelling
// within 7); the fuse advances by the swell direction each tick (always while ignited) and at 30 it explodes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	private int swell, swellDir = -1;
	private boolean ignited;

	public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

	public void m_32283_(int dir) { swellDir = dir; } // setSwellDir

	public void m_32312_() { ignited = true; } // ignite

	/** tick: the fuse, then the living tick (the method the freeze mixin hooks). */
	@Override
	public void tick() {
		if (m_6084_() && !m_9236_().m_5776_()) {
			if (ignited)
				swellDir = 1;
			swell = Math.max(0, swell + swellDir);
			if (swell >= 30) {
				m_146870_();
				m_9236_().m_254877_(this, null, null, m_20185_(), m_20186_(), m_20189_(), 3.0F, false, Level.ExplosionInteraction.MOB);
				return;
			}
		}
		super.tick();
	}

	/** The swell goal: toward the nearest player within 3 blocks, keeping on within 7. */
	@Override
	protected void m_6140_() {
		Player near = null;
		for (Player p : m_9236_().m_6907_())
			if (p.m_6084_() && !p.m_5833_() && (near == null || m_20280_(p) < m_20280_(near)))
				near = p;
		double d = near == null ? Double.MAX_VALUE : m_20280_(near);
		swellDir = d < 9 || swellDir > 0 && d < 49 ? 1 : -1;
	}
}
