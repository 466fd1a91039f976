// Stand-in for Minecraft's BlockPos: an immutable block position (SRG and official names).
package net.minecraft.core;

public class BlockPos extends Vec3i {
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
	public static final BlockPos ZERO = f_121853_;

	public BlockPos(int x, int y, int z) { super(x, y, z); }

	public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); } // containing(Position)

	public static BlockPos containing(Position p) { return m_274446_(p); }

	public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // containing(x, y, z)

	public static BlockPos containing(double x, double y, double z) { return m_274561_(x, y, z); }

	public static BlockPos m_122022_(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); } // of(long): 26 bits x, 26 bits z, 12 bits y

	public long m_121878_() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL); } // asLong

	public long asLong() { return m_121878_(); }

	/**
	 * A new object is always made, whereas Minecraft returns the same BlockPos when all three
	 * offsets are zero, so compare with equals.
	 */
	public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); } // offset

	public BlockPos offset(int dx, int dy, int dz) { return m_7918_(dx, dy, dz); }

	public BlockPos m_121945_(Direction d) { return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()); } // relative

	public BlockPos relative(Direction d) { return m_121945_(d); }

	public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); } // relative(direction, n)

	public BlockPos m_7494_() { return m_7918_(0, 1, 0); } // above

	public BlockPos above() { return m_7494_(); }

	public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); } // above(n)

	public BlockPos m_7495_() { return m_7918_(0, -1, 0); } // below

	public BlockPos below() { return m_7495_(); }

	public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); } // below(n)

	public BlockPos m_122012_() { return m_7918_(0, 0, -1); } // north

	public BlockPos m_122019_() { return m_7918_(0, 0, 1); } // south

	public BlockPos m_122024_() { return m_7918_(-1, 0, 0); } // west

	public BlockPos m_122029_() { return m_7918_(1, 0, 0); } // east

	public BlockPos m_7949_() { return this; } // immutable

	public BlockPos immutable() { return this; }
}
