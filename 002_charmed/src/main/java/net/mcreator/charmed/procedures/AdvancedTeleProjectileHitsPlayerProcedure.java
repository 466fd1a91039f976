package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.world.Explosion;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

public class AdvancedTeleProjectileHitsPlayerProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key present with a null value returns silently; only an absent key logs a warning. The
		// entity and sourceentity checks below follow the same rule.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				CharmedMod.LOGGER.warn("Failed to load dependency world for procedure AdvancedTeleProjectileHitsPlayer!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure AdvancedTeleProjectileHitsPlayer!");
			return;
		}
		if (dependencies.get("sourceentity") == null) {
			if (!dependencies.containsKey("sourceentity"))
				CharmedMod.LOGGER.warn("Failed to load dependency sourceentity for procedure AdvancedTeleProjectileHitsPlayer!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		Entity sourceentity = (Entity) dependencies.get("sourceentity");
		// Each of the three arguments runs its own trace from the same start with the same modes.
		// Only the look multiplier differs (0, 2 and 10), so each argument can come from a
		// different hit.
		entity.func_213293_j(sourceentity.field_70170_p
				.func_217299_a(new RayTraceContext(sourceentity.func_174824_e(1), sourceentity.func_174824_e(1).func_72441_c(
						sourceentity.func_70676_i(1).field_72450_a * (double) 0, sourceentity.func_70676_i(1).field_72448_b * (double) 0,
						sourceentity.func_70676_i(1).field_72449_c * (double) 0), RayTraceContext.BlockMode.OUTLINE, RayTraceContext.FluidMode.NONE,
						sourceentity))
				.func_216350_a().func_177958_n(), sourceentity.field_70170_p
						.func_217299_a(new RayTraceContext(sourceentity.func_174824_e(1), sourceentity.func_174824_e(1).func_72441_c(
								sourceentity.func_70676_i(1).field_72450_a * (double) 2, sourceentity.func_70676_i(1).field_72448_b * (double) 2,
								sourceentity.func_70676_i(1).field_72449_c * (double) 2), RayTraceContext.BlockMode.OUTLINE,
								RayTraceContext.FluidMode.NONE, sourceentity))
						.func_216350_a().func_177956_o(),
				sourceentity.field_70170_p
						.func_217299_a(new RayTraceContext(sourceentity.func_174824_e(1), sourceentity.func_174824_e(1).func_72441_c(
								sourceentity.func_70676_i(1).field_72450_a * (double) 10, sourceentity.func_70676_i(1).field_72448_b * (double) 10,
								sourceentity.func_70676_i(1).field_72449_c * (double) 10), RayTraceContext.BlockMode.OUTLINE,
								RayTraceContext.FluidMode.NONE, sourceentity))
						.func_216350_a().func_177952_p());
		// The explosion runs only for a World whose field_72995_K is false; the call above applies
		// either way. Coordinates are cast to int, which truncates toward zero, so -3.7 becomes
		// -3, not -4.
		if ((world instanceof World) && !((World) world).field_72995_K) {
			((World) world).func_217385_a(null, (int) entity.func_226277_ct_(), (int) entity.func_226278_cu_(), (int) entity.func_226281_cx_(), (float) 4, Explosion.Mode.NONE);
		}
	}
}
