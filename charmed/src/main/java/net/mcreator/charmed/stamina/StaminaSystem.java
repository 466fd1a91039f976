/*
 * Tracks a per-player stamina pool in the player's persistent data and mirrors it to the
 * player-variables capability and the client. A pool is created on first access with a random
 * maximum, drained by spend, raised by levelUp and setRaceBonus, and refilled by tick once the
 * post-cast delay has passed. Every change ends in sync, which the login, respawn and dimension
 * handlers also call. The Clone handler copies the tag onto the new entity so the pool carries
 * over.
 */
package net.mcreator.charmed.stamina;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "charmed")
public final class StaminaSystem {
	/**
	 * Spec built from the ranges in the static block, with the defaults shown there.
	 */
	public static final ForgeConfigSpec CONFIG;
	private static final ForgeConfigSpec.IntValue START_MIN;
	private static final ForgeConfigSpec.IntValue START_MAX;
	private static final ForgeConfigSpec.IntValue GAIN_MIN;
	private static final ForgeConfigSpec.IntValue GAIN_MAX;
	private static final ForgeConfigSpec.IntValue BASE_COST;
	private static final ForgeConfigSpec.IntValue COST_INCREMENT;
	private static final ForgeConfigSpec.IntValue REGEN;
	private static final ForgeConfigSpec.IntValue DELAY;
	/**
	 * Key of the compound holding maximum, current, raceBonus and lastCast.
	 */
	private static final String ROOT = "CharmedStamina";

	static {
		var b = new ForgeConfigSpec.Builder();
		// The starting minimum may be set above the maximum; roll swaps them.
		START_MIN = b.defineInRange("startingMinimum", 10, 1, 1000000);
		START_MAX = b.defineInRange("startingMaximum", 200, 1, 1000000);
		GAIN_MIN = b.defineInRange("levelGainMinimum", 5, 0, 100000);
		GAIN_MAX = b.defineInRange("levelGainMaximum", 10, 0, 100000);
		BASE_COST = b.defineInRange("baseAbilityCost", 10, 0, 100000);
		COST_INCREMENT = b.defineInRange("costAddedPerRank", 5, 0, 100000);
		REGEN = b.comment("Stamina restored each second; zero disables regeneration.").defineInRange("regenerationPerSecond", 1, 0, 100000);
		DELAY = b.comment("Seconds after a successful cast before regeneration.").defineInRange("regenerationDelaySeconds", 3, 0, 3600);
		CONFIG = b.build();
	}

	private StaminaSystem() {
	}

	/**
	 * Orders the bounds first and adds one to the span so both ends can be drawn, e.g. low 10,
	 * high 200 draws from 191 values.
	 */
	private static int roll(ServerPlayer p, int low, int high) {
		int min = Math.min(low, high), max = Math.max(low, high);
		return min + p.m_217043_().m_188503_(max - min + 1);
	}

	/**
	 * Lazily creates the pool with current equal to a freshly rolled maximum, so every caller sees
	 * a filled compound.
	 */
	private static CompoundTag data(ServerPlayer player) {
		if (!player.getPersistentData().m_128441_(ROOT)) {
			CompoundTag state = new CompoundTag();
			int max = roll(player, START_MIN.get(), START_MAX.get());
			state.m_128405_("maximum", max);
			state.m_128405_("current", max);
			player.getPersistentData().m_128365_(ROOT, state);
		}
		return player.getPersistentData().m_128469_(ROOT);
	}

	/**
	 * Checks the player's state before reading stamina, so a refused cast changes nothing. On
	 * success it records the game time in lastCast, which tick uses to hold off regeneration.
	 */
	public static boolean spend(ServerPlayer player, int rank) {
		if (!player.m_6084_() || player.m_5833_() || MolecularSystem.isFrozen(player))
			return false;
		CompoundTag state = data(player);
		int cost = PowerEconomy.scaled(BASE_COST.get(), COST_INCREMENT.get(), rank);
		if (state.m_128451_("current") < cost) {
			player.m_5661_(Component.m_237113_("Not enough stamina: " + cost + " required."), true);
			return false;
		}
		state.m_128405_("current", state.m_128451_("current") - cost);
		state.m_128356_("lastCast", player.f_8924_.m_129783_().m_46467_());
		sync(player);
		return true;
	}

