/*
 * When the entity's player variables have Aero set, this builds an AeroBallItem custom arrow with
 * the entity as shooter and places it at the entity's coordinates. It then calls func_70186_c with
 * the entity's func_70040_Z components and adds the arrow to the world. The capability is read
 * once, and every spawn step runs in a fixed order ending with func_217376_c.
 */
package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.CharmedModVariables;
import net.mcreator.charmed.item.AeroBallItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.world.World;

public class AeroballKeybindOnKeyPressedProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure AeroballKeybindOnKeyPressed!");
			// A missing entity and a null entity both end the procedure here, before the
			// capability is read.
			return;
		}
		// A value that is not an Entity makes this cast throw ClassCastException.
		Entity entity = (Entity) dependencies.get("entity");
		// Without the capability, a new PlayerVariables is checked instead, so its default Aero
		// value decides.
		if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).Aero) {
			Entity shooter = entity;
			World world = shooter.field_70170_p;
			// Spawning is skipped whenever func_201670_d() returns true.
			if (!world.func_201670_d()) {
				// getArrow receives damage 11 and knockback 2.
				ProjectileEntity entityToSpawn = (new Object() {
					public ProjectileEntity getArrow(World world, Entity shooter, float damage, int knockback) {
						AbstractArrowEntity entityToSpawn = new AeroBallItem.ArrowCustomEntity(AeroBallItem.arrow, world);
						entityToSpawn.func_212361_a(shooter);
						entityToSpawn.func_70239_b(damage);
						entityToSpawn.func_70240_a(knockback);
						entityToSpawn.func_174810_b(true);
						return entityToSpawn;
					}
				}).getArrow(world, entity, 11, 2);
				// x and z are copied as they are; y is func_226280_cw_() minus 0.1, so 64.62 gives
				// 64.52.
				entityToSpawn.func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.1, shooter.func_226281_cx_());
				// Passes 8 and 0 here, where the telekinesis procedure passes 12 and 0.
				entityToSpawn.func_70186_c(shooter.func_70040_Z().field_72450_a, shooter.func_70040_Z().field_72448_b, shooter.func_70040_Z().field_72449_c, 8, 0);
				world.func_217376_c(entityToSpawn);
			}
		}
	}
}
