// Stand-in for Minecraft's BlockRenderDispatcher: only handed along in renderer contexts (draws nothing).
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
