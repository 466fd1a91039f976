// Stand-in for blaze3d's VertexConsumer: takes the vertices a model emits (the stand-in counts them).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	/** vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ) */
	void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light, float nx, float ny, float nz);
}
