// Stand-in for Minecraft's BuiltInRegistries: the game's registries, filled by the vanilla
// classes' static fields and by the mod's RegisterEvent listeners.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;

public class BuiltInRegistries {
	/**
	 * Minecraft makes ITEM, BLOCK and ENTITY_TYPE defaulted registries (air, air, pig); here they
	 * are plain MappedRegistry fields.
	 */
	public static final MappedRegistry<Item> f_257033_ = new MappedRegistry<>(Registries.ITEM);
	public static final MappedRegistry<Item> ITEM = f_257033_;
	public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.BLOCK);
	public static final MappedRegistry<Block> BLOCK = f_256975_;
	public static final MappedRegistry<EntityType<?>> f_256780_ = new MappedRegistry<>(Registries.ENTITY_TYPE);
	public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = f_256780_;
	public static final MappedRegistry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
	public static final MappedRegistry<MenuType<?>> MENU = new MappedRegistry<>(Registries.MENU);
	public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = new MappedRegistry<>(Registries.PARTICLE_TYPE);
	public static final MappedRegistry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
	public static final MappedRegistry<Attribute> ATTRIBUTE = new MappedRegistry<>(Registries.ATTRIBUTE);
	public static final MappedRegistry<TreeDecoratorType<?>> TREE_DECORATOR_TYPE = new MappedRegistry<>(Registries.TREE_DECORATOR_TYPE);
	public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.f_279569_);
	/**
	 * Minecraft 1.20.1's BuiltInRegistries has no such field, since damage types live only in a
	 * data-driven registry there.
	 */
	public static final MappedRegistry<DamageType> DAMAGE_TYPE = new MappedRegistry<>(Registries.f_268580_);
}
