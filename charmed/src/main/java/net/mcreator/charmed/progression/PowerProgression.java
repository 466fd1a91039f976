/*
 * Turns server-side power casts, hits and kills into per-power XP and ranks stored in the player's
 * persistent data under ROOT. A cast starts with beginUse, which records a pending UseReward and
 * makes it the player's current cast for that power. influence, continueInfluence and damage
 * attach time-limited Credit entries carrying that cast id to targets. The hurt and death handlers
 * pass that credit along damage sources and, on a qualifying kill, pay kill XP through award while
 * marking the cast as killed. The server tick settles expired casts, pays use XP only for
 * successful kill-free ones, grants passive XP for active glamouring and shapeshifting, and prunes
 * stale credit.
 */
package net.mcreator.charmed.progression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.piper.CharmedPowerValues;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.race.RaceRules;
import net.mcreator.charmed.race.RaceSystem;
import net.mcreator.charmed.shapeshifting.ShapeshiftingSystem;
import net.mcreator.charmed.stamina.PowerEconomy;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Enemy;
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

/**
 * Converts successful supernatural use into persistent rank progression,
 * with one XP pool per ability.
 */
@Mod.EventBusSubscriber(modid = "charmed")
public final class PowerProgression {

	/**
	 * Each constant's lowercase name is the NBT key for its XP, and with a "rank_" prefix the key
	 * for its stored rank.
	 */
	public enum Power {
		TELEKINESIS, MOLECULAR, ORBING, HEALING, GLAMOURING, CONJURATION, TELEPATHY, PREMONITION, LEVITATION, INVISIBILITY, REGENERATION, SHAPESHIFTING, BLINKING, SHIMMERING, SPELLCASTING
	}
	public static final ForgeConfigSpec CONFIG;
	private static final ForgeConfigSpec.DoubleValue XP_PER_KILL;
	private static final ForgeConfigSpec.DoubleValue XP_PER_USE;
	private static final ForgeConfigSpec.IntValue INITIAL_REQUIREMENT;
	private static final ForgeConfigSpec.IntValue REQUIREMENT_INCREMENT;
	private static final ForgeConfigSpec.IntValue MAX_RANK;
	private static final ForgeConfigSpec.IntValue PASSIVE_INTERVAL;
	/**
	 * Compound in player persistent data holding an XP double and a rank_ int per power; clone
	 * copies it to the new player entity.
	 */
	private static final String ROOT = "CharmedPowerProgression";
	/**
	 * Latest credit per entity UUID, removed on death, on an uncredited hit that has an attacker,
	 * or by the periodic expiry sweep.
	 */
	private static final Map<UUID, Credit> INFLUENCE = new HashMap<>();
	/**
	 * Keyed by object identity and filled only for the length of one damage call, so the hurt and
	 * death handlers fired inside that call find the credit for that exact source object.
	 */
	private static final Map<DamageSource, Credit> DIRECT = new IdentityHashMap<>();
	/**
	 * beginUse overwrites this slot, so a newer cast replaces an older one here while the older
	 * UseReward stays in USES until the tick settles it.
	 */
	private static final Map<OwnerPower, UUID> CURRENT_CAST = new HashMap<>();
	/**
	 * Pending cast outcomes by cast id, dropped when successfulUse pays at once or when the tick
	 * loop settles them.
	 */
	private static final Map<UUID, UseReward> USES = new HashMap<>();
	/**
	 * until ends the window in which the credit can earn kill XP; cast is null when no beginUse
	 * preceded it, and then no UseReward is found.
	 */
	private record Credit(UUID player, Power power, long until, UUID cast) {}
	private record OwnerPower(UUID player, Power power) {}
	private static final class UseReward {
		final UUID player;
		final Power power;
		final UseXpReward outcome;

		UseReward(ServerPlayer player, Power power) {
			this.player = player.m_20148_();
			this.power = power;
			// The window ends 200 past the current clock value, the same span credit() gives
			// targets, so a kill inside it can still cancel use XP.
			this.outcome = new UseXpReward(player.f_8924_.m_129783_().m_46467_() + 200L);
		}
	}

