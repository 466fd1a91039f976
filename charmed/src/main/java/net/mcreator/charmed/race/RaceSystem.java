/*
 * Stores a player's race and per-lineage progress in persistent player data and turns it into
 * stats, XP and a status screen. Choosing a race writes the race name, creates one page for each
 * of its lineages and grants starting powers. Kills pay XP into every page of the killer's race,
 * and level-ups hand out stat points. Players spend those points on stats, and applyStats and the
 * hurt handler read the points back as a health modifier, a stamina bonus, a damage multiplier and
 * damage resistance. Most changes end by syncing the capability variables and by open() sending a
 * JSON snapshot to the client.
 */
package net.mcreator.charmed.race;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "charmed")
public final class RaceSystem {
	/**
	 * Config values are read live with get() at each use, so edits to the config take effect on
	 * the next call without re-running choose or applyStats.
	 */
	public static final ForgeConfigSpec CONFIG; private static final ForgeConfigSpec.IntValue LEVEL_CAP, INITIAL_XP, ADDED_XP, MIN_POINTS, MAX_POINTS, MAX_HEALTH, HEALTH_PER_POINT, STAMINA_PER_POINT; private static final ForgeConfigSpec.DoubleValue RESISTANCE_PER_POINT, DAMAGE_PER_POINT;
	// KILL_REWARDS maps a victim's UUID to the game time it was rewarded, so one death pays out only once
	private static final String ROOT = "CharmedRace"; private static final UUID HEALTH_ID = UUID.fromString("51e9a20a-c357-47af-9b55-778691a2ba58"); private static final Map<UUID, Long> KILL_REWARDS = new HashMap<>();
	static {
		// The defaults give a 40 HP cap, 2 HP per health point, and 1 to 3 points per level.
		ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder(); LEVEL_CAP = b.defineInRange("maximumRaceLevel", 10, 1, 100); INITIAL_XP = b.defineInRange("initialKillRequirement", 20, 1, 100000); ADDED_XP = b.defineInRange("killsAddedPerLevel", 20, 0, 100000); MIN_POINTS = b.defineInRange("minimumPointsPerLevel", 1, 1, 100); MAX_POINTS = b.defineInRange("maximumPointsPerLevel", 3, 1, 100); MAX_HEALTH = b.comment("Shared HP cap across all race pages; 40 HP = 20 hearts.").defineInRange("maximumRaceHealth", 40, 20, 200); HEALTH_PER_POINT = b.defineInRange("healthPerPoint", 2, 1, 20); STAMINA_PER_POINT = b.defineInRange("staminaPerPoint", 10, 1, 1000); RESISTANCE_PER_POINT = b.defineInRange("resistancePerPoint", .03, 0, .2); DAMAGE_PER_POINT = b.defineInRange("damageBonusPerPoint", .05, 0, 1); CONFIG = b.build();
	}
	private RaceSystem() {}
	/**
	 * A stored name that parse rejects comes back as null, and every caller treats null as "no
	 * race chosen yet".
	 */
	public static RaceRules.Race race(ServerPlayer p) { try { return RaceRules.parse(p.getPersistentData().m_128469_(ROOT).m_128461_("race")); } catch (IllegalArgumentException ex) { return null; } }
	public static boolean has(ServerPlayer p, RaceRules.Lineage lineage) { RaceRules.Race r = race(p); return r != null && r.has(lineage); }
	public static boolean canSpellcast(ServerPlayer p) { RaceRules.Race r = race(p); return r != null && (r.has(RaceRules.Lineage.WITCH) || r.has(RaceRules.Lineage.DEMON) || r.has(RaceRules.Lineage.WARLOCK)); }
	/**
	 * Creates a lineage page on first access, starting at level 1, and writes it back into the
	 * root. Reading through this method therefore has a side effect, which is why level() and
	 * syncVariables check has() first so that no pages appear for lineages outside the race.
	 */
	private static CompoundTag page(ServerPlayer p, RaceRules.Lineage lineage) { CompoundTag root = p.getPersistentData().m_128469_(ROOT); if (!root.m_128441_(lineage.name())) { CompoundTag data = new CompoundTag(); data.m_128405_("level", 1); root.m_128365_(lineage.name(), data); p.getPersistentData().m_128365_(ROOT, root); } return root.m_128469_(lineage.name()); }
	/**
	 * Returns 0 for lineages outside the race, not 1.
	 */
	public static int level(ServerPlayer p, RaceRules.Lineage l) { return has(p, l) ? page(p, l).m_128451_("level") : 0; }

