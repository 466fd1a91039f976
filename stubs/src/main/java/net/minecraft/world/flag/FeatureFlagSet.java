// Stand-in for Minecraft's FeatureFlagSet (every feature is enabled in the stand-in).
package net.minecraft.world.flag;

public class FeatureFlagSet {
	public static final FeatureFlagSet ALL = new FeatureFlagSet();
}
