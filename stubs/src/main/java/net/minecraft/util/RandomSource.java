// Stand-in for Minecraft's RandomSource: a java.util.Random underneath.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random in this stub, unlike Minecraft, where RandomSource is an
 * interface.
 */
public class RandomSource {
	private final Random random;

	private RandomSource(Random random) { this.random = random; }

	public static RandomSource m_216327_() { return new RandomSource(new Random()); } // create

	public static RandomSource m_216335_(long seed) { return new RandomSource(new Random(seed)); } // create(seed)

	public static RandomSource create() { return m_216327_(); }

	public void m_188584_(long seed) { random.setSeed(seed); } // setSeed

	public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt(bound)

	public int nextInt(int bound) { return m_188503_(bound); }

	public int m_188502_() { return random.nextInt(); } // nextInt

	public int m_216339_(int min, int max) { return min + random.nextInt(max - min + 1); } // nextIntBetweenInclusive

	public float m_188501_() { return random.nextFloat(); } // nextFloat

	public float nextFloat() { return m_188501_(); }

	public double m_188500_() { return random.nextDouble(); } // nextDouble

	public double nextDouble() { return m_188500_(); }

	public boolean m_188499_() { return random.nextBoolean(); } // nextBoolean

	public double m_188583_() { return random.nextGaussian(); } // nextGaussian
}
