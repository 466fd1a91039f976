// Stand-in for Minecraft's LeaveVineDecorator: keeps the chance per leaf (the mod's decorators
// override its placing).
package net.minecraft.world.level.levelgen.feature.treedecorators;

public abstract class LeaveVineDecorator extends TreeDecorator {
	protected final float probability;

	public LeaveVineDecorator(float probability) { this.probability = probability; }
}
