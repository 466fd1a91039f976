/*
 * Defines the glamour channel and its four messages: OpenRequest and ApplyRequest go from client
 * to server, and OpenScreen and SkinState go from server to client. A key press sends OpenRequest
 * and GlamourSystem.open answers with OpenScreen. The screen then sends ApplyRequest, and
 * GlamourSystem sends SkinState to one or all clients when a glamour is set, cleared or needs
 * replaying. Every handler defers its work with enqueueWork and marks the packet handled at once.
 */
package net.mcreator.charmed.glamour;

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
public final class GlamourNetwork {
  private static final String VERSION = "1";
  /**
   * The same version string is both the one sent and the only one accepted on either side, so a
   * peer with a different VERSION is refused.
   */
  public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
    new ResourceLocation("charmed", "glamour"),
    () -> VERSION,
    VERSION::equals,
    VERSION::equals
  );
  private static boolean registered;

  private GlamourNetwork() {}

  @SubscribeEvent
  public static void setup(FMLCommonSetupEvent event) {
    event.enqueueWork(GlamourNetwork::register);
  }

  private static synchronized void register() {
    // The flag makes any second call a no-op, so the ids are never registered twice.
    if (registered) {
      return;
    }
    registered = true;
    // Ids 0 to 3 identify the messages on the wire, so both sides must register the same classes
    // under the same ids; the direction limits where each message may be received.
    CHANNEL.registerMessage(0, OpenRequest.class, OpenRequest::encode, OpenRequest::decode, OpenRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    CHANNEL.registerMessage(1, OpenScreen.class, OpenScreen::encode, OpenScreen::decode, OpenScreen::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    CHANNEL.registerMessage(2, ApplyRequest.class, ApplyRequest::encode, ApplyRequest::decode, ApplyRequest::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    CHANNEL.registerMessage(3, SkinState.class, SkinState::encode, SkinState::decode, SkinState::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
  }

  public record OpenRequest() {
    static void encode(OpenRequest packet, FriendlyByteBuf buffer) {}

    static OpenRequest decode(FriendlyByteBuf buffer) {
      return new OpenRequest();
    }

    static void handle(OpenRequest packet, Supplier<NetworkEvent.Context> source) {
      NetworkEvent.Context ctx = source.get();
      // The sender is read inside the queued task; a null sender is ignored.
      ctx.enqueueWork(() -> {
        ServerPlayer player = ctx.getSender();
        if (player != null) {
          GlamourSystem.open(player);
        }
      });
      ctx.setPacketHandled(true);
    }
  }

  public record OpenScreen() {
    static void encode(OpenScreen packet, FriendlyByteBuf buffer) {}

    static OpenScreen decode(FriendlyByteBuf buffer) {
      return new OpenScreen();
    }

    static void handle(OpenScreen packet, Supplier<NetworkEvent.Context> source) {
      NetworkEvent.Context ctx = source.get();
      // DistExecutor runs GlamourClient only on the client, so a dedicated server never loads it.
      ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> GlamourClient::open));
      ctx.setPacketHandled(true);
    }
  }

  public record ApplyRequest(String name) {
    static void encode(ApplyRequest packet, FriendlyByteBuf buffer) {
      // Names are capped at 16 characters both when written and when read.
      buffer.m_130072_(packet.name(), 16);
    }

    static ApplyRequest decode(FriendlyByteBuf buffer) {
      return new ApplyRequest(buffer.m_130136_(16));
    }

    static void handle(ApplyRequest packet, Supplier<NetworkEvent.Context> source) {
      NetworkEvent.Context ctx = source.get();
      ctx.enqueueWork(() -> {
        ServerPlayer player = ctx.getSender();
        if (player != null) {
          // A blank name, as sent by the screen's Clear button, means clear; anything else goes to
          // apply, which does its own validation.
          if (packet.name().isBlank()) {
            GlamourSystem.clear(player);
          } else {
            GlamourSystem.apply(player, packet.name());
          }
        }
      });
      ctx.setPacketHandled(true);
    }
  }

  public record SkinState(UUID playerId, boolean active, UUID sourceId, String sourceName, String textureValue, String textureSignature) {
    static void encode(SkinState packet, FriendlyByteBuf buffer) {
      buffer.m_130077_(packet.playerId());
      buffer.writeBoolean(packet.active());
      // An inactive state carries only the player id and the flag; the other four fields are not
      // written.
      if (!packet.active()) {
        return;
      }
      buffer.m_130077_(packet.sourceId());
      buffer.m_130072_(packet.sourceName(), 16);
      // Texture value and signature may be up to Short.MAX_VALUE (32767) characters each, while
      // the source name keeps the 16 limit.
      buffer.m_130072_(packet.textureValue(), Short.MAX_VALUE);
      buffer.m_130072_(packet.textureSignature(), Short.MAX_VALUE);
    }

    static SkinState decode(FriendlyByteBuf buffer) {
      UUID player = buffer.m_130259_();
      boolean active = buffer.readBoolean();
      if (!active) {
        // The remaining fields are filled with fixed values that receive never reads, because it
        // returns early for inactive states.
        return new SkinState(player, false, new UUID(0, 0), "", "", "");
      }
      // Fields are read in the same order that encode writes them.
      return new SkinState(
        player,
        true,
        buffer.m_130259_(),
        buffer.m_130136_(16),
        buffer.m_130136_(Short.MAX_VALUE),
        buffer.m_130136_(Short.MAX_VALUE)
      );
    }

    static void handle(SkinState packet, Supplier<NetworkEvent.Context> source) {
      NetworkEvent.Context ctx = source.get();
      // The double lambda is the supplier of a Runnable that DistExecutor expects, so receive runs
      // only on the client.
      ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> GlamourClient.receive(packet)));
      ctx.setPacketHandled(true);
    }
  }
}
