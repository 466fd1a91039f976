/*
 * Defines the conjuration network channel and its three messages. An empty OpenRequest and a
 * ConjureRequest go from client to server, and an empty OpenResponse goes from server to client.
 * Registration runs once, queued from common setup. The server handlers pass the sending player to
 * ConjurationService on the main thread, and the client handler calls ConjurationClient.show().
 */
package net.mcreator.charmed.conjuration;

import java.util.Optional;
import java.util.function.Supplier;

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

@Mod.EventBusSubscriber(
   modid = "charmed",
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public final class ConjurationNetwork {
   /**
    * Both acceptance checks require the peer's version string to equal this one exactly, so
    * changing it makes the two sides refuse each other.
    */
   private static final String VERSION = "1";
   public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
      new ResourceLocation("charmed", "conjuration"), () -> VERSION, version -> VERSION.equals(version), version -> VERSION.equals(version)
   );
   /**
    * Guarded by the synchronized register(), so the messages are registered only once, even if
    * register() is called again after setup.
    */
   private static boolean registered;

   private ConjurationNetwork() {
   }

   @SubscribeEvent
   public static void setup(FMLCommonSetupEvent event) {
      event.enqueueWork(ConjurationNetwork::register);
   }

   public static synchronized void register() {
      if (!registered) {
         registered = true;
         // The ids 0, 1 and 2 identify the messages on the wire, so both sides must register each
         // message under the same id.
         CHANNEL.registerMessage(
            0,
            ConjurationNetwork.OpenRequest.class,
            (message, buffer) -> {
            },
            buffer -> new ConjurationNetwork.OpenRequest(),
            ConjurationNetwork.OpenRequest::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
         );
         CHANNEL.registerMessage(
            1,
            ConjurationNetwork.OpenResponse.class,
            (message, buffer) -> {
            },
            buffer -> new ConjurationNetwork.OpenResponse(),
            ConjurationNetwork.OpenResponse::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
         );
         CHANNEL.registerMessage(
            2,
            ConjurationNetwork.ConjureRequest.class,
            (message, buffer) -> {
               // Written as category, then index, then the flag. The decoder reads them back in
               // that order, which works because Java evaluates constructor arguments from left to
               // right.
               buffer.m_130130_(message.category());
               buffer.m_130130_(message.index());
               buffer.writeBoolean(message.fullStack());
            },
            buffer -> new ConjurationNetwork.ConjureRequest(buffer.m_130242_(), buffer.m_130242_(), buffer.readBoolean()),
            ConjurationNetwork.ConjureRequest::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
         );
      }
   }

   public record ConjureRequest(int category, int index, boolean fullStack) {
      static void handle(ConjurationNetwork.ConjureRequest message, Supplier<NetworkEvent.Context> context) {
         NetworkEvent.Context ctx = context.get();
         // Handling is deferred with enqueueWork onto the main thread, and a null sender is
         // ignored.
         ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null) {
               ConjurationService.conjure(player, message.category, message.index, message.fullStack);
            }
         });
         // The packet is marked handled straight away, before the queued work runs.
         ctx.setPacketHandled(true);
      }
   }

   public record OpenRequest() {
      static void handle(ConjurationNetwork.OpenRequest message, Supplier<NetworkEvent.Context> context) {
         NetworkEvent.Context ctx = context.get();
         ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null) {
               ConjurationService.open(player);
            }
         });
         ctx.setPacketHandled(true);
      }
   }

   public record OpenResponse() {
      static void handle(ConjurationNetwork.OpenResponse message, Supplier<NetworkEvent.Context> context) {
         NetworkEvent.Context ctx = context.get();
         // DistExecutor runs the lambda only on the client, which keeps ConjurationClient from
         // being touched on a dedicated server.
         ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ConjurationClient::show));
         ctx.setPacketHandled(true);
      }
   }
}
