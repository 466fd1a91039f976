// Stand-in for Minecraft's NeutralMob: marks mobs that turn hostile only when angered.
package net.minecraft.world.entity;

public interface NeutralMob {
}
