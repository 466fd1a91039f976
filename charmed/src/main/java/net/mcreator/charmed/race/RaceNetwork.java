/*
 * Sets up one versioned channel carrying two messages: small numbered requests from client to
 * server, and a JSON state string from server to client. Registration is deferred into the
 * common-setup work queue. Each request's effect runs through enqueueWork and is dispatched by
 * action code to RaceSystem, RaceTeleportation or the healing procedure, while state is handed to
 * RaceClient.accept on the client only. request and send are the entry points the rest of the mod
 * calls.
 */
package net.mcreator.charmed.race;

import java.util.Optional;

import net.mcreator.charmed.procedures.CharmedHealingProcedure;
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
public final class RaceNetwork {
    /**
     * Both version checks accept only "1", so a peer with any other version string is refused the
     * channel.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("charmed", "races"), () -> "1", "1"::equals, "1"::equals);

    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(RaceNetwork::register);
    }

    private static void register() {
        // Message id 0 is the request. The page and value strings are capped at 32 characters on
        // both write and read, so both sides must keep to that limit.
        CHANNEL.registerMessage(0, Request.class,
            (message, buf) -> { buf.m_130130_(message.action); buf.m_130072_(message.page, 32); buf.m_130072_(message.value, 32); },
            buf -> new Request(buf.m_130242_(), buf.m_130136_(32), buf.m_130136_(32)),
            (message, supplier) -> {
                NetworkEvent.Context ctx = supplier.get();
                ctx.enqueueWork(() -> {
                    ServerPlayer player = ctx.getSender();
                    // A packet with no sender player is dropped; the work runs inside enqueueWork
                    // rather than directly in the handler.
                    if (player == null) return;
                    // Action codes are 0 for open, 1 for choose race by name, 2 for spend a point
                    // on a page's stat, 3 for teleport and 4 for healing. Any other code does nothing.
                    if (message.action == 0) RaceSystem.open(player);
                    else if (message.action == 1) RaceSystem.choose(player, message.value, false);
                    else if (message.action == 2) RaceSystem.spendPoint(player, message.page, message.value);
                    else if (message.action == 3) {
                        // Warlock lineage is tested first, so a player with both lineages gets
                        // blink, and a player with neither gets nothing.
                        if (RaceSystem.has(player, RaceRules.Lineage.WARLOCK))
                            RaceTeleportation.blink(player);
                        else if (RaceSystem.has(player, RaceRules.Lineage.DEMON))
                            RaceTeleportation.shimmer(player);
                    }
                    else if (message.action == 4) CharmedHealingProcedure.execute(player);
                });
                // The packet is marked handled right away, while the queued work runs separately.
                ctx.setPacketHandled(true);
            }, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // Message id 1 carries the whole state as one string, with no length cap given here.
        CHANNEL.registerMessage(1, State.class,
            (message, buf) -> buf.m_130070_(message.json),
            buf -> new State(buf.m_130277_()),
            (message, supplier) -> {
                NetworkEvent.Context ctx = supplier.get();
                // DistExecutor keeps RaceClient from being called anywhere but the client.
                ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RaceClient.accept(message.json)));
                ctx.setPacketHandled(true);
            }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Empty strings fill the unused page and value fields, as the open, teleport and heal keys do.
     */
    public static void request(int action, String page, String value) {
        CHANNEL.sendToServer(new Request(action, page, value));
    }

    public static void send(ServerPlayer player, String json) {
        // The state goes only to the one player passed in.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new State(json));
    }

    private record Request(int action, String page, String value) {}

    private record State(String json) {}
}
