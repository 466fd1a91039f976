// Stand-in for Minecraft's FlyingPathNavigation: the navigation of mobs that fly (parrots, bees, allays).
package net.minecraft.world.entity.ai.navigation;

public class FlyingPathNavigation extends PathNavigation {
}
