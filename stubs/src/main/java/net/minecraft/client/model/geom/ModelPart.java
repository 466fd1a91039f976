// Stand-in for Minecraft's ModelPart: boxes and named children with a pose; rendering emits each box's
// six faces (four vertices each) into the vertex consumer (part-local corners; nothing is drawn).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
	public float f_104200_, f_104201_, f_104202_; // x, y, z
	public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
	public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1; // xScale, yScale, zScale
	public boolean f_104207_ = true, f_233556_; // visible, skipDraw
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;

	public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
	}

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

	/** getChild */
	public ModelPart m_171324_(String name) {
		ModelPart child = children.get(name);
		if (child == null)
			throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public boolean m_233562_(String name) { return children.containsKey(name); } // hasChild

	/** loadPose */
	public void m_171322_(PartPose pose) {
		f_104200_ = pose.f_171405_; f_104201_ = pose.f_171406_; f_104202_ = pose.f_171407_;
		f_104203_ = pose.f_171408_; f_104204_ = pose.f_171409_; f_104205_ = pose.f_171410_;
	}

	/** copyFrom */
	public void m_104315_(ModelPart o) {
		f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
		f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
		f_233553_ = o.f_233553_; f_233554_ = o.f_233554_; f_233555_ = o.f_233555_;
	}

	public void m_104301_(PoseStack pose, VertexConsumer vc, int light, int overlay) { m_104306_(pose, vc, light, overlay, 1, 1, 1, 1); } // render

	/** render: this part's boxes, then its children, moved by the part's offset and scale. */
	public void m_104306_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
		if (!f_104207_ || cubes.isEmpty() && children.isEmpty())
			return;
		pose.m_85836_();
		pose.m_252880_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
		pose.m_85841_(f_233553_, f_233554_, f_233555_);
		if (!f_233556_)
			for (Cube c : cubes)
				for (int face = 0; face < 6; face++)
					for (int corner = 0; corner < 4; corner++) {
						boolean hi1 = corner == 1 || corner == 2, hi2 = corner >= 2, side = face % 2 == 1;
						float x = face / 2 == 0 ? (side ? c.maxX : c.minX) : hi1 ? c.maxX : c.minX;
						float y = face / 2 == 1 ? (side ? c.maxY : c.minY) : (face / 2 == 0 ? hi1 : hi2) ? c.maxY : c.minY;
						float z = face / 2 == 2 ? (side ? c.maxZ : c.minZ) : hi2 ? c.maxZ : c.minZ;
						vc.m_5954_(x / 16, y / 16, z / 16, r, g, b, a, hi1 ? 1 : 0, hi2 ? 1 : 0, overlay, light, face / 2 == 0 ? (side ? 1 : -1) : 0, face / 2 == 1 ? (side ? 1 : -1) : 0, face / 2 == 2 ? (side ? 1 : -1) : 0);
					}
		for (ModelPart child : children.values())
			child.m_104306_(pose, vc, light, overlay, r, g, b, a);
		pose.m_85849_();
	}
}
