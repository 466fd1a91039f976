/*
 * Sets up a versioned SimpleChannel with three messages: Request from client to server, carrying
 * an action code and a form id; State from server to clients, carrying a player UUID, a form id
 * and an appearance tag; and Menu from server to one client, carrying form ids. Each handler moves
 * its work onto the main thread with enqueueWork. Requests dispatch to ShapeshiftingSystem by
 * action code, and client messages reach ShapeshiftingClient only on the client dist. Messages are
 * registered during common setup, so the send helpers depend on that setup having run.
 */
package net.mcreator.charmed.shapeshifting;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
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
public final class ShapeshiftingNetwork {
	/**
	 * Both predicates accept only the string "1", so the two sides must report the same channel
	 * version.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath("charmed", "shapeshifting"), () -> "1", version -> "1".equals(version), version -> "1".equals(version));

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		event.enqueueWork(() -> {
			// Discriminators 0 to 2 must match on both sides; ids are limited to 256 characters on
			// both write and read.
			CHANNEL.registerMessage(0, Request.class, (message, buf) -> {
				buf.writeVarInt(message.action);
				buf.writeUtf(message.id, 256);
			}, buf -> new Request(buf.readVarInt(), buf.readUtf(256)), (message, supplier) -> {
				NetworkEvent.Context context = supplier.get();
				context.enqueueWork(() -> {
					ServerPlayer player = context.getSender();
					// Requests without a sending player are ignored.
					if (player == null)
						return;
					// Action 0 opens the menu, 1 applies the given id, and 2 returns to normal;
					// any other code is ignored.
					if (message.action == 0)
						ShapeshiftingSystem.open(player);
					else if (message.action == 1)
						ShapeshiftingSystem.apply(player, message.id);
					else if (message.action == 2)
						ShapeshiftingSystem.clear(player);
				});
				// The packet is marked handled at once, while the queued work runs later on the
				// main thread.
				context.setPacketHandled(true);
			}, Optional.of(NetworkDirection.PLAY_TO_SERVER));
			CHANNEL.registerMessage(1, State.class, (message, buf) -> {
				buf.writeUUID(message.player);
				buf.writeUtf(message.id, 256);
				// writeNbt accepts a null appearance and readNbt then returns null, which is why
				// the client checks for null.
				buf.writeNbt(message.appearance);
			}, buf -> new State(buf.readUUID(), buf.readUtf(256), buf.readNbt()), (message, supplier) -> {
				NetworkEvent.Context context = supplier.get();
				// DistExecutor keeps the client class from loading on a dedicated server.
				context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ShapeshiftingClient.receive(message)));
				context.setPacketHandled(true);
			}, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
			CHANNEL.registerMessage(2, Menu.class, (message, buf) -> buf.writeCollection(message.forms, (item, id) -> item.writeUtf(id, 256)), buf -> new Menu(buf.readList(item -> item.readUtf(256))), (message, supplier) -> {
				NetworkEvent.Context context = supplier.get();
				context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ShapeshiftingClient.open(message.forms)));
				context.setPacketHandled(true);
			}, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		});
	}

	public static void request(int action, String id) {
		CHANNEL.sendToServer(new Request(action, id));
	}

	public static void broadcast(ServerPlayer player, String id, CompoundTag appearance) {
		// Sends the player's form to every connected client.
		CHANNEL.send(PacketDistributor.ALL.noArg(), new State(player.getUUID(), id, appearance));
	}

	public static void state(ServerPlayer recipient, UUID player, String id, CompoundTag appearance) {
		// Sends the form of any player to a single recipient.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> recipient), new State(player, id, appearance));
	}

	public static void menu(ServerPlayer player, List<String> forms) {
		// Sends the list of form ids to the player, whose client opens the form menu.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Menu(forms));
	}

	private record Request(int action, String id) {
	}

	public record State(UUID player, String id, CompoundTag appearance) {
	}

	private record Menu(List<String> forms) {
	}
}
