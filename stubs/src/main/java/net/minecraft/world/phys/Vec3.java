// Stand-in for Minecraft's Vec3: an immutable 3D vector (SRG and official names).
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
	public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
	public static final Vec3 ZERO = f_82478_;
	public final double f_82479_, f_82480_, f_82481_;
	public final double x, y, z;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = this.x = x;
		this.f_82480_ = this.y = y;
		this.f_82481_ = this.z = z;
	}

	public static Vec3 m_82512_(Vec3i p) { return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5); } // atCenterOf

	public static Vec3 m_82539_(Vec3i p) { return new Vec3(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5); } // atBottomCenterOf

	public static Vec3 atCenterOf(Vec3i p) { return m_82512_(p); }

	@Override public double m_7096_() { return x; }

	@Override public double m_7098_() { return y; }

	@Override public double m_7094_() { return z; }

	public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); } // add

	public Vec3 add(double dx, double dy, double dz) { return m_82520_(dx, dy, dz); }

	public Vec3 m_82549_(Vec3 o) { return m_82520_(o.x, o.y, o.z); } // add

	public Vec3 add(Vec3 o) { return m_82549_(o); }

	public Vec3 m_82546_(Vec3 o) { return m_82520_(-o.x, -o.y, -o.z); } // subtract

	public Vec3 subtract(Vec3 o) { return m_82546_(o); }

	public Vec3 m_82492_(double dx, double dy, double dz) { return m_82520_(-dx, -dy, -dz); } // subtract

	public Vec3 m_82490_(double f) { return new Vec3(x * f, y * f, z * f); } // scale

	public Vec3 scale(double f) { return m_82490_(f); }

	public Vec3 m_82542_(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); } // multiply

	/** normalize */
	public Vec3 m_82541_() {
		double len = m_82553_();
		return len < 1.0E-4 ? ZERO : new Vec3(x / len, y / len, z / len);
	}

	public Vec3 normalize() { return m_82541_(); }

	public double m_82526_(Vec3 o) { return x * o.x + y * o.y + z * o.z; } // dot

	public double dot(Vec3 o) { return m_82526_(o); }

	public Vec3 m_82537_(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); } // cross

	public double m_82553_() { return Math.sqrt(m_82556_()); } // length

	public double length() { return m_82553_(); }

	public double m_82556_() { return x * x + y * y + z * z; } // lengthSqr

	public double m_165924_() { return Math.sqrt(x * x + z * z); } // horizontalDistance

	public double m_82554_(Vec3 o) { return Math.sqrt(m_82557_(o)); } // distanceTo

	public double m_82557_(Vec3 o) { return m_82531_(o.x, o.y, o.z); } // distanceToSqr

	public double distanceToSqr(Vec3 o) { return m_82557_(o); }

	/** distanceToSqr */
	public double m_82531_(double px, double py, double pz) {
		double dx = px - x, dy = py - y, dz = pz - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vec3 m_82548_() { return m_82490_(-1); } // reverse

	/**
	 * Compares with ==, so 0.0 equals -0.0 and NaN never equals itself; Minecraft compares each
	 * coordinate with Double.compare, which gives the opposite in both cases.
	 */
	@Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }

	@Override public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }

	@Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
