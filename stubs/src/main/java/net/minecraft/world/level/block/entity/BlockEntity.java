// Stand-in for Minecraft's BlockEntity (the stand-in world holds none).
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
