// Stand-in for Forge's SimpleChannel: every message is encoded into a FriendlyByteBuf and decoded
// on the other side, then handled there; the stand-in host's client is the receiving side for its
// player, and the server player is the sender of the client's messages.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Wire;

public class SimpleChannel {
	private record Entry<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, Entry<?>> byType = new HashMap<>();
	private final Map<Integer, Entry<?>> byId = new HashMap<>();

	public SimpleChannel(ResourceLocation name) { this.name = name; }

	public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
		if (byId.containsKey(id))
			throw new IllegalArgumentException("Duplicate message id " + id + " on channel " + name);
		Entry<M> entry = new Entry<>(id, type, encoder, decoder, handler, direction);
		byType.put(type, entry);
		byId.put(id, entry);
	}

	public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { registerMessage(id, type, encoder, decoder, handler, Optional.empty()); }

	/** Encodes the message with its id, as it would cross the wire. */
	@SuppressWarnings("unchecked")
	private <M> byte[] encode(M message) {
		Entry<M> entry = (Entry<M>) byType.get(message.getClass());
		if (entry == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
		FriendlyByteBuf buf = new FriendlyByteBuf();
		buf.m_130130_(entry.id());
		entry.encoder().accept(message, buf);
		return buf.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private void deliver(byte[] bytes, NetworkDirection direction, ServerPlayer sender) {
		FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
		Entry<Object> entry = (Entry<Object>) byId.get(buf.m_130242_());
		if (entry.direction().isPresent() && entry.direction().get() != direction)
			throw new IllegalStateException("Message " + entry.type().getSimpleName() + " sent the wrong way on " + name);
		Object message = entry.decoder().apply(buf);
		NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
		entry.handler().accept(message, () -> ctx);
	}

	public <M> void sendToServer(M message) {
		byte[] bytes = encode(message);
		ServerPlayer sender = Wire.serverPlayerOfClient();
		if (sender == null)
			return;
		answering++;
		try {
			deliver(bytes, NetworkDirection.PLAY_TO_SERVER, sender);
		} finally {
			answering--;
		}
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		byte[] bytes = encode(message);
		for (ServerPlayer player : target.players())
			if (Wire.hasClient(player) && answering > 0)
				REPLIES.add(() -> deliver(bytes, NetworkDirection.PLAY_TO_CLIENT, null));
			else if (Wire.hasClient(player))
				deliver(bytes, NetworkDirection.PLAY_TO_CLIENT, null);
	}

	/** Server answers to a client's message wait until the client's code that sent it has returned, as over a network. */
	private static final java.util.List<Runnable> REPLIES = new java.util.ArrayList<>();
	private static int answering;

	/** Hands the waiting answers to the client (the host does so after each line and before each client tick). */
	public static void deliverReplies() {
		while (answering == 0 && !REPLIES.isEmpty())
			REPLIES.remove(0).run();
	}
}