	static {
		ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
		XP_PER_KILL = b.comment("XP per qualifying power kill.")
				.defineInRange("xpPerKill", 1.0D, 0.0D, 1000.0D);
		XP_PER_USE = b.comment("XP per eligible power use or passive trigger.")
				.defineInRange("xpPerUse", 0.25D, 0.0D, 1000.0D);
		// Converted to ticks in tick by multiplying by 20.
		PASSIVE_INTERVAL = b.comment("Seconds between XP rewards while an implemented passive effect is active.")
				.defineInRange("passiveXpIntervalSeconds", 10, 1, 3600);
		INITIAL_REQUIREMENT = b.defineInRange("initialRequirement", 20, 1, 100000);
		REQUIREMENT_INCREMENT = b.defineInRange("requirementAddedPerLevel", 20, 0, 100000);
		// The lower bound of 3 keeps the cap at or above the strongest combat tier; award adds
		// nothing once a power reaches this rank.
		MAX_RANK = b.comment("Existing combat effects reach their strongest tier at rank 3; further ranks still increase stamina and casting costs.")
				.defineInRange("maximumPowerRank", 100, 3, 1000);
		CONFIG = b.build();
	}

	private PowerProgression() {}

	/** Registers a new cast whose outcome may later earn use XP. */
	public static void beginUse(ServerPlayer player, Power power) {
		// A random id per cast gives repeated casts of one power their own pending reward.
		UUID id = UUID.randomUUID();
		USES.put(id, new UseReward(player, power));
		CURRENT_CAST.put(new OwnerPower(player.m_20148_(), power), id);
	}

	/**
	 * Without a prior beginUse the id is null, USES yields nothing and the call does nothing.
	 */
	public static void successfulUse(ServerPlayer player, Power power) {
		UUID id=CURRENT_CAST.get(new OwnerPower(player.m_20148_(),power)); UseReward reward=USES.get(id); if(reward==null)return;
		// Telekinesis, molecular and spellcasting only mark success and stay pending, so the tick
		// pays them after the window and withholds the XP if the cast kills. Other powers are paid
		// at once and dropped so the tick cannot pay them again. The two-argument remove clears
		// the slot only if it still names this cast.
		reward.outcome.markSuccessful(); if(power==Power.TELEKINESIS||power==Power.MOLECULAR||power==Power.SPELLCASTING)return; award(player,power,XP_PER_USE.get()); USES.remove(id); CURRENT_CAST.remove(new OwnerPower(player.m_20148_(),power), id);
	}
	private static Credit credit(ServerPlayer player, Power power) { return new Credit(player.m_20148_(), power, player.f_8924_.m_129783_().m_46467_() + 200L, CURRENT_CAST.get(new OwnerPower(player.m_20148_(),power))); }
	/**
	 * An unowned power reads as rank 0 whatever XP is stored; blinking, shimmering and
	 * spellcasting ownership comes from race.
	 */
	public static int rank(ServerPlayer player, Power power) {
		int owned = switch (power) {
			case BLINKING -> RaceSystem.has(player, RaceRules.Lineage.WARLOCK) ? 1 : 0;
			case SHIMMERING -> RaceSystem.has(player, RaceRules.Lineage.DEMON) ? 1 : 0;
			case SPELLCASTING -> RaceSystem.canSpellcast(player) ? 1 : 0;
			case TELEKINESIS -> CharmedPowerValues.telekinesis(player);
			case GLAMOURING -> CharmedPowerValues.glamouring(player) ? 1 : 0;
			default -> CharmedPowerValues.get(player, power.name().toLowerCase(Locale.ROOT));
		};
		if (owned < 1) return 0;
		// For these powers the owned value is raised to the rank award stored under rank_<name>,
		// e.g. glamouring owned as 1 with rank_glamouring 4 gives 4; the rest use the owned value
		// as is.
		return switch (power) {
			case BLINKING, SHIMMERING, SPELLCASTING, GLAMOURING, CONJURATION, INVISIBILITY, SHAPESHIFTING ->
				Math.max(owned, player.getPersistentData().m_128469_(ROOT).m_128451_("rank_" + power.name().toLowerCase(Locale.ROOT)));
			default -> owned;
		};
	}

