/*
 * Registers two mob effects, demon form and anti-orbing, under the "charmed" namespace through one
 * deferred registry, which must be attached to the mod event bus before the entries resolve.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.potion.AntiOrbingMobEffect;
import net.mcreator.charmed.potion.DemonFormMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CharmedModMobEffects {
	/**
	 * Suppliers run only when Forge fires the mob effect registry event, so calling get() on an
	 * entry before then throws.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "charmed");
	/**
	 * Registered as "charmed:demon_form", and the registry supplier creates the single effect
	 * instance.
	 */
	public static final RegistryObject<MobEffect> DEMON_FORM = REGISTRY.register("demon_form", () -> new DemonFormMobEffect());
	/**
	 * Registered as "charmed:anti_orbing"; its supplier runs once, like the one for DEMON_FORM.
	 */
	public static final RegistryObject<MobEffect> ANTI_ORBING = REGISTRY.register("anti_orbing", () -> new AntiOrbingMobEffect());
}
