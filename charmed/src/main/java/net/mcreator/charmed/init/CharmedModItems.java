/*
 * Declares a deferred item register for the "charmed" namespace with two items. Each item is built
 * lazily by its supplier when the register is processed.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.item.DemonMakerItem;
import net.mcreator.charmed.item.MagicAppleItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CharmedModItems {
	/**
	 * These entries exist only once this register is attached to the mod event bus. Before that,
	 * get() on the objects below fails.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "charmed");
	public static final RegistryObject<Item> DEMON_MAKER = REGISTRY.register("demon_maker", () -> new DemonMakerItem());
	public static final RegistryObject<Item> MAGIC_APPLE = REGISTRY.register("magic_apple", () -> new MagicAppleItem());
}
