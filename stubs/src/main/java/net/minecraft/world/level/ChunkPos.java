// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

public class ChunkPos {
	public final int f_45578_, f_45579_;
	public final int x, z;

	public ChunkPos(int x, int z) {
		this.f_45578_ = this.x = x;
		this.f_45579_ = this.z = z;
	}

	public static long asLong(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

	@Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }

	/**
	 * Simpler hash than the game's; equality matches.
	 */
	@Override public int hashCode() { return x * 31 + z; }
}
