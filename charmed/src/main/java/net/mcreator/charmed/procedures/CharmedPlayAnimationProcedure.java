/*
 * Plays the animation with the given id on a server player through AnimationSystem.play; other
 * entities are ignored without any error.
 */
package net.mcreator.charmed.procedures;

import net.mcreator.charmed.animation.AnimationSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class CharmedPlayAnimationProcedure {
	public static void execute(Entity player, String animationId) {
		if (player instanceof ServerPlayer serverPlayer)
			AnimationSystem.play(serverPlayer, animationId);
	}
}
