/*
 * Carries a player's current and maximum stamina from the server to that player's client, where
 * StaminaHud stores them. The channel has one message type and version "1", and both sides accept
 * only that exact version. The message is registered during common setup, and send targets a
 * single player.
 */
package net.mcreator.charmed.stamina;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class StaminaNetwork {
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			ResourceLocation.fromNamespaceAndPath("charmed", "stamina"),
			() -> "1",
			version -> "1".equals(version),
			version -> "1".equals(version));

	private record State(int current, int maximum) {
	}

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		// Defers registration with enqueueWork so it runs after common setup rather than on the
		// thread delivering the event.
		event.enqueueWork(StaminaNetwork::register);
	}

	private static void register() {
		CHANNEL.registerMessage(0, State.class,
				(state, buf) -> {
					// Both values are written as var-ints; the decoder reads current and then
					// maximum, and Java evaluates the constructor arguments left to right, so the
					// order matches.
					buf.m_130130_(state.current());
					buf.m_130130_(state.maximum());
				},
				buf -> new State(buf.m_130242_(), buf.m_130242_()),
				(state, supplier) -> {
					NetworkEvent.Context context = supplier.get();
					// Runs the update on the client main thread; DistExecutor keeps StaminaHud
					// from being touched on a dedicated server.
					context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
							() -> () -> StaminaHud.accept(state.current(), state.maximum())));
					// Marks the packet handled once the work is queued.
					context.setPacketHandled(true);
				}, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

	public static void send(ServerPlayer player, int current, int maximum) {
		// Delivers the state only to the given player's connection.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new State(current, maximum));
	}
}
