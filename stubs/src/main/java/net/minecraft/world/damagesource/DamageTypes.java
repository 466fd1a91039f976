// Stand-in for Minecraft's DamageTypes: keys of the damage types, registered with their values.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
	public static final ResourceKey<DamageType> f_268515_ = register("generic");
	public static final ResourceKey<DamageType> GENERIC = f_268515_;
	public static final ResourceKey<DamageType> MAGIC = register("magic");
	public static final ResourceKey<DamageType> THROWN = register("thrown");
	public static final ResourceKey<DamageType> ARROW = register("arrow");
	public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player");
	public static final ResourceKey<DamageType> MOB_ATTACK = register("mob");
	public static final ResourceKey<DamageType> EXPLOSION = register("explosion");
	public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = register("out_of_world");
	public static final ResourceKey<DamageType> GENERIC_KILL = register("generic_kill");

	private static ResourceKey<DamageType> register(String name) {
		ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
		// The message id is the name itself, so out_of_world and generic_kill differ from
		// Minecraft's outOfWorld and genericKill.
		BuiltInRegistries.DAMAGE_TYPE.register(key.m_135782_(), new DamageType(name));
		return key;
	}
}
