/*
 * Sets up the charmed:orbing channel and its five message types. The client's key presses and menu
 * choices become requests carried to the server, where each handler runs on the main thread and
 * passes the sending player to OrbingService. MenuResponse carries the target roster back to the
 * client and opens the orbing screen there. Both sides must register the same ids, in the same
 * directions, with matching encode and decode field order.
 */
package net.mcreator.charmed.orbing;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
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
public final class OrbingNetwork {
	private static final String VERSION = "3";

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		// Registration is queued onto the main thread during common setup instead of running on
		// the event thread.
		event.enqueueWork(OrbingNetwork::register);
	}

	/**
	 * Both acceptance checks are VERSION::equals, so a peer whose version string is anything other
	 * than "3" is refused.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("charmed", "orbing"), () -> VERSION, VERSION::equals, VERSION::equals);
	private static boolean registered;

	private OrbingNetwork() {
	}

	/**
	 * The synchronized flag makes repeated calls no-ops, so the ids 0 to 4 are registered only
	 * once. Changing an id or a direction breaks compatibility with peers that use the old
	 * numbering.
	 */
	public static synchronized void register() {
		if (registered)
			return;
		registered = true;
		CHANNEL.registerMessage(0, OpenRequest.class, OpenRequest::encode, OpenRequest::decode, OpenRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(1, MenuResponse.class, MenuResponse::encode, MenuResponse::decode, MenuResponse::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
		CHANNEL.registerMessage(2, TeleportRequest.class, TeleportRequest::encode, TeleportRequest::decode, TeleportRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(3, SummonRequest.class, SummonRequest::encode, SummonRequest::decode, SummonRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
		CHANNEL.registerMessage(4, ShortRangeRequest.class, ShortRangeRequest::encode, ShortRangeRequest::decode, ShortRangeRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
	}

	// kind: 0 = player, 1 = pet
	public record Target(UUID id, String name, int kind, boolean reachable, String dimension, boolean canSummon) {
	}

	public record OpenRequest() {
		static void encode(OpenRequest msg, FriendlyByteBuf buf) {
		}

		static OpenRequest decode(FriendlyByteBuf buf) {
			return new OpenRequest();
		}

		/**
		 * The work is queued onto the main thread before the sender is read. A null sender is
		 * ignored, and the packet is marked handled either way.
		 */
		static void handle(OpenRequest msg, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			ctx.enqueueWork(() -> {
				ServerPlayer caster = ctx.getSender();
				if (caster != null)
					OrbingService.sendMenu(caster);
			});
			ctx.setPacketHandled(true);
		}
	}

	public record ShortRangeRequest() {
		static void encode(ShortRangeRequest msg, FriendlyByteBuf buf) {
		}

		static ShortRangeRequest decode(FriendlyByteBuf buf) {
			return new ShortRangeRequest();
		}

		static void handle(ShortRangeRequest msg, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			ctx.enqueueWork(() -> {
				ServerPlayer caster = ctx.getSender();
				if (caster != null)
					OrbingService.shortRangeOrb(caster);
			});
			ctx.setPacketHandled(true);
		}
	}

	public record MenuResponse(List<Target> targets) {
		static void encode(MenuResponse msg, FriendlyByteBuf buf) {
			// The count goes first, then each target's fields in this order: id, name (up to 64),
			// kind as a byte, reachable, dimension (up to 48), canSummon. decode reads them back
			// in exactly this sequence.
			buf.m_130130_(msg.targets().size());
			for (Target target : msg.targets()) {
				buf.m_130077_(target.id());
				buf.m_130072_(target.name(), 64);
				buf.writeByte(target.kind());
				buf.writeBoolean(target.reachable());
				buf.m_130072_(target.dimension(), 48);
				buf.writeBoolean(target.canSummon());
			}
		}

		static MenuResponse decode(FriendlyByteBuf buf) {
			int count = buf.m_130242_();
			// Counts outside 0 to 512 are rejected before the list is allocated, so a bad size
			// cannot force a huge allocation.
			if (count < 0 || count > 512)
				throw new IllegalArgumentException("Invalid roster size");
			List<Target> targets = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				UUID id = buf.m_130259_();
				String name = buf.m_130136_(64);
				int kind = buf.readUnsignedByte();
				boolean allowed = buf.readBoolean();
				String dimension = buf.m_130136_(48);
				boolean summon = buf.readBoolean();
				// Only 0 (player) and 1 (pet) are accepted. The check runs after all of the
				// entry's fields are read, and a failure aborts the whole roster.
				if (kind > 1)
					throw new IllegalArgumentException("Invalid entity type");
				targets.add(new Target(id, name, kind, allowed, dimension, summon));
			}
			return new MenuResponse(targets);
		}

		static void handle(MenuResponse msg, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			// The nested supplier is only evaluated on the client, so OrbingClient is never loaded
			// on a server.
			ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> OrbingClient.show(msg.targets())));
			ctx.setPacketHandled(true);
		}
	}

	public record TeleportRequest(UUID targetId, int kind) {
		static void encode(TeleportRequest msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.targetId());
			// The kind travels as a single byte and is read back unsigned, so only values 0 to 255
			// keep their value.
			buf.writeByte(msg.kind());
		}

		static TeleportRequest decode(FriendlyByteBuf buf) {
			return new TeleportRequest(buf.m_130259_(), buf.readUnsignedByte());
		}

		static void handle(TeleportRequest msg, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			ctx.enqueueWork(() -> {
				ServerPlayer caster = ctx.getSender();
				if (caster != null)
					OrbingService.orbTo(caster, msg.targetId(), msg.kind());
			});
			ctx.setPacketHandled(true);
		}
	}

	public record SummonRequest(UUID targetId, int kind) {
		static void encode(SummonRequest msg, FriendlyByteBuf buf) {
			buf.m_130077_(msg.targetId());
			buf.writeByte(msg.kind());
		}

		static SummonRequest decode(FriendlyByteBuf buf) {
			return new SummonRequest(buf.m_130259_(), buf.readUnsignedByte());
		}

		static void handle(SummonRequest msg, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			ctx.enqueueWork(() -> {
				ServerPlayer caster = ctx.getSender();
				if (caster != null)
					OrbingService.requestSummon(caster, msg.targetId(), msg.kind());
			});
			ctx.setPacketHandled(true);
		}
	}
}
