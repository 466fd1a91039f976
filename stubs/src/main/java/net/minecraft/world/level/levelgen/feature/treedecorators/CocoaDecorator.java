// Stand-in for Minecraft's CocoaDecorator: keeps the chance per tree (the mod's decorators
// override its placing).
package net.minecraft.world.level.levelgen.feature.treedecorators;

public abstract class CocoaDecorator extends TreeDecorator {
	protected final float probability;

	public CocoaDecorator(float probability) { this.probability = probability; }
}
