// Stand-in for Minecraft's OverlayTexture: the packed overlay coordinates (hurt/white flash).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	public static final int f_118083_ = 10 << 16; // NO_OVERLAY

	public static int m_118093_(int u, int v) { return u | v << 16; } // pack
}
