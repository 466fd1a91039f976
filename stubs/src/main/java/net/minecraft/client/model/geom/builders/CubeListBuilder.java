// Stand-in for Minecraft's CubeListBuilder: the boxes of one model part, with their texture offsets.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
	final List<float[]> boxes = new ArrayList<>(); // u, v, x, y, z, w, h, d, grow
	private int u, v;

	public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create

	public CubeListBuilder m_171514_(int u, int v) { this.u = u; this.v = v; return this; } // texOffs

	/** addBox(x, y, z, width, height, depth, deformation) */
	public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
		boxes.add(new float[] { u, v, x, y, z, w, h, d, grow.grow });
		return this;
	}

	List<ModelPart.Cube> bake(int texW, int texH) { // the texture size only scales UVs in the game; nothing is drawn here
		List<ModelPart.Cube> out = new ArrayList<>();
		for (float[] b : boxes)
			out.add(new ModelPart.Cube(b[2] - b[8], b[3] - b[8], b[4] - b[8], b[2] + b[5] + b[8], b[3] + b[6] + b[8], b[4] + b[7] + b[8]));
		return out;
	}
}
