/*
 * Lets players whose race allows it cast one of five actions by speaking a configured phrase,
 * either in chat after "spell: " or through /spell. Phrases load from a JSON config file into
 * SPELLS at server start and on /spells reload; the file is written with defaults when absent.
 * cast normalizes the phrase, looks up its action, and applies a 40-tick per-player cooldown kept
 * in LAST. For bind and vanquish it picks a target along the player's view, then spends stamina
 * and applies the effect. Server stop empties both maps, so the next start loads the phrases
 * again.
 */
package net.mcreator.charmed.race;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "charmed")
public final class SpellcastingSystem {
    /**
     * Insertion-ordered, so /spells lists phrases in the order they were loaded; keys are always
     * stored normalized.
     */
    private static final Map<String, String> SPELLS = new LinkedHashMap<>();
    private static final Map<UUID, Long> LAST = new HashMap<>();
    /**
     * Only these action names are accepted from the file.
     */
    private static final Set<String> ACTIONS = Set.of("light", "ward", "mend", "bind", "vanquish");

    private SpellcastingSystem() {
    }

    /**
     * Example: "  By Moon\tand  Flame " becomes "by moon and flame"; any run of whitespace turns
     * into one space.
     */
    private static String normalize(String text) {
        return text.strip().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    public static void reload() {
        // Map.of has no fixed iteration order, so the order of a freshly written default file is
        // not guaranteed.
        Map<String, String> defaults = Map.of(
                "by moon and flame, kindle light", "light",
                "circle of light, guard me tonight", "ward",
                "mend this wound, let flesh renew", "mend",
                "roots of earth, bind this foe", "bind",
                "shadow break and evil fall", "vanquish");
        Path path = FMLPaths.CONFIGDIR.get().resolve("charmed/spells.json");
        try {
            Files.createDirectories(path.getParent());
            // The file is written only when absent, so existing edits are kept.
            if (!Files.exists(path))
                Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(defaults));
            // The size is checked before reading, so a file over 65536 bytes is never parsed.
            if (Files.size(path) > 65536) throw new IllegalArgumentException("Spell file exceeds 64 KB");
            JsonObject root = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            Map<String, String> loaded = new LinkedHashMap<>();
            // One bad entry throws and aborts the whole load, so no partial set is ever installed;
            // keys that normalize alike, such as "Kindle  Light" and "kindle light", collapse to
            // one, and the later value wins.
            for (var entry : root.entrySet()) {
                String phrase = normalize(entry.getKey());
                String action = entry.getValue().getAsString();
                if (phrase.isBlank() || phrase.length() > 200 || !ACTIONS.contains(action))
                    throw new IllegalArgumentException("Invalid spell: " + entry.getKey());
                loaded.put(phrase, action);
            }
            // The live map is replaced only after every entry has passed validation.
            SPELLS.clear();
            SPELLS.putAll(loaded);
        } catch (Exception ex) {
            CharmedMod.LOGGER.warn("Spell reload failed: {}", ex.getMessage());
            // A failed reload keeps the previous spells; defaults are used only when nothing was
            // loaded before.
            if (SPELLS.isEmpty()) SPELLS.putAll(defaults);
        }
    }

