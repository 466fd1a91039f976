// Stand-in for Minecraft's PathNavigation: how a mob finds its way (walking unless a subclass says otherwise).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