	/** Called by an active targeted power immediately when it changes or damages the target. */
	public static void influence(ServerPlayer caster, Entity target, Power power) { INFLUENCE.put(target.m_20148_(), credit(caster, power)); }

	/**
	 * Refreshes the caster's existing credit on the target for the same power,
	 * or starts a new one.
	 */
	public static void continueInfluence(ServerPlayer caster, Entity target, Power power) {
		Credit current = INFLUENCE.get(target.m_20148_());
		// Only the same caster with the same power refreshes, keeping the original cast id and
		// pushing out that cast's use window so the tick does not settle it before a kill during a
		// long effect; anything else is overwritten with a fresh credit.
		if (current != null && current.player().equals(caster.m_20148_()) && current.power() == power) {
			long until = caster.f_8924_.m_129783_().m_46467_() + 200L;
			INFLUENCE.put(target.m_20148_(), new Credit(current.player(), power, until, current.cast()));
			UseReward reward=USES.get(current.cast()); if(reward!=null)reward.outcome.extend(until); return;
		}
		influence(caster, target, power);
	}

	/**
	 * Applies power damage to the target while crediting the hit to the
	 * caster's power.
	 */
	public static boolean damage(ServerPlayer caster, LivingEntity target, Power power, DamageSource original, float amount) {
		Credit existing = sourceCredit(original);
		// An existing credit for this caster and power is reused so its cast id survives;
		// otherwise the caster's current cast is credited.
		DIRECT.put(original, existing != null && existing.player().equals(caster.m_20148_()) && existing.power() == power ? existing : credit(caster, power));
		// The finally block keeps DIRECT limited to this call even if the hurt call throws.
		try {
			// Damage whose m_7639_ entity is the caster passes unchanged, other sources get
			// RaceSystem.outgoing scaling; a hit that takes effect marks the cast successful.
			boolean affected = target.m_6469_(original, original.m_7639_() == caster ? amount : RaceSystem.outgoing(caster, amount));
			if(affected){UseReward reward=USES.get(DIRECT.get(original).cast()); if(reward!=null)reward.outcome.markSuccessful();}
			return affected;
		} finally { DIRECT.remove(original); }
	}

	private static Credit sourceCredit(DamageSource source) {
		// Direct credit wins; otherwise, when the source's m_7640_ entity exists and is not
		// living, the credit stored on that entity is used.
		Credit credit = DIRECT.get(source);
		if (credit == null && source.m_7640_() != null && !(source.m_7640_() instanceof LivingEntity))
			credit = INFLUENCE.get(source.m_7640_().m_20148_());
		return credit;
	}

