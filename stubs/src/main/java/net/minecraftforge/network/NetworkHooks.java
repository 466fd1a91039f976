// Stand-in for Forge's NetworkHooks.openScreen: the server opens a menu for the player (it becomes
// their containerMenu) and sends its type, id, title and extra data; the client makes its own menu
// from the type and extra data and shows the screen MenuScreens registered for that type.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import standin.Wire;

public class NetworkHooks {
	private static int containerCounter;

	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) { openScreen(player, provider, buf -> buf.m_130064_(pos)); }

	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
		if (player.f_36096_ != player.f_36095_)
			player.m_6915_();
		int id = containerCounter = containerCounter % 100 + 1;
		FriendlyByteBuf extra = new FriendlyByteBuf();
		extraDataWriter.accept(extra);
		AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
		if (menu == null)
			return;
		player.f_36096_ = menu;
		Component title = provider.m_5446_();
		LocalPlayer local = Minecraft.m_91087_().f_91074_;
		if (!Wire.hasClient(player) || local == null)
			return;
		MenuType<?> type = menu.getType();
		AbstractContainerMenu clientMenu = type.create(id, local.m_150109_(), new FriendlyByteBuf(extra.toByteArray()));
		Screen screen = MenuScreens.create(type, clientMenu, local.m_150109_(), title);
		if (screen != null) {
			local.f_36096_ = clientMenu;
			Minecraft.m_91087_().m_91152_(screen);
		}
	}
}