	/**
	 * A non-admin who already has a race only gets the screen reopened, and may only request
	 * selectable races; the race actually granted comes from selectionOutcome with a roll of 0 to
	 * 99. An admin gets exactly the requested race. Existing pages are kept, because page() only
	 * creates missing ones. Alignment is -50 for DEMON or WARLOCK, 0 for DEMON_WITCH or
	 * HALF_DEMON, and 50 otherwise. Power values are raised to a floor with Math.max, so higher
	 * existing values survive.
	 */
	public static void choose(ServerPlayer p, String raceName, boolean admin) { if (MolecularSystem.isFrozen(p) || !p.m_6084_() || p.m_5833_()) return; if (!admin && race(p) != null) { open(p); return; } RaceRules.Race selected; try { RaceRules.Race requested = RaceRules.parse(raceName); if (!admin && !RaceRules.selectableRaces().contains(requested)) return; selected = admin ? requested : RaceRules.selectionOutcome(requested, p.m_217043_().m_188503_(100)); } catch (IllegalArgumentException ex) { return; } CompoundTag root = p.getPersistentData().m_128469_(ROOT); root.m_128359_("race", selected.name()); p.getPersistentData().m_128365_(ROOT, root); selected.pages.forEach(l -> page(p, l)); p.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> { v.begun = true; v.demon = selected.has(RaceRules.Lineage.DEMON) ? 1 : 0; v.demonlevel = selected.has(RaceRules.Lineage.DEMON) ? level(p, RaceRules.Lineage.DEMON) : 0; v.alignment = selected == RaceRules.Race.DEMON || selected == RaceRules.Race.WARLOCK ? -50 : selected == RaceRules.Race.DEMON_WITCH || selected == RaceRules.Race.HALF_DEMON ? 0 : 50; if (selected.has(RaceRules.Lineage.WITCH) || selected.has(RaceRules.Lineage.WARLOCK)) v.telekinesis = Math.max(1, v.telekinesis); if (selected.has(RaceRules.Lineage.DEMON)) v.molecular = Math.max(2, v.molecular); if (selected.has(RaceRules.Lineage.WHITELIGHTER)) { v.orbing = Math.max(1, v.orbing); v.healing = Math.max(1, v.healing); v.glamouring = true; } v.markSyncDirty(); }); applyStats(p); open(p); }
	/**
	 * Sums one stat over all pages of the current race. For example, 3 HEALTH on WITCH plus 2 on
	 * DEMON gives 5.
	 */
	private static int invested(ServerPlayer p, RaceRules.Stat s) { RaceRules.Race r = race(p); if (r == null) return 0; return r.pages.stream().mapToInt(l -> page(p, l).m_128451_(s.name())).sum(); }
	/**
	 * The bonus is capped at +2, so damage is multiplied by at most 3. With 4 DAMAGE points at
	 * 0.05 each, 10 damage becomes 12.
	 */
	public static float outgoing(ServerPlayer p, float amount) { return (float)(amount * (1 + Math.min(2, invested(p, RaceRules.Stat.DAMAGE) * DAMAGE_PER_POINT.get()))); }

	/**
	 * The old modifier is removed first so that repeated calls do not stack. The bonus is then
	 * limited to the room left under MAX_HEALTH. For example, with 20 HP remaining after removal
	 * and a cap of 40, 5 points add 10 HP, while 15 points (30 HP) are clipped to 20. Current
	 * health is lowered if it now exceeds the new maximum.
	 */
	public static void applyStats(ServerPlayer p) { AttributeInstance health = p.m_21051_(Attributes.f_22276_); if (health != null) { health.m_22120_(HEALTH_ID); double add = Math.max(0, Math.min(MAX_HEALTH.get() - health.m_22135_(), invested(p, RaceRules.Stat.HEALTH) * HEALTH_PER_POINT.get())); if (add > 0) health.m_22118_(new AttributeModifier(HEALTH_ID, "Charmed race health", add, AttributeModifier.Operation.ADDITION)); if (p.m_21223_() > p.m_21233_()) p.m_21153_(p.m_21233_()); } StaminaSystem.setRaceBonus(p, invested(p, RaceRules.Stat.STAMINA) * STAMINA_PER_POINT.get()); syncVariables(p); }
	/**
	 * Copies each lineage's level and unspent points into the synced capability. Lineages outside
	 * the race read as 0.
	 */
	private static void syncVariables(ServerPlayer p) { p.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> { RaceRules.Race r = race(p); v.race = r == null ? "" : r.name(); v.witchlevel = level(p, RaceRules.Lineage.WITCH); v.whitelighterlevel = level(p, RaceRules.Lineage.WHITELIGHTER); v.demonlevel = level(p, RaceRules.Lineage.DEMON); v.warlocklevel = level(p, RaceRules.Lineage.WARLOCK); v.humanlevel = level(p, RaceRules.Lineage.HUMAN); v.witchpoints = has(p, RaceRules.Lineage.WITCH) ? page(p, RaceRules.Lineage.WITCH).m_128451_("points") : 0; v.whitelighterpoints = has(p, RaceRules.Lineage.WHITELIGHTER) ? page(p, RaceRules.Lineage.WHITELIGHTER).m_128451_("points") : 0; v.demonpoints = has(p, RaceRules.Lineage.DEMON) ? page(p, RaceRules.Lineage.DEMON).m_128451_("points") : 0; v.warlockpoints = has(p, RaceRules.Lineage.WARLOCK) ? page(p, RaceRules.Lineage.WARLOCK).m_128451_("points") : 0; v.humanpoints = has(p, RaceRules.Lineage.HUMAN) ? page(p, RaceRules.Lineage.HUMAN).m_128451_("points") : 0; v.markSyncDirty(); }); }
	/**
	 * A stat on one page stops at 10 points. HEALTH is also refused once 20 plus the invested
	 * health would reach the cap. For example, at 2 HP per point and a cap of 40, the tenth total
	 * point is refused. Unknown lineage or stat names throw from valueOf and are ignored.
	 */
	public static void spendPoint(ServerPlayer p, String lineageName, String statName) { if (MolecularSystem.isFrozen(p) || !p.m_6084_() || p.m_5833_()) return; try { RaceRules.Lineage l = RaceRules.Lineage.valueOf(lineageName); RaceRules.Stat s = RaceRules.Stat.valueOf(statName); if (!has(p, l)) return; CompoundTag data = page(p, l); if (data.m_128451_("points") < 1 || data.m_128451_(s.name()) >= 10) return; if (s == RaceRules.Stat.HEALTH && 20 + invested(p, s) * HEALTH_PER_POINT.get() >= MAX_HEALTH.get()) return; data.m_128405_("points", data.m_128451_("points") - 1); data.m_128405_(s.name(), data.m_128451_(s.name()) + 1); applyStats(p); open(p); } catch (IllegalArgumentException ignored) {} }
	/**
	 * putIfAbsent makes the first qualifying kill of a victim UUID win, so later credit for the
	 * same victim is ignored until tick() purges the entry. Each kill adds one XP to every page
	 * below the cap, so it can give at most one level per page. Points gained range from min to
	 * max inclusive, with min and max swapped if they are set backwards; with 1 and 3, the gain is
	 * 1 plus a roll of 0 to 2. XP is zeroed once a page reaches the cap.
	 */
	public static void awardKill(ServerPlayer killer, LivingEntity victim) { if (race(killer) == null || !PowerProgression.qualifies(killer, victim)) return; long now = killer.f_8924_.m_129783_().m_46467_(); if (KILL_REWARDS.putIfAbsent(victim.m_20148_(), now) != null) return; for (RaceRules.Lineage l : race(killer).pages) { CompoundTag data = page(killer, l); int level = data.m_128451_("level"), xp = data.m_128451_("xp"); if (level >= LEVEL_CAP.get()) continue; xp++; if (xp >= RaceRules.requirement(level, INITIAL_XP.get(), ADDED_XP.get())) { xp -= RaceRules.requirement(level, INITIAL_XP.get(), ADDED_XP.get()); level++; int min = Math.min(MIN_POINTS.get(), MAX_POINTS.get()), max = Math.max(MIN_POINTS.get(), MAX_POINTS.get()), gained = min + killer.m_217043_().m_188503_(max - min + 1); data.m_128405_("points", data.m_128451_("points") + gained); killer.m_213846_(Component.m_237113_(String.valueOf(l) + " level " + level + ": +" + gained + " stat points. Open K.")); } data.m_128405_("level", level); data.m_128405_("xp", level >= LEVEL_CAP.get() ? 0 : xp); } syncVariables(killer); }
	/**
	 * The resistance and damage figures use the same caps as the combat code, so the screen shows
	 * the values actually applied.
	 */
	public static void open(ServerPlayer p) { if (MolecularSystem.isFrozen(p)) return; JsonObject st = new JsonObject(); RaceRules.Race r = race(p); st.addProperty("race", r == null ? "" : r.label); JsonArray pages = new JsonArray(); if (r != null) for (RaceRules.Lineage l : r.pages) { CompoundTag d = page(p, l); JsonObject o = new JsonObject(); o.addProperty("name", l.name()); o.addProperty("level", d.m_128451_("level")); o.addProperty("cap", LEVEL_CAP.get()); o.addProperty("xp", d.m_128451_("xp")); o.addProperty("required", RaceRules.requirement(d.m_128451_("level"), INITIAL_XP.get(), ADDED_XP.get())); o.addProperty("points", d.m_128451_("points")); for (RaceRules.Stat s : RaceRules.Stat.values()) o.addProperty(s.name(), d.m_128451_(s.name())); pages.add(o); } st.add("pages", pages); st.addProperty("health", p.m_21233_()); st.addProperty("healthCap", MAX_HEALTH.get()); st.addProperty("resistance", Math.min(.6, invested(p, RaceRules.Stat.RESISTANCE) * RESISTANCE_PER_POINT.get())); st.addProperty("damage", Math.min(2, invested(p, RaceRules.Stat.DAMAGE) * DAMAGE_PER_POINT.get())); st.addProperty("staminaBonus", invested(p, RaceRules.Stat.STAMINA) * STAMINA_PER_POINT.get()); RaceNetwork.send(p, st.toString()); }
	/**
	 * Both /charmed and /race open the screen. /race set needs permission level 2 and calls choose
	 * with admin true, which bypasses the selection roll and the existing-race check.
	 */
	@SubscribeEvent public static void commands(RegisterCommandsEvent e) { e.getDispatcher().register(Commands.m_82127_("charmed").executes(c -> { open(c.getSource().m_81375_()); return 1; })); e.getDispatcher().register(Commands.m_82127_("race").executes(c -> { open(c.getSource().m_81375_()); return 1; }).then(Commands.m_82127_("set").requires((CommandSourceStack s) -> s.m_6761_(2)).then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("race", StringArgumentType.word()).suggests((c, b) -> SharedSuggestionProvider.m_82981_(Arrays.stream(RaceRules.Race.values()).map(Enum::name), b)).executes(c -> { choose(EntityArgument.m_91474_(c, "player"), StringArgumentType.getString(c, "race"), true); return 1; }))))); }
	/**
	 * Runs at LOWEST priority, so a death that another handler cancels earlier still reaches this
	 * one. Kills are credited to the player that the damage source names.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST) public static void death(LivingDeathEvent e) { if (e.getEntity().m_9236_().m_5776_()) return; if (e.getSource().m_7639_() instanceof ServerPlayer p) awardKill(p, e.getEntity()); }
	/**
	 * The attacker multiplier is applied first and resistance second. In player-versus-player
	 * combat both apply: 10 damage with +20% and 30% resistance becomes 12 × 0.7 = 8.4. Resistance
	 * is capped at 60% and is skipped for sources in the checked damage tag.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH) public static void damage(LivingHurtEvent e) { if (e.getEntity().m_9236_().m_5776_()) return; if (e.getSource().m_7639_() instanceof ServerPlayer p) e.setAmount(outgoing(p, e.getAmount())); if (e.getEntity() instanceof ServerPlayer p && !e.getSource().m_269533_(DamageTypeTags.f_268738_)) e.setAmount((float)(e.getAmount() * (1 - Math.min(.6, invested(p, RaceRules.Stat.RESISTANCE) * RESISTANCE_PER_POINT.get())))); }
	/**
	 * A player without a race gets the screen on login so they can choose one.
	 */
	@SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent e) { if (e.getEntity() instanceof ServerPlayer p) { applyStats(p); if (race(p) == null) open(p); } }
	/**
	 * The respawned player entity needs the health modifier and the stamina bonus applied again.
	 */
	@SubscribeEvent public static void respawn(PlayerEvent.PlayerRespawnEvent e) { if (e.getEntity() instanceof ServerPlayer p) applyStats(p); }
	/**
	 * Copies the race root and the power-level compound from the old player entity to the new one.
	 * Without this copy, race progress would not carry over to the clone.
	 */
	@SubscribeEvent public static void clone(PlayerEvent.Clone e) { for (String key : new String[]{ROOT, "CharmedRacePowerLevels"}) if (e.getOriginal().getPersistentData().m_128441_(key)) e.getEntity().getPersistentData().m_128365_(key, e.getOriginal().getPersistentData().m_128469_(key).m_6426_()); }
	/**
	 * Every 200 server ticks, kill records older than 200 game ticks are dropped, which bounds the
	 * map's size.
	 */
	@SubscribeEvent public static void tick(TickEvent.ServerTickEvent e) { if (e.phase != TickEvent.Phase.END) return; MinecraftServer s = ServerLifecycleHooks.getCurrentServer(); if (s != null && s.m_129921_() % 200 == 0) { long now = s.m_129783_().m_46467_(); KILL_REWARDS.values().removeIf(t -> now - t > 200); } }
	/**
	 * Clears kill records when the server stops.
	 */
	@SubscribeEvent public static void stop(ServerStoppedEvent e) { KILL_REWARDS.clear(); }
}
