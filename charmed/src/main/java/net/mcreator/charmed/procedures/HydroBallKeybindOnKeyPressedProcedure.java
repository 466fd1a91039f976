/*
 * Fires a HydroBallItem projectile from the entity in the dependency map, but only when that
 * entity's player-variables Hydro flag is true. The method checks the map, reads the flag from the
 * capability, then builds, places and aims the projectile before adding it to the shooter's world,
 * and skips all of this when func_201670_d returns true.
 */
package net.mcreator.charmed.procedures;

import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.CharmedModVariables;
import net.mcreator.charmed.item.HydroBallItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.world.World;

public class HydroBallKeybindOnKeyPressedProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is present with a null value returns silently; the warning is logged only
		// when the key is missing altogether.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure HydroBallKeybindOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// When the capability is not attached, a freshly built PlayerVariables supplies the Hydro
		// value instead.
		if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).Hydro) == (true)) {
			{
				Entity _shootFrom = entity;
				World projectileLevel = _shootFrom.field_70170_p;
				if (!projectileLevel.func_201670_d()) {
					// The anonymous object only groups the projectile setup; getArrow runs once,
					// with damage 7 and knockback 2.
					ProjectileEntity _entityToSpawn = new Object() {
						public ProjectileEntity getArrow(World world, Entity shooter, float damage, int knockback) {
							AbstractArrowEntity entityToSpawn = new HydroBallItem.ArrowCustomEntity(HydroBallItem.arrow, world);
							entityToSpawn.func_212361_a(shooter);
							entityToSpawn.func_70239_b(damage);
							entityToSpawn.func_70240_a(knockback);
							entityToSpawn.func_174810_b(true);
							return entityToSpawn;
						}
					}.getArrow(projectileLevel, entity, 7, 2);
					// The spawn point is the shooter's coordinates, with the middle one set 0.1
					// below the value of func_226280_cw_.
					_entityToSpawn.func_70107_b(_shootFrom.func_226277_ct_(), (_shootFrom.func_226280_cw_() - 0.1), _shootFrom.func_226281_cx_());
					// Aim takes the three components of the shooter's func_70040_Z vector, with 8
					// and 0 as the last arguments.
					_entityToSpawn.func_70186_c(_shootFrom.func_70040_Z().field_72450_a, _shootFrom.func_70040_Z().field_72448_b, _shootFrom.func_70040_Z().field_72449_c, 8, 0);
					projectileLevel.func_217376_c(_entityToSpawn);
				}
			}
		}
	}
}
