// Stand-in for Minecraft's EntityDimensions: an entity's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
	public final float f_20377_, f_20378_;
	public final float width, height;
	public final boolean fixed;

	public EntityDimensions(float width, float height, boolean fixed) {
		this.f_20377_ = this.width = width;
		this.f_20378_ = this.height = height;
		this.fixed = fixed;
	}

	public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height, false); } // scalable

	public static EntityDimensions m_20398_(float width, float height) { return new EntityDimensions(width, height, true); } // fixed

	public static EntityDimensions fixed(float width, float height) { return m_20398_(width, height); }

	public EntityDimensions m_20388_(float factor) { return fixed || factor == 1.0F ? this : m_20395_(width * factor, height * factor); } // scale

	/** makeBoundingBox */
	public AABB m_20393_(Vec3 pos) {
		float w = width / 2.0F;
		return new AABB(pos.x - w, pos.y, pos.z - w, pos.x + w, pos.y + height, pos.z + w);
	}

	@Override public String toString() { return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed; }
}
