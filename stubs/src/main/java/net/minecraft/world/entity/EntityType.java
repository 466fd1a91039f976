// Stand-in for Minecraft's EntityType: a factory, a size and a name; vanilla types are registered
// in the stand-in's VanillaEntities. Tags come from TagKey membership.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	/**
	 * Only these nine vanilla types are registered in this stub; the game registers every vanilla
	 * entity type.
	 */
	public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = register("player", new EntityType<>(null, MobCategory.MISC, EntityDimensions.m_20395_(0.6F, 1.8F)));
	public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ = register("zombie", new EntityType<>(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER, EntityDimensions.m_20395_(0.6F, 1.95F))); // ZOMBIE
	public static final EntityType<net.minecraft.world.entity.monster.Creeper> f_20558_ = register("creeper", new EntityType<>(net.minecraft.world.entity.monster.Creeper::new, MobCategory.MONSTER, EntityDimensions.m_20395_(0.6F, 1.7F))); // CREEPER
	public static final EntityType<net.minecraft.world.entity.animal.Pig> f_20510_ = register("pig", new EntityType<>(net.minecraft.world.entity.animal.Pig::new, MobCategory.CREATURE, EntityDimensions.m_20395_(0.9F, 0.9F))); // PIG
	public static final EntityType<net.minecraft.world.entity.animal.Wolf> f_20499_ = register("wolf", new EntityType<>(net.minecraft.world.entity.animal.Wolf::new, MobCategory.CREATURE, EntityDimensions.m_20395_(0.6F, 0.85F))); // WOLF
	public static final EntityType<net.minecraft.world.entity.ambient.Bat> f_20549_ = register("bat", new EntityType<>(net.minecraft.world.entity.ambient.Bat::new, MobCategory.AMBIENT, EntityDimensions.m_20395_(0.5F, 0.9F))); // BAT
	public static final EntityType<net.minecraft.world.entity.projectile.Arrow> f_20548_ = register("arrow", new EntityType<>(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC, EntityDimensions.m_20395_(0.5F, 0.5F))); // ARROW
	public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = register("item", new EntityType<>(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC, EntityDimensions.m_20395_(0.25F, 0.25F))); // ITEM
	public static final EntityType<Display.BlockDisplay> f_268573_ = register("block_display", new EntityType<>(Display.BlockDisplay::new, MobCategory.MISC, EntityDimensions.m_20395_(0.0F, 0.0F))); // BLOCK_DISPLAY
	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final EntityDimensions dimensions;
	private String descriptionId;

	public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
		this.factory = factory;
		this.category = category;
		this.dimensions = dimensions;
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) { return BuiltInRegistries.f_256780_.register(new ResourceLocation(name), type); }

	/** create: a new entity of this type in the level (not yet added to it). */
	public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

	/**
	 * Neither create method checks the level's enabled feature flags in this stub, whereas the
	 * game returns null for a type whose feature is disabled before it calls the factory.
	 */
	public T create(Level level) { return m_20615_(level); }

	public EntityDimensions m_20680_() { return dimensions; } // getDimensions

	public MobCategory m_20674_() { return category; }

	/** getDescriptionId */
	public String m_20675_() {
		if (descriptionId == null) {
			ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
			// An unregistered type gets a different description id here from the one the game
			// gives it.
			descriptionId = id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
		}
		return descriptionId;
	}

	public Component m_20676_() { return Component.m_237115_(m_20675_()); } // getDescription

	public Component getDescription() { return m_20676_(); }

	public boolean m_204039_(TagKey<EntityType<?>> tag) { return tag.contains(this); } // is(tag)

	public boolean is(TagKey<EntityType<?>> tag) { return m_204039_(tag); }

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of

		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return m_20704_(factory, category); }

		/** sized */
		public Builder<T> m_20699_(float width, float height) {
			dimensions = EntityDimensions.m_20395_(width, height);
			return this;
		}

		public Builder<T> sized(float width, float height) { return m_20699_(width, height); }

		public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, dimensions); } // build

		public EntityType<T> build(String name) { return m_20712_(name); }
	}
}
