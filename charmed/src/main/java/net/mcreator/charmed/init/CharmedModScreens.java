/*
 * During client setup, pairs the POWER_SELECTOR menu type with PowerSelectorScreen, so opening
 * that menu on the client shows this screen.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.client.gui.PowerSelectorScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CharmedModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// Client setup handlers can run in parallel across mods. enqueueWork defers the
		// registration to the main thread, where the shared screen map is written.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(CharmedModMenus.POWER_SELECTOR.get(), PowerSelectorScreen::new);
		});
	}
}
