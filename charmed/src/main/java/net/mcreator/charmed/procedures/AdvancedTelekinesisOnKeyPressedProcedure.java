/*
 * On a key press, spawns an AdvancedTeleItem arrow from an entity whose player-variables
 * capability has Telekinesis set, flying along the entity's func_70040_Z vector; spawning happens
 * only where world.func_201670_d() is false.
 */
package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.CharmedModVariables;
import net.mcreator.charmed.item.AdvancedTeleItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.world.World;

public class AdvancedTelekinesisOnKeyPressedProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure AdvancedTelekinesisOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// Without the capability a fresh PlayerVariables is read, so Telekinesis then takes its
		// default value from that class.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).Telekinesis) {
			Entity shooter = entity;
			World world = shooter.field_70170_p;
			if (!world.func_201670_d()) {
				// The anonymous helper builds the arrow with 12 as damage and 2 as knockback,
				// passes the shooter to func_212361_a and passes true to func_174810_b.
				ProjectileEntity entityToSpawn = (new Object() {
					public ProjectileEntity getArrow(World world, Entity shooter, float damage, int knockback) {
						AbstractArrowEntity entityToSpawn = new AdvancedTeleItem.ArrowCustomEntity(AdvancedTeleItem.arrow, world);
						entityToSpawn.func_212361_a(shooter);
						entityToSpawn.func_70239_b(damage);
						entityToSpawn.func_70240_a(knockback);
						entityToSpawn.func_174810_b(true);
						return entityToSpawn;
					}
				}).getArrow(world, entity, 12, 2);
				// Starts at the shooter's coordinates with the middle one lowered by 0.1.
				entityToSpawn.func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.1, shooter.func_226281_cx_());
				entityToSpawn.func_70186_c(shooter.func_70040_Z().field_72450_a, shooter.func_70040_Z().field_72448_b, shooter.func_70040_Z().field_72449_c, 12,
						0);
				world.func_217376_c(entityToSpawn);
			}
		}
	}
}
