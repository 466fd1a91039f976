/*
 * Keeps the server's library of named animation clips and a record of which player is playing
 * which, and mirrors that playback to clients over a dedicated network channel. reload reads the
 * clip file bundled in the mod jar and then every .json file under the config animations folder,
 * checks each clip with AnimationClip.parse and stores it as compact JSON text. play, the
 * /animation commands and the login and logout events update ACTIVE and send Playback packets,
 * which AnimationClient applies on each client. init registers the message type that all these
 * sends use.
 */
package net.mcreator.charmed.animation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.piper.MolecularSystem;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "charmed")
public final class AnimationSystem {
    /**
     * The cap is counted in bytes for a clip file read from disk and in characters for the JSON
     * string a packet carries.
     */
    public static final int MAX_JSON = 200_000;
    private static final String BUILTIN =
        "/assets/charmed/animations/charmed_default.animation.json";
    /**
     * Maps each clip name to its JSON text, sorted by name so the list output and command
     * suggestions come out in order.
     */
    private static final Map<String, String> CLIPS = new TreeMap<>();
    /**
     * The server's copy of each player's current playback, used to resync players who join later.
     */
    private static final Map<UUID, Playback> ACTIVE = new HashMap<>();
    /**
     * A client connects on this channel only when both sides report protocol version "1".
     */
    private static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(new ResourceLocation("charmed", "animations"), () -> "1", "1"::equals, "1"::equals);

    /**
     * An empty json means stop, and start is the server game tick at which the clip began.
     */
    public record Playback(UUID player, String json, long start) {
    }

    private AnimationSystem() {
    }

