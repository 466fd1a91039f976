/*
 * Client-only particle that shows an orb sprite with a randomized starting opacity and lifetime,
 * then fades it out near the end of its life. OrbingClient registers Provider against
 * OrbingParticles.BLUE_ORB, and Provider builds one particle per spawn, passing the sprite set
 * along so the sprite can be reselected every tick.
 */
package net.mcreator.charmed.orbing;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class BlueOrbParticle extends TextureSheetParticle {
	private final SpriteSet sprites;
	private final float originalAlpha;

	private BlueOrbParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
		super(level, x, y, z);
		this.sprites = sprites;
		this.f_107215_ = dx;
		// The vertical argument is raised by 0.012 before it is stored, so a spawn with zero
		// deltas still gets a small vertical component.
		this.f_107216_ = dy + 0.012D;
		this.f_107217_ = dz;
		this.f_172258_ = 0.93F;
		this.f_107226_ = -0.003F;
		this.f_107225_ = 14 + this.f_107223_.m_188503_(12);
		this.f_107663_ = 0.095F + this.f_107223_.m_188501_() * 0.12F;
		this.f_107227_ = 0.55F;
		this.f_107228_ = 0.85F;
		this.f_107229_ = 1.0F;
		// The starting alpha falls between 0.75 and 0.95 and is kept separately because the tick
		// code scales from this value rather than from the current alpha, so the fade never
		// compounds across ticks.
		this.originalAlpha = 0.75F + this.f_107223_.m_188501_() * 0.2F;
		this.f_107230_ = this.originalAlpha;
		this.m_108339_(this.sprites);
	}

	@Override
	public void m_5989_() {
		super.m_5989_();
		if (this.f_107220_)
			return;
		this.m_108339_(this.sprites);
		// Fade out over the last third of the lifetime
		float progress = (float) this.f_107224_ / this.f_107225_;
		// (1 - progress) * 3 stays at or above 1 until progress reaches 2/3, and min caps it
		// there. Example: progress 0.8 gives 0.2 * 3 = 0.6, so alpha becomes 0.6 times the
		// starting value.
		this.f_107230_ = this.originalAlpha * Math.min(1.0F, (1.0F - progress) * 3.0F);
	}

	@Override
	public int m_6355_(float partialTick) {
		// Ignores partialTick and always returns this one packed constant.
		return 0xF000F0;
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	/**
	 * Keeps the sprite set handed over at registration and gives it, with the spawn position and
	 * deltas, to each new particle.
	 */
	public static final class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
			return new BlueOrbParticle(level, x, y, z, dx, dy, dz, sprites);
		}
	}
}
