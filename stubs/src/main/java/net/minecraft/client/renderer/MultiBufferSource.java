// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type. Its
// BufferSource records each buffer asked for (in order) and how many vertices went into it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type); // getBuffer

	class BufferSource implements MultiBufferSource {
		public record Draw(RenderType type, int[] vertices) {
			@Override public String toString() { return type.texture() + " (" + vertices[0] + " vertices)"; }
		}

		private final List<Draw> draws = new ArrayList<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			Draw d = new Draw(type, new int[1]);
			draws.add(d);
			return (x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz) -> d.vertices[0]++;
		}

		public List<Draw> draws() { return draws; }

		public void m_109911_() { draws.clear(); } // endBatch
	}
}