    public static void init() {
        // The packet holds the UUID, the JSON string up to MAX_JSON and then the start tick, and
        // the decoder reads them back in the same order. Handling is queued onto the main client
        // thread before AnimationClient is touched.
        NETWORK.registerMessage(0, Playback.class, (p, buf) -> {
            buf.m_130077_(p.player());
            buf.m_130072_(p.json(), MAX_JSON);
            buf.writeLong(p.start());
        }, buf -> new Playback(buf.m_130259_(), buf.m_130136_(MAX_JSON), buf.readLong()), (p, context) -> {
            NetworkEvent.Context c = context.get();
            c.enqueueWork(() -> AnimationClient.receive(p));
            c.setPacketHandled(true);
        }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Builds the new clip set in a local map and swaps it into CLIPS only at the end, so clips
     * that did load are kept even when errors are reported, and clips no longer found are dropped.
     * Returns the error messages, which is empty on full success.
     */
    private static List<String> reload() {
        Map<String, String> loaded = new TreeMap<>();
        List<String> errors = new ArrayList<>();
        // Bundled clips ship inside the mod jar; a missing or broken bundle is reported.
        try (InputStream in = AnimationSystem.class.getResourceAsStream(BUILTIN)) {
            if (in == null) {
                errors.add("Bundled animation file is missing: " + BUILTIN);
            } else {
                byte[] bytes = in.readAllBytes();
                if (bytes.length > MAX_JSON) {
                    throw new IllegalArgumentException("Bundled animation file exceeds 200 KB");
                }
                JsonObject root = JsonParser.parseString(
                    new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                loadRoot(root, "Bundled animations", loaded, errors);
            }
        } catch (Exception ex) {
            String msg = "Bundled animations: " + ex.getMessage();
            errors.add(msg);
            CharmedMod.LOGGER.warn("Animation load failed: {}", msg);
        }
        // Config overrides. A bad file is reported and skipped, never fatal.
        Path dir = FMLPaths.CONFIGDIR.get().resolve("charmed/animations");
        try {
            Files.createDirectories(dir);
            // Walks subfolders too and loads files in sorted path order. Because later puts win, a
            // config clip overrides a bundled clip of the same name, and among config files the
            // later path wins.
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : files.filter(p -> Files.isRegularFile(p)
                        && p.toString().endsWith(".json")).sorted().toList()) {
                    try {
                        // The size is checked before reading, so an oversized file is never read
                        // into memory.
                        if (Files.size(file) > MAX_JSON) {
                            throw new IllegalArgumentException("File exceeds 200 KB");
                        }
                        JsonObject root = JsonParser.parseString(
                            Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                        loadRoot(root, file.getFileName().toString(), loaded, errors);
                    } catch (Exception ex) {
                        String msg = file.getFileName() + ": " + ex.getMessage();
                        errors.add(msg);
                        CharmedMod.LOGGER.warn("Animation load failed: {}", msg);
                    }
                }
            }
        } catch (Exception ex) {
            // A failure to create or walk the folder is reported, but bundled clips that already
            // loaded are still kept.
            errors.add("Cannot read animation directory: " + ex.getMessage());
        }
        CLIPS.clear();
        CLIPS.putAll(loaded);
        return errors;
    }

    /**
     * Each clip is checked on its own, so one bad clip is reported and skipped while its siblings
     * still load.
     */
    private static void loadRoot(JsonObject root, String source,
                                 Map<String, String> loaded, List<String> errors) {
        if (!root.has("animations") || !root.get("animations").isJsonObject()) {
            String msg = source + ": missing animations object";
            errors.add(msg);
            CharmedMod.LOGGER.warn("Animation load failed: {}", msg);
            return;
        }
        for (var e : root.getAsJsonObject("animations").entrySet()) {
            try {
                if (!e.getKey().matches("[a-zA-Z0-9_.:/-]+"))
                    throw new IllegalArgumentException("Invalid animation name: " + e.getKey());
                if (!e.getValue().isJsonObject())
                    throw new IllegalArgumentException("Animation is not a JSON object");
                AnimationClip.parse(e.getValue().getAsJsonObject());
                // Stores the re-serialized JSON text rather than the parsed clip, because that
                // text is what packets carry and what clients parse again.
                loaded.put(e.getKey(), e.getValue().toString());
            } catch (Exception ex) {
                String msg = source + " -> " + e.getKey() + ": " + ex.getMessage();
                errors.add(msg);
                CharmedMod.LOGGER.warn("Animation clip skipped: {}", msg);
            }
        }
    }

    @SubscribeEvent
    public static void starting(ServerStartingEvent event) {
        // Playback from an earlier server session refers to old ticks, so it is dropped before the
        // clips load.
        ACTIVE.clear();
        reload();
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        ACTIVE.clear();
        CLIPS.clear();
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        ACTIVE.remove(id);
        // An empty-JSON packet sent to every client tells each one to drop this player's
        // animation.
        NETWORK.send(PacketDistributor.ALL.noArg(), new Playback(id, "", 0));
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        // Drop playback for one-shot clips that have already ended, then sync
        // the remaining playback to the joining player.
        if (event.getEntity() instanceof ServerPlayer player) {
            long now = player.m_284548_().m_46467_();
            // As an example, a 2 s one-shot clip started at tick 1000 is removed once now reaches
            // 1040, since (1040 - 1000) / 20 = 2.
            ACTIVE.values().removeIf(p -> {
                AnimationClip clip = AnimationClip.parse(
                    JsonParser.parseString(p.json()).getAsJsonObject());
                return !clip.loop() && !clip.hold()
                    && (now - p.start()) / 20.0 >= clip.length();
            });
            for (Playback p : ACTIVE.values()) {
                NETWORK.send(PacketDistributor.PLAYER.with(() -> player), p);
            }
        }
    }

    /** Plays a named clip for the player on all clients. Returns false when
     * the player is frozen or the clip is unknown. */
    public static boolean play(ServerPlayer player, String name) {
        if (MolecularSystem.isFrozen(player)) return false;
        String json = CLIPS.get(name);
        if (json == null) return false;
        // Starting a clip replaces whatever the player was already playing and is broadcast to
        // every client, the player's own included.
        Playback p = new Playback(player.m_20148_(), json, player.m_284548_().m_46467_());
        ACTIVE.put(player.m_20148_(), p);
        NETWORK.send(PacketDistributor.ALL.noArg(), p);
        return true;
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // The bare command prints usage, and list returns the clip count. reload returns 1 only
        // when no error was reported and sends each error back as a failure message. stop removes
        // the player's server entry and broadcasts the empty stop packet. play takes the rest of
        // the input as the name and suggests the loaded clip names.
        event.getDispatcher().register(Commands.m_82127_("animation")
            .executes(ctx -> { ctx.getSource().m_288197_(() -> Component.m_237113_("/animation play <name>, stop, list, reload"), false); return 1; })
            .then(Commands.m_82127_("list").executes(ctx -> { ctx.getSource().m_288197_(() -> Component.m_237113_("Animations: " + String.join(", ", CLIPS.keySet())), false); return CLIPS.size(); }))
            .then(Commands.m_82127_("reload").executes(ctx -> { List<String> errors = reload(); ctx.getSource().m_288197_(() -> Component.m_237113_("Loaded " + CLIPS.size() + " animations (bundled + config overrides)."), false); errors.forEach(e -> ctx.getSource().m_81352_(Component.m_237113_(e))); return errors.isEmpty() ? 1 : 0; }))
            .then(Commands.m_82127_("stop").executes(ctx -> { ServerPlayer p = ctx.getSource().m_81375_(); ACTIVE.remove(p.m_20148_()); NETWORK.send(PacketDistributor.ALL.noArg(), new Playback(p.m_20148_(), "", 0)); return 1; }))
            .then(Commands.m_82127_("play").then(Commands.m_82129_("name", StringArgumentType.greedyString())
                .suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(CLIPS.keySet(), b))
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().m_81375_();
                    String name = StringArgumentType.getString(ctx, "name");
                    if (!play(p, name)) {
                        ctx.getSource().m_81352_(Component.m_237113_("Unknown animation: " + name));
                        return 0;
                    }
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Playing " + name), false);
                    return 1;
                })))
        );
    }
}
