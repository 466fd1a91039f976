/*
 * Client-only key handling for telekinesis. Registration adds three rebindable keys on the mod
 * bus. On every client tick end, Events turns each queued press into an Action packet for the
 * server.
 */
package net.mcreator.charmed.telekinesis;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class TelekinesisClient {
	/**
	 * The default keys are V, B and N, grouped under the mod's own key category.
	 */
	private static final KeyMapping PUSH = new KeyMapping("key.charmed.telekinesis_push", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.charmed");
	private static final KeyMapping GRAB_THROW = new KeyMapping("key.charmed.telekinesis_grab_throw", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.charmed");
	private static final KeyMapping BLOCK_THROW = new KeyMapping("key.charmed.telekinesis_block_throw", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "key.categories.charmed");

	private TelekinesisClient() {
	}

	@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Registration {
		@SubscribeEvent
		public static void keys(RegisterKeyMappingsEvent event) {
			event.register(PUSH);
			event.register(GRAB_THROW);
			event.register(BLOCK_THROW);
		}
	}

	@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static final class Events {
		@SubscribeEvent
		public static void tick(TickEvent.ClientTickEvent event) {
			if (event.phase != TickEvent.Phase.END)
				return;
			Minecraft mc = Minecraft.m_91087_();
			// Returns early while the first two client fields are null or the third is set, so no
			// packets are sent then.
			if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91080_ != null)
				return;
			// Action codes: 0 = push, 1 = grab or throw, 2 = block grab or throw
			while (PUSH.m_90859_())
				TelekinesisNetwork.CHANNEL.sendToServer(new TelekinesisNetwork.Action(0));
			while (GRAB_THROW.m_90859_())
				TelekinesisNetwork.CHANNEL.sendToServer(new TelekinesisNetwork.Action(1));
			while (BLOCK_THROW.m_90859_())
				TelekinesisNetwork.CHANNEL.sendToServer(new TelekinesisNetwork.Action(2));
		}
	}
}
