/*
 * On a key press, spawns a BlinkingItem arrow from an entity whose capability has blinking set,
 * aimed along the entity's func_70040_Z vector; the steps match the telekinesis key procedure but
 * with different numbers.
 */
package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.CharmedModVariables;
import net.mcreator.charmed.item.BlinkingItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.world.World;

public class BlinkingKeybindOnKeyPressedProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure BlinkingKeybindOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// A missing capability falls back to a new PlayerVariables, whose default blinking value
		// then decides the branch.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).blinking) {
			Entity shooter = entity;
			World world = shooter.field_70170_p;
			// Nothing spawns when world.func_201670_d() is true.
			if (!world.func_201670_d()) {
				ProjectileEntity entityToSpawn = (new Object() {
					public ProjectileEntity getArrow(World world, Entity shooter, float damage, int knockback) {
						AbstractArrowEntity entityToSpawn = new BlinkingItem.ArrowCustomEntity(BlinkingItem.arrow, world);
						entityToSpawn.func_212361_a(shooter);
						entityToSpawn.func_70239_b(damage);
						entityToSpawn.func_70240_a(knockback);
						entityToSpawn.func_174810_b(true);
						return entityToSpawn;
					}
				}).getArrow(world, entity, 0, 0);
				entityToSpawn.func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.1, shooter.func_226281_cx_());
				// The fourth argument is 15, above the 12 used for the telekinesis arrow.
				entityToSpawn.func_70186_c(shooter.func_70040_Z().field_72450_a, shooter.func_70040_Z().field_72448_b, shooter.func_70040_Z().field_72449_c, 15, 0);
				world.func_217376_c(entityToSpawn);
			}
		}
	}
}
