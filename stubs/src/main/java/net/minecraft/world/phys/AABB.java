// Stand-in for Minecraft's AABB: an axis-aligned box (SRG and official names).
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
	public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		f_82288_ = minX = Math.min(x1, x2);
		f_82289_ = minY = Math.min(y1, y2);
		f_82290_ = minZ = Math.min(z1, z2);
		f_82291_ = maxX = Math.max(x1, x2);
		f_82292_ = maxY = Math.max(y1, y2);
		f_82293_ = maxZ = Math.max(z1, z2);
	}

	public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }

	public AABB(BlockPos p) { this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1); }

	public static AABB m_165882_(Vec3 c, double w, double h, double d) { return new AABB(c.x - w / 2, c.y - h / 2, c.z - d / 2, c.x + w / 2, c.y + h / 2, c.z + d / 2); } // ofSize

	public AABB m_82377_(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); } // inflate

	public AABB inflate(double x, double y, double z) { return m_82377_(x, y, z); }

	public AABB m_82400_(double v) { return m_82377_(v, v, v); } // inflate

	public AABB inflate(double v) { return m_82400_(v); }

	/** expandTowards */
	public AABB m_82369_(Vec3 v) {
		return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z), maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
	}

	public AABB m_82386_(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); } // move

	public AABB m_82383_(Vec3 v) { return m_82386_(v.x, v.y, v.z); } // move

	public AABB move(Vec3 v) { return m_82383_(v); }

	public AABB move(double x, double y, double z) { return m_82386_(x, y, z); }

	public Vec3 m_82399_() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); } // getCenter

	public Vec3 getCenter() { return m_82399_(); }

	public boolean m_82381_(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; } // intersects

	public boolean intersects(AABB o) { return m_82381_(o); }

	public boolean m_82390_(Vec3 v) { return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ; } // contains

	public boolean contains(Vec3 v) { return m_82390_(v); }

	public double m_82309_() { return ((maxX - minX) + (maxY - minY) + (maxZ - minZ)) / 3.0; } // getSize (average edge)

	/** clip: the point where the segment from a to b enters the box, if it does (slab method). */
	public Optional<Vec3> m_82371_(Vec3 a, Vec3 b) {
		// A segment starting inside the box gives its start point here, as t0 stays 0; Minecraft's
		// clip gives empty then, since it only counts faces crossed from outside.
		double t0 = 0, t1 = 1;
		double[] from = { a.x, a.y, a.z }, d = { b.x - a.x, b.y - a.y, b.z - a.z };
		double[] lo = { minX, minY, minZ }, hi = { maxX, maxY, maxZ };
		for (int i = 0; i < 3; i++) {
			if (Math.abs(d[i]) < 1.0E-12) {
				if (from[i] < lo[i] || from[i] > hi[i])
					return Optional.empty();
				continue;
			}
			double ta = (lo[i] - from[i]) / d[i], tb = (hi[i] - from[i]) / d[i];
			t0 = Math.max(t0, Math.min(ta, tb));
			t1 = Math.min(t1, Math.max(ta, tb));
			if (t0 > t1)
				return Optional.empty();
		}
		return Optional.of(new Vec3(a.x + d[0] * t0, a.y + d[1] * t0, a.z + d[2] * t0));
	}

	public Optional<Vec3> clip(Vec3 a, Vec3 b) { return m_82371_(a, b); }

	@Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
