// Stand-in for Minecraft's WalkAnimationState: how fast a living entity's legs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speed, position;

	public void update(float target, float factor) { speed += (Math.min(target, 1.0F) - speed) * factor; position += speed; }

	public float speed() { return speed; }

	public float position() { return position; }
}
