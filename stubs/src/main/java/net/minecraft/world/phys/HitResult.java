// Stand-in for Minecraft's HitResult.
package net.minecraft.world.phys;

public abstract class HitResult {
	protected final Vec3 location;

	protected HitResult(Vec3 location) { this.location = location; }

	public enum Type {
		MISS, BLOCK, ENTITY
	}

	/** getType */
	public abstract Type m_6662_();

	public Type getType() { return m_6662_(); }

	public Vec3 m_82450_() { return location; } // getLocation

	public Vec3 getLocation() { return location; }
}
