// Stand-in for Minecraft's MobEffectInstance: an effect with duration (ticks) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;
	private final int amplifier;
	private final boolean ambient, visible;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.visible = visible;
	}

	public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

	public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

	public MobEffect m_19544_() { return effect; } // getEffect

	public MobEffect getEffect() { return effect; }

	public int m_19557_() { return duration; } // getDuration

	public int m_19564_() { return amplifier; } // getAmplifier

	public boolean tickDown() { return duration == -1 || --duration > 0; } // Counts one tick down; false when the effect has run out.

	@Override public String toString() { return effect.m_19482_().getString() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
