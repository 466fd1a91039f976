/*
 * Sets up the Forge SimpleChannel that carries a paged data editor between client and server, with
 * PageRequest and EditRequest going to the server and PageReply going back. Both sides must report
 * version "1" or the channel is refused. Server handlers run on the main thread and act only when
 * DevDataService.permitted accepts the sender; the reply handler forwards to DevDataClient.accept
 * on the physical client only.
 */
package net.mcreator.charmed.devmenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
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
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DevDataNetwork {
	private static final String VERSION = "1";
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("charmed", "dev_data"), () -> VERSION,
			version -> VERSION.equals(version), version -> VERSION.equals(version));
	private static boolean registered;

	private DevDataNetwork() {
	}

	/**
	 * Registration is queued onto the main thread from common setup rather than run on the event's
	 * own thread.
	 */
	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		event.enqueueWork(DevDataNetwork::register);
	}

	/**
	 * synchronized together with registered makes repeat calls return without registering the ids
	 * a second time.
	 */
	public static synchronized void register() {
		if (registered)
			return;
		registered = true;
		// Ids 0, 1 and 2 and the field order here must match the decoders exactly; the string
		// limits given on write and read match field by field.
		CHANNEL.registerMessage(0, PageRequest.class, (message, buf) -> {
			buf.m_130130_(message.tab());
			buf.m_130130_(message.page());
			buf.m_130072_(message.query(), 64);
			buf.writeBoolean(message.open());
		}, buf -> new PageRequest(buf.m_130242_(), buf.m_130242_(), buf.m_130136_(64), buf.readBoolean()),
				PageRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(1, PageReply.class, DevDataNetwork::writeReply, DevDataNetwork::readReply,
				PageReply::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(2, EditRequest.class, (message, buf) -> {
			buf.m_130130_(message.tab());
			buf.m_130130_(message.page());
			buf.m_130072_(message.query(), 64);
			buf.m_130072_(message.name(), 200);
			buf.m_130072_(message.value(), 256);
		}, buf -> new EditRequest(buf.m_130242_(), buf.m_130242_(), buf.m_130136_(64), buf.m_130136_(200), buf.m_130136_(256)),
				EditRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
	}

	public record Entry(String name, String type, String value) {
	}

	public record PageRequest(int tab, int page, String query, boolean open) {
		public static void handle(PageRequest request, Supplier<NetworkEvent.Context> context) {
			NetworkEvent.Context ctx = context.get();
			ctx.enqueueWork(() -> {
				ServerPlayer player = ctx.getSender();
				// The packet is marked handled even when the sender is refused, so nothing is sent
				// back in that case.
				if (DevDataService.permitted(player))
					DevDataService.sendPage(player, request.tab(), request.page(), request.query(), request.open(), "");
			});
			ctx.setPacketHandled(true);
		}
	}

	public record PageReply(int tab, int page, int pages, int count, String query, boolean open, String status,
			List<Entry> entries) {
		public static void handle(PageReply reply, Supplier<NetworkEvent.Context> context) {
			NetworkEvent.Context ctx = context.get();
			// DistExecutor keeps DevDataClient from being touched unless running on the client.
			ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DevDataClient.accept(reply)));
			ctx.setPacketHandled(true);
		}
	}

	public record EditRequest(int tab, int page, String query, String name, String value) {
		public static void handle(EditRequest request, Supplier<NetworkEvent.Context> context) {
			NetworkEvent.Context ctx = context.get();
			ctx.enqueueWork(() -> {
				ServerPlayer player = ctx.getSender();
				if (DevDataService.permitted(player))
					DevDataService.save(player, request);
			});
			ctx.setPacketHandled(true);
		}
	}

	private static void writeReply(PageReply reply, FriendlyByteBuf buf) {
		buf.m_130130_(reply.tab());
		buf.m_130130_(reply.page());
		buf.m_130130_(reply.pages());
		buf.m_130130_(reply.count());
		buf.m_130072_(reply.query(), 64);
		buf.writeBoolean(reply.open());
		buf.m_130072_(reply.status(), 256);
		buf.m_130130_(reply.entries().size());
		for (Entry e : reply.entries()) {
			buf.m_130072_(e.name(), 200);
			buf.m_130072_(e.type(), 16);
			buf.m_130072_(e.value(), 256);
		}
	}

	private static PageReply readReply(FriendlyByteBuf buf) {
		int tab = buf.m_130242_();
		int page = buf.m_130242_();
		int pages = buf.m_130242_();
		int count = buf.m_130242_();
		String query = buf.m_130136_(64);
		boolean open = buf.readBoolean();
		String status = buf.m_130136_(256);
		int size = buf.m_130242_();
		// More than 10 entries, the row count the screen shows, or a negative count fails the
		// whole packet.
		if (size < 0 || size > 10)
			throw new IllegalArgumentException("Invalid page length");
		List<Entry> entries = new ArrayList<>(size);
		for (int i = 0; i < size; i++)
			entries.add(new Entry(buf.m_130136_(200), buf.m_130136_(16), buf.m_130136_(256)));
		// List.copyOf makes the entries list unmodifiable, so the screen cannot change a reply
		// after it arrives.
		return new PageReply(tab, page, pages, count, query, open, status, List.copyOf(entries));
	}
}
