/*
 * Defines the telekinesis channel and its single client-to-server Action message. The message is
 * registered once during common setup, and its handler runs the requested move on the server
 * thread.
 */
package net.mcreator.charmed.telekinesis;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TelekinesisNetwork {
	private static final String VERSION = "1";
	/**
	 * Both sides must report version "1" or the connection is refused.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("charmed", "telekinesis"), () -> VERSION, v -> VERSION.equals(v), v -> VERSION.equals(v));
	private static boolean registered;

	private TelekinesisNetwork() {
	}

	public record Action(int action) {
		public static void handle(Action packet, Supplier<NetworkEvent.Context> context) {
			NetworkEvent.Context ctx = context.get();
			// The sender is read before the work is queued, and the null check inside skips
			// packets that have no player. Codes other than 0 to 2 are ignored.
			ServerPlayer sender = ctx.getSender();
			ctx.enqueueWork(() -> {
				if (sender == null)
					return;
				// 0 = push, 1 = grab or throw, 2 = block grab or throw
				if (packet.action() == 0)
					TelekinesisSystem.push(sender);
				else if (packet.action() == 1)
					TelekinesisSystem.grabOrThrow(sender);
				else if (packet.action() == 2)
					TelekinesisSystem.blockGrabOrThrow(sender);
			});
			ctx.setPacketHandled(true);
		}
	}

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		event.enqueueWork(TelekinesisNetwork::register);
	}

	/**
	 * The flag and synchronization make repeat calls harmless, so the message is registered only
	 * once.
	 */
	public static synchronized void register() {
		if (registered)
			return;
		// The encoder and decoder must mirror each other, writing and reading the single int in
		// the same form.
		CHANNEL.registerMessage(0, Action.class, (packet, buf) -> buf.m_130130_(packet.action()), buf -> new Action(buf.m_130242_()), Action::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		registered = true;
	}
}