	/**
	 * Carries power credit from the damage source over to the hurt entity;
	 * a hit from any other attacker clears it.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void hit(LivingHurtEvent event) {
		// Client-side events and non-positive damage never move credit.
		if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0f) return;
		Credit credit = sourceCredit(event.getSource());
		// Credited damage hands the credit to the victim; an uncredited hit with an m_7639_ entity
		// wipes it, and one without keeps it.
		if (credit != null) INFLUENCE.put(event.getEntity().m_20148_(), credit);
		else if (event.getSource().m_7639_() != null) INFLUENCE.remove(event.getEntity().m_20148_());
	}

	private static boolean tagged(LivingEntity victim, String id) { return victim.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, ResourceLocation.m_135820_(id))); }

	public static boolean qualifies(ServerPlayer killer, LivingEntity victim) {
		// Self-kills, armor stands and victims tagged charmed:no_power_xp never qualify; killers
		// not aligned GOOD qualify on anything else.
		if (victim == killer || victim instanceof ArmorStand || victim.m_5833_() || tagged(victim, "charmed:no_power_xp")) return false;
		if (CharmedPowerValues.alignmentType(killer) != CharmedPowerValues.Alignment.GOOD) return true;
		// Good killers need a demon or good_power_xp tag, a demon player, an illager, or an Enemy
		// that is not a NeutralMob.
		if (tagged(victim, "charmed:good_power_xp") || tagged(victim, "forge:demon") || tagged(victim, "forge:demons")) return true;
		if (victim instanceof ServerPlayer player) return CharmedPowerValues.demon(player);
		if (victim instanceof AbstractIllager) return true;
		return victim instanceof Enemy && !(victim instanceof NeutralMob);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void killed(LivingDeathEvent event) {
		LivingEntity victim = event.getEntity();
		if (victim.m_9236_().m_5776_() || victim.m_20194_() == null) return;
		Credit credit = sourceCredit(event.getSource());
		// Falls back to the victim's stored credit, covering deaths from uncredited sources after
		// a credited hit.
		if (credit == null) credit = INFLUENCE.get(victim.m_20148_());
		// Removed before the expiry check so dead entities never stay in INFLUENCE.
		INFLUENCE.remove(victim.m_20148_());
		if (credit == null || credit.until() < victim.m_20194_().m_129783_().m_46467_()) return;
		// A credited kill cancels the cast's use XP in claim, even if the victim does not qualify
		// or the killer is offline.
		UseReward reward=USES.get(credit.cast()); if(reward!=null)reward.outcome.markKilled();
		ServerPlayer killer = victim.m_20194_().m_6846_().m_11259_(credit.player());
		// Shapeshift learning follows any credited kill by an online caster, qualifying or not.
		if (killer != null) ShapeshiftingSystem.learn(killer, victim);
		if (killer != null && qualifies(killer, victim)) {
			RaceSystem.awardKill(killer, victim);
			award(killer, credit.power(), XP_PER_KILL.get());
		}
	}

	/**
	 * XP needed to leave the given rank, computed by PowerEconomy from the initial requirement and
	 * the per-level increment.
	 */
	private static int requirement(int rank) { return PowerEconomy.scaled(INITIAL_REQUIREMENT.get(), REQUIREMENT_INCREMENT.get(), rank); }

	private static void award(ServerPlayer player, Power power, double amount) {
		// NaN, infinite, zero and negative amounts are ignored.
		if (!Double.isFinite(amount) || amount <= 0.0D) return;
		player.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(vars -> {
			int rank = rank(player, power);
			// Unowned powers and powers at the cap gain nothing and keep their stored XP.
			if (rank < 1 || rank >= MAX_RANK.get()) return;
			CompoundTag data = player.getPersistentData().m_128469_(ROOT);
			String key = power.name().toLowerCase(Locale.ROOT);
			int oldRank = rank;
			double xp = Math.max(0.0D, data.m_128459_(key)) + amount;
			// One award can pass several ranks; the 1e-9 tolerance lets sums landing just under a
			// requirement count. If requirement(1) were 20 with 19.9 stored, adding 0.25 gives
			// 20.15, so rank 2 with 0.15 carried.
			while (rank < MAX_RANK.get() && xp + 1.0e-9D >= requirement(rank)) {
				xp = Math.max(0.0D, xp - requirement(rank));
				rank++;
			}
			// At the cap leftover XP is dropped and 0 stored.
			data.m_128347_(key, rank >= MAX_RANK.get() ? 0.0D : xp);
			// Putting the compound back makes the change persist even when ROOT was not yet
			// stored.
			player.getPersistentData().m_128365_(ROOT, data);
			if (rank == oldRank) {
				// Without a rank change the player only sees current XP over the next requirement,
				// with no stamina or variable updates.
				player.m_5661_(Component.m_237113_(key + " XP: " + xp + "/" + requirement(rank)), true);
				return;
			}
			// StaminaSystem receives the number of ranks gained, which can exceed one.
			StaminaSystem.levelUp(player, rank - oldRank);
			// This is the value rank() reads back for the powers it takes a maximum for.
			data.m_128405_("rank_" + key, rank);
			// Only these eight powers are mirrored into the player variables; the rest rely on the
			// rank_ entry.
			switch (power) {
				case TELEKINESIS -> vars.telekinesis = rank;
				case MOLECULAR -> vars.molecular = rank;
				case ORBING -> vars.orbing = rank;
				case HEALING -> vars.healing = rank;
				case TELEPATHY -> vars.telepathy = rank;
				case PREMONITION -> vars.premonition = rank;
				case LEVITATION -> vars.levitation = rank;
				case REGENERATION -> vars.regeneration = rank;
				default -> { }
			}
			vars.markSyncDirty();
			player.m_213846_(Component.m_237113_(key + " advanced to rank " + rank + "!"));
		});
	}