	/**
	 * beginUse runs only after the stamina is actually taken.
	 */
	public static boolean spend(ServerPlayer player, PowerProgression.Power power) {
		if (!spend(player, PowerProgression.rank(player, power)))
			return false;
		PowerProgression.beginUse(player, power);
		return true;
	}

	/**
	 * A levels value of zero or less adds nothing but still syncs and reports a gain of 0.
	 */
	public static void levelUp(ServerPlayer player, int levels) {
		CompoundTag state = data(player);
		int total = 0;
		for (int i = 0; i < levels; i++)
			total += roll(player, GAIN_MIN.get(), GAIN_MAX.get());
		// The sum is done in long and capped at one billion so the int maximum cannot overflow.
		// gained is the real increase after the cap, e.g. maximum 200 with rolls 5 and 8 gives 213
		// and gained 13, and current 150 becomes 163.
		int max = (int) Math.min(1000000000L, (long) state.m_128451_("maximum") + total);
		int gained = max - state.m_128451_("maximum");
		state.m_128405_("maximum", max);
		state.m_128405_("current", Math.min(max, state.m_128451_("current") + gained));
		sync(player);
		player.m_213846_(Component.m_237113_("Maximum stamina increased by " + gained + "."));
	}

	/**
	 * Replaces rather than stacks the bonus: the old bonus is removed before the new one is added.
	 * A player with no stored bonus reads previous as 0.
	 */
	public static void setRaceBonus(ServerPlayer player, int bonus) {
		CompoundTag state = data(player);
		int previous = state.m_128451_("raceBonus");
		// The floor of 1 keeps the maximum positive if it was ever lowered below the stored bonus.
		int base = Math.max(1, state.m_128451_("maximum") - previous);
		int maximum = base + Math.max(0, bonus);
		state.m_128405_("raceBonus", Math.max(0, bonus));
		state.m_128405_("maximum", maximum);
		// Current grows only by the increase in bonus. A smaller bonus just clamps current to the
		// new maximum, e.g. maximum 210 with bonus 10 changed to 25 gives 225, with current raised
		// by 15.
		state.m_128405_("current", Math.min(maximum, state.m_128451_("current") + Math.max(0, bonus - previous)));
		sync(player);
	}

	/**
	 * The capability is marked dirty only when a value differs, but the network packet is sent on
	 * every call.
	 */
	private static void sync(ServerPlayer player) {
		CompoundTag state = data(player);
		player.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> {
			if (v.stamina != state.m_128451_("current") || v.maximumstamina != state.m_128451_("maximum")) {
				v.stamina = state.m_128451_("current");
				v.maximumstamina = state.m_128451_("maximum");
				v.markSyncDirty();
			}
		});
		StaminaNetwork.send(player, state.m_128451_("current"), state.m_128451_("maximum"));
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent e) {
		if (e.getEntity() instanceof ServerPlayer p)
			sync(p);
	}

	@SubscribeEvent
	public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
		if (e.getEntity() instanceof ServerPlayer p)
			sync(p);
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
		if (e.getEntity() instanceof ServerPlayer p)
			sync(p);
	}

	@SubscribeEvent
	public static void clone(PlayerEvent.Clone e) {
		if (e.getOriginal().getPersistentData().m_128441_(ROOT))
			e.getEntity().getPersistentData().m_128365_(ROOT, e.getOriginal().getPersistentData().m_128469_(ROOT).m_6426_());
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent e) {
		// Regeneration runs once per second (every 20 ticks)
		if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p) || !p.m_6084_() || p.f_19797_ % 20 != 0)
			return;
		// The cast delay is converted to ticks, e.g. 3 seconds blocks regeneration for 60 ticks
		// after lastCast.
		CompoundTag state = data(p);
		long now = p.f_8924_.m_129783_().m_46467_();
		if (state.m_128441_("lastCast") && now - state.m_128454_("lastCast") < DELAY.get() * 20L)
			return;
		int before = state.m_128451_("current");
		int after = Math.min(state.m_128451_("maximum"), before + REGEN.get());
		// With regeneration set to zero, or stamina already full, nothing is written or sent.
		if (after != before) {
			state.m_128405_("current", after);
			sync(p);
		}
	}
}
