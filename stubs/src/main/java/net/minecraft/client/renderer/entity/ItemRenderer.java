// Stand-in for Minecraft's ItemRenderer: only handed along in renderer contexts (draws nothing).
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
