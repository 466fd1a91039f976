// Stand-in for Minecraft's TrunkVineDecorator (the mod's decorators override its placing).
package net.minecraft.world.level.levelgen.feature.treedecorators;

public abstract class TrunkVineDecorator extends TreeDecorator {
}
