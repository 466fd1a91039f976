// Stand-in for Minecraft's Mob: a living entity with AI (the stand-in's mobs stand still).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

	private boolean noAi;

	public boolean m_21525_() { return noAi; } // isNoAi

	public void m_21557_(boolean v) { noAi = v; } // setNoAi

	public net.minecraft.world.entity.ai.navigation.PathNavigation getNavigation() { return new net.minecraft.world.entity.ai.navigation.PathNavigation(); } // walking; flying mobs' subclasses return FlyingPathNavigation

	/** aiStep: the mob's own AI (serverAiStep) runs first unless it has no AI, then movement. */
	@Override
	protected void aiStep() {
		if (!noAi && !m_9236_().m_5776_())
			m_6140_();
		super.aiStep();
	}

	protected void m_6140_() { } // serverAiStep: the stand-in's mobs have no goals unless a subclass adds one.
}
