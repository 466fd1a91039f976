// Stand-in for Minecraft's DamageSources: ready-made damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSources {
	private DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(BuiltInRegistries.DAMAGE_TYPE.m_246971_(key), direct, causing); }

	/**
	 * A new source on each call here; Minecraft's DamageSources builds its generic and magic
	 * sources once and returns that same object every time.
	 */
	public DamageSource m_269264_() { return source(DamageTypes.GENERIC, null, null); } // generic

	public DamageSource m_269425_() { return source(DamageTypes.MAGIC, null, null); } // magic

	public DamageSource m_269104_(Entity direct, Entity causing) { return source(DamageTypes.MAGIC, direct, causing); } // indirectMagic

	public DamageSource m_269390_(Entity direct, Entity causing) { return source(DamageTypes.THROWN, direct, causing); } // thrown

	public DamageSource m_269418_(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); } // arrow

	public DamageSource m_269075_(net.minecraft.world.entity.player.Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); } // playerAttack

	public DamageSource m_269333_(net.minecraft.world.entity.LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); } // mobAttack

	public DamageSource m_269093_(Entity direct, Entity causing) { return source(DamageTypes.EXPLOSION, direct, causing); } // explosion
}
