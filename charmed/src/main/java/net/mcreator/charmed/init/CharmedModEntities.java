/*
 * Declares the eight projectile entity types through one DeferredRegister under CharmedMod.MODID,
 * which CharmedMod's constructor attaches to the mod event bus. Each field is a RegistryObject
 * whose supplier finishes an EntityType.Builder in MobCategory.MISC with m_20699_(0.5f, 0.5f). The
 * renderers and entity classes elsewhere are tied to these types by the entity class each field
 * names.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.entity.EnergyballEntity;
import net.mcreator.charmed.entity.ExplosionpowerEntity;
import net.mcreator.charmed.entity.FireballEntity;
import net.mcreator.charmed.entity.FlamethrowingEntity;
import net.mcreator.charmed.entity.MolecularAccelerationEntity;
import net.mcreator.charmed.entity.OrbattackEntity;
import net.mcreator.charmed.entity.PlasmaballEntity;
import net.mcreator.charmed.entity.TelekinesisleveloneEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CharmedModEntities {
	/**
	 * Entries are created only when registration fires on the mod bus this REGISTRY is attached
	 * to; until then the RegistryObject fields hold no type.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, CharmedMod.MODID);
	/**
	 * "fireball" becomes the id charmed:fireball. Names must be unique within REGISTRY, since
	 * DeferredRegister rejects a second entry with the same name.
	 */
	public static final RegistryObject<EntityType<FireballEntity>> FIREBALL = register("fireball", EntityType.Builder.<FireballEntity>m_20704_(FireballEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<EnergyballEntity>> ENERGYBALL = register("energyball", EntityType.Builder.<EnergyballEntity>m_20704_(EnergyballEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<PlasmaballEntity>> PLASMABALL = register("plasmaball", EntityType.Builder.<PlasmaballEntity>m_20704_(PlasmaballEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<TelekinesisleveloneEntity>> TELEKINESISLEVELONE = register("telekinesislevelone", EntityType.Builder.<TelekinesisleveloneEntity>m_20704_(TelekinesisleveloneEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<OrbattackEntity>> ORBATTACK = register("orbattack", EntityType.Builder.<OrbattackEntity>m_20704_(OrbattackEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<FlamethrowingEntity>> FLAMETHROWING = register("flamethrowing", EntityType.Builder.<FlamethrowingEntity>m_20704_(FlamethrowingEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<ExplosionpowerEntity>> EXPLOSIONPOWER = register("explosionpower", EntityType.Builder.<ExplosionpowerEntity>m_20704_(ExplosionpowerEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	/**
	 * All eight entries share the MISC category and the 0.5 by 0.5 arguments; only the name and
	 * the constructor reference differ.
	 */
	public static final RegistryObject<EntityType<MolecularAccelerationEntity>> MOLECULAR_ACCELERATION = register("molecular_acceleration",
			EntityType.Builder.<MolecularAccelerationEntity>m_20704_(MolecularAccelerationEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));

	/**
	 * The builder is created eagerly in each field initializer, but m_20712_ is deferred into the
	 * supplier until registration. The same registryname is passed to both REGISTRY.register and
	 * m_20712_, so the two always match.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}
}
