// Stand-in for Forge's EntityEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
	private final Entity entity;

	public EntityEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	/** Size: posted by refreshDimensions; handlers may set the new size and eye height. */
	public static class Size extends EntityEvent {
		private final net.minecraft.world.entity.Pose pose;
		private final EntityDimensions oldSize;
		private final float oldEyeHeight;
		private EntityDimensions newSize;
		private float newEyeHeight;

		public Size(Entity entity, net.minecraft.world.entity.Pose pose, EntityDimensions oldSize, EntityDimensions newSize, float oldEyeHeight, float newEyeHeight) {
			super(entity);
			this.pose = pose;
			this.oldSize = oldSize;
			this.newSize = newSize;
			this.oldEyeHeight = oldEyeHeight;
			this.newEyeHeight = newEyeHeight;
		}

		public net.minecraft.world.entity.Pose getPose() { return pose; }

		public EntityDimensions getOldSize() { return oldSize; }

		public EntityDimensions getNewSize() { return newSize; }

		public float getOldEyeHeight() { return oldEyeHeight; }

		public float getNewEyeHeight() { return newEyeHeight; }

		public void setNewEyeHeight(float eyeHeight) { newEyeHeight = eyeHeight; }

		/** With updateEyeHeight the eye height follows the new size. */
		public void setNewSize(EntityDimensions size, boolean updateEyeHeight) {
			newSize = size;
			if (updateEyeHeight)
				newEyeHeight = getEntity().getEyeHeightAccess(pose, size);
		}
	}
}
