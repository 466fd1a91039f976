/*
 * Holds the client's last known stamina and draws it each frame as a bar on the left above the
 * hotbar. accept stores the values sent by the server, the overlay reads them, and logging out
 * zeroes both values so the bar stays hidden until new values arrive.
 */
package net.mcreator.charmed.stamina;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class StaminaHud {
	private static int current;
	private static int maximum;

	public static void accept(int value, int max) {
		maximum = Math.max(0, max);
		// The maximum is floored at 0 and current is clamped into 0..maximum; accept(15, 10)
		// stores 10/10, and accept(5, -3) stores 0/0, which hides the bar.
		current = Math.max(0, Math.min(value, maximum));
	}

	@Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class Registration {
		@SubscribeEvent
		public static void register(RegisterGuiOverlaysEvent event) {
			event.registerAboveAll("stamina", (gui, graphics, partialTick, width, height) -> {
				Minecraft mc = Minecraft.m_91087_();
				// Skipped with no player, with the GUI hidden, in spectator mode, or with no
				// maximum, which also keeps the division below away from zero.
				if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_() || maximum <= 0) return;
				int x = width / 2 - 91;
				int y = height - gui.leftHeight - 3;
				// Raises leftHeight by 10 so overlays drawn later on the left stack above this
				// bar.
				gui.leftHeight += 10;
				graphics.m_280509_(x, y, x + 81, y + 7, 0xFF281737);
				graphics.m_280509_(x + 1, y + 1, x + 80, y + 6, 0xFF4A285E);
				// The inner bar is 79 pixels wide; 30 of 60 stamina gives 39.5, which rounds to
				// 40.
				int fill = (int) Math.round(79.0D * current / maximum);
				graphics.m_280509_(x + 1, y + 1, x + 1 + fill, y + 6, 0xFFAA4DE0);
				graphics.m_280509_(x + 1, y + 1, x + 1 + fill, y + 2, 0xFFD391FF);
				String label = current + "/" + maximum;
				// Centres the label on the bar's midpoint, x + 40.
				graphics.m_280056_(mc.f_91062_, label,
						x + 40 - mc.f_91062_.m_92895_(label) / 2, y - 1, 0xFFFFFFFF, true);
			});
		}
	}

	@Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT)
	public static class Connection {
		@SubscribeEvent
		public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
			maximum = 0;
			current = 0;
		}
	}
}
