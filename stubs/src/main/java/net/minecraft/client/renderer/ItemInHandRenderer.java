// Stand-in for Minecraft's ItemInHandRenderer: only handed along in renderer contexts (draws nothing).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