    public static void cast(ServerPlayer player, String phrase) {
        if (!RaceSystem.canSpellcast(player) || !player.m_6084_() || player.m_5833_()
                || MolecularSystem.isFrozen(player)) return;
        String action = SPELLS.get(normalize(phrase));
        if (action == null) {
            player.m_213846_(Component.m_237113_("Unknown incantation. Use /spells."));
            return;
        }
        long now = player.f_8924_.m_129783_().m_46467_();
        // Checked only after the phrase is known, so an unknown phrase never touches the cooldown;
        // a refusal here is silent.
        if (now - LAST.getOrDefault(player.m_20148_(), -100000L) < 40) return;

        LivingEntity target = null;
        // Candidates are living entities within 12 blocks; each box, grown by 0.3, must meet the
        // 12-block look ray, the one met nearest the eye (by squared distance) wins, and the line
        // from the eye to its box centre must not hit a block.
        if (action.equals("bind") || action.equals("vanquish")) {
            var eye = player.m_146892_();
            var end = eye.m_82549_(player.m_20154_().m_82490_(12.0));
            double best = Double.POSITIVE_INFINITY;
            for (var entity : player.m_284548_().m_45976_(LivingEntity.class,
                    player.m_20191_().m_82400_(12.0))) {
                if (entity == player || !entity.m_6084_() || entity.m_5833_()) continue;
                // Other players are skipped when m_7500_() is true for them or when m_129799_() is
                // false on the server.
                if (entity instanceof ServerPlayer other && (other.m_7500_()
                        || !player.f_8924_.m_129799_())) continue;
                var hit = entity.m_20191_().m_82400_(0.3).m_82371_(eye, end);
                if (hit.isEmpty() || eye.m_82557_(hit.get()) >= best) continue;
                if (player.m_284548_().m_45547_(new ClipContext(eye, entity.m_20191_().m_82399_(),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_6662_() == HitResult.Type.MISS) {
                    target = entity;
                    best = eye.m_82557_(hit.get());
                }
            }
            if (target == null) {
                player.m_213846_(Component.m_237113_("Look at a nearby visible target."));
                return;
            }
            // Vanquish also needs PowerProgression.qualifies to accept the pair; bind needs only a
            // target.
            if (action.equals("vanquish") && !PowerProgression.qualifies(player, target)) {
                player.m_213846_(Component.m_237113_("Your alignment cannot vanquish this target."));
                return;
            }
        }
        // Mend stops without cost when m_21223_() is already at or above m_21233_().
        if (action.equals("mend") && player.m_21223_() >= player.m_21233_()) return;
        if (!StaminaSystem.spend(player, PowerProgression.Power.SPELLCASTING)) return;
        // Set after stamina is spent but before the effect, so a spell that ends up having no
        // effect still costs stamina and starts the cooldown.
        LAST.put(player.m_20148_(), now);
        // The result only decides progression credit; the "Spell cast" message is sent either way.
        boolean affected = switch (action) {
            case "light" -> player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1200, 0));
            case "ward" -> player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
            case "mend" -> {
                float before = player.m_21223_();
                player.m_5634_(4f);
                yield player.m_21223_() > before;
            }
            case "bind" -> {
                // target is non-null here, because bind and vanquish return earlier when none was
                // found.
                boolean applied = target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
                if (applied) PowerProgression.influence(player, target, PowerProgression.Power.SPELLCASTING);
                yield applied;
            }
            case "vanquish" -> PowerProgression.damage(player, target, PowerProgression.Power.SPELLCASTING,
                    player.m_269291_().m_269425_(), 8f);
            // SPELLS values come only from ACTIONS-validated entries or the defaults, all five of
            // which are handled above, so this branch is not reached.
            default -> false;
        };
        if (affected) PowerProgression.successfulUse(player, PowerProgression.Power.SPELLCASTING);
        player.m_213846_(Component.m_237113_("Spell cast: " + action));
    }

    /**
     * Lowest priority lets other handlers see the message first; cancelling keeps the incantation
     * out of public chat.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void chat(ServerChatEvent event) {
        String text = event.getRawText();
        // The prefix match ignores case and covers 7 characters including the space, so "Spell:
        // mend this wound, let flesh renew" passes "mend this wound, let flesh renew" on to cast.
        if (!text.toLowerCase(Locale.ROOT).startsWith("spell: ")) return;
        event.setCanceled(true);
        cast(event.getPlayer(), text.substring(7));
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("spells").executes(ctx -> {
            // Each line reads "action: spell: phrase", so the part after the action can be typed
            // straight into chat.
            SPELLS.forEach((phrase, action) -> ctx.getSource().m_288197_(
                    () -> Component.m_237113_(action + ": spell: " + phrase), false));
            return 1;
        }).then(Commands.m_82127_("reload").requires(source -> source.m_6761_(2))
                .executes(ctx -> {
                    reload();
                    return 1;
                })));
        event.getDispatcher().register(Commands.m_82127_("spell")
                .then(Commands.m_82129_("incantation", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            cast(ctx.getSource().m_81375_(),
                                    StringArgumentType.getString(ctx, "incantation"));
                            return 1;
                        })));
    }

    @SubscribeEvent public static void start(ServerStartingEvent event) { reload(); }
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST.remove(event.getEntity().m_20148_());
    }
    @SubscribeEvent public static void stop(ServerStoppedEvent event) {
        LAST.clear();
        SPELLS.clear();
    }
}
