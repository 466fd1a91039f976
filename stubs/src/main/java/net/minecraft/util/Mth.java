// Stand-in for Minecraft's Mth math helpers.
package net.minecraft.util;

public class Mth {
	/** nextInt(random, min, max): inclusive of both ends; min when max < min. */
	public static int m_216271_(RandomSource random, int min, int max) { return min >= max ? min : random.m_188503_(max - min + 1) + min; }

	public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp

	public static float m_14036_(float v, float min, float max) { return Math.min(Math.max(v, min), max); } // clamp

	public static double m_14008_(double v, double min, double max) { return Math.min(Math.max(v, min), max); } // clamp

	public static float m_14179_(float t, float a, float b) { return a + t * (b - a); } // lerp

	public static int m_14107_(double v) { return (int) Math.floor(v); } // floor

	public static float m_14031_(float v) { return (float) Math.sin(v); } // sin

	public static float m_14089_(float v) { return (float) Math.cos(v); } // cos

	public static float m_14116_(float v) { return (float) Math.sqrt(v); } // sqrt

	/** wrapDegrees */
	public static float m_14177_(float v) {
		float f = v % 360.0F;
		if (f >= 180.0F)
			f -= 360.0F;
		if (f < -180.0F)
			f += 360.0F;
		return f;
	}
}
