/*
 * Declares a deferred menu-type register for "charmed" holding the power selector menu type.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.world.inventory.PowerSelectorMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CharmedModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "charmed");
	/**
	 * IForgeMenuType.create gives the factory the extra buffer sent when the menu opens, so
	 * PowerSelectorMenu's constructor must take that buffer as well.
	 */
	public static final RegistryObject<MenuType<PowerSelectorMenu>> POWER_SELECTOR = REGISTRY.register("power_selector", () -> IForgeMenuType.create(PowerSelectorMenu::new));
}