	@SubscribeEvent
	public static void clone(PlayerEvent.Clone event) {
		// Copies the whole compound to the new player entity so XP and ranks carry over; nothing
		// happens if the original had none.
		if (event.getOriginal().getPersistentData().m_128441_(ROOT)) event.getEntity().getPersistentData().m_128365_(ROOT, event.getOriginal().getPersistentData().m_128469_(ROOT).m_6426_());
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		// Lists every power for the executing player, each with its rank plus "maximum", "not
		// unlocked" or current XP over requirement.
		event.getDispatcher().register(Commands.m_82127_("powerxp").executes(ctx -> {
			ServerPlayer player = ctx.getSource().m_81375_();
			CompoundTag data = player.getPersistentData().m_128469_(ROOT);
			for (Power p : Power.values()) {
				int rank = rank(player, p);
				String key = p.name().toLowerCase(Locale.ROOT);
				ctx.getSource().m_288197_(() -> Component.m_237113_(key + ": rank " + rank
					+ (rank >= MAX_RANK.get()
						? " (maximum)"
						: (rank < 1 ? " (not unlocked)" : ", XP " + data.m_128459_(key) + "/" + requirement(rank)))), false);
			}
			return 1;
		}));
	}

	@SubscribeEvent
	public static void tick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				// Expired credits are swept only every 100 server ticks.
				long now=server.m_129783_().m_46467_(); if(server.m_129921_()%100==0)INFLUENCE.values().removeIf(c->c.until()<now);
				// Iterates a snapshot because entries are removed mid-loop; a ready cast is
				// removed in every case, and its current-cast slot only if it still names this
				// cast.
				for(Map.Entry<UUID,UseReward>entry:new ArrayList<>(USES.entrySet())){UseReward reward=entry.getValue();if(!reward.outcome.ready(now))continue;
					USES.remove(entry.getKey());CURRENT_CAST.remove(new OwnerPower(reward.player,reward.power),entry.getKey());
					// XP is paid only when the owner is online and claim reports success without a
					// kill; otherwise that reward is lost.
					ServerPlayer player=server.m_6846_().m_11259_(reward.player); if(player!=null&&reward.outcome.claim(now))award(player,reward.power,XP_PER_USE.get());}
				// At 20 ticks per second the default of 10 seconds gives 200, so passive XP comes
				// every 200 ticks.
				int passive = PASSIVE_INTERVAL.get() * 20;
				if (server.m_129921_() % passive == 0) {
					for (ServerPlayer player : server.m_6846_().m_11314_())
						if (player.m_6084_() && !player.m_5833_() && !MolecularSystem.isFrozen(player) && player.getPersistentData().m_128441_("CharmedGlamour") && rank(player, Power.GLAMOURING) > 0)
							award(player, Power.GLAMOURING, XP_PER_USE.get());
					for (ServerPlayer player : server.m_6846_().m_11314_())
						if (player.m_6084_() && !player.m_5833_() && !MolecularSystem.isFrozen(player)
								&& player.getPersistentData().m_128469_("CharmedShapeshifting").m_128441_("active")
								&& rank(player, Power.SHAPESHIFTING) > 0)
							award(player, Power.SHAPESHIFTING, XP_PER_USE.get());
				}
			}
		}
	}

	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		// Clears all static state so credits and casts never carry into a later server in the same
		// process.
		INFLUENCE.clear();
		DIRECT.clear();
		USES.clear();
		CURRENT_CAST.clear();
	}
}
