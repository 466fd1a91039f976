/*
 * Heals another player to the health value read as their maximum when the caster triggers their
 * healing power. heal() runs a chain of checks, and any failure ends the attempt, usually with a
 * message to the caster. The checks are: not frozen, a healing level of at least 1, the cooldown,
 * an aimed target from aimedPlayer, the alignment rule in canHeal, and the target not already
 * full. Stamina is spent after these checks. The static LAST_HEAL map holds each caster's last
 * successful heal time. The logout and server-stop handlers prune that map.
 */
package net.mcreator.charmed.healing;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.charmed.piper.CharmedPowerValues;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HealingSystem {

	/**
	 * Keyed by caster UUID. Written only after stamina is spent, so refused or failed attempts
	 * never start a cooldown.
	 */
	private static final Map<UUID, Long> LAST_HEAL = new HashMap<>();
	/**
	 * Compared with the difference in the level's time counter. For example, a heal at 1000 blocks
	 * further heals at 1050 (difference 50) and allows one at 1080.
	 */
	private static final int COOLDOWN = 80;
	private HealingSystem() {
	}

	public static void heal(ServerPlayer caster) {
		if (MolecularSystem.isFrozen(caster))
			return;
		// Capped at 3 so canHeal only ever sees levels 1 to 3.
		int level = Math.min(3, CharmedPowerValues.healing(caster));
		if (level < 1) {
			caster.m_5661_(Component.m_237113_("You do not possess healing."), true);
			return;
		}

		long now = caster.m_284548_().m_46467_();
		// The -100000 default makes a caster's first heal pass the check for any realistic time
		// value. This refusal is silent, unlike the other checks.
		if (now - LAST_HEAL.getOrDefault(caster.m_20148_(), -100_000L) < COOLDOWN)
			return;
		ServerPlayer target = aimedPlayer(caster, 7.0D);
		if (target == null) {
			caster.m_5661_(Component.m_237113_("Look at another player to heal them."), true);
			return;
		}
		if (!canHeal(caster, target, level)) {
			caster.m_5661_(Component.m_237113_("Your healing cannot affect that alignment at this level."), true);
			return;
		}
		if (target.m_21223_() >= target.m_21233_()) {
			caster.m_5661_(Component.m_237113_(target.m_36316_().getName() + " is already fully healed."), true);
			return;
		}
		// Presumably StaminaSystem reports the shortfall itself, since nothing is sent here on
		// failure.
		if (!StaminaSystem.spend(caster, PowerProgression.Power.HEALING))
			return;

		LAST_HEAL.put(caster.m_20148_(), now);
		target.m_21153_(target.m_21233_());
		PowerProgression.successfulUse(caster, PowerProgression.Power.HEALING);
		ServerLevel serverLevel = caster.m_284548_();
		Vec3 center = target.m_20191_().m_82399_();
		serverLevel.m_8767_(ParticleTypes.f_175828_, center.f_82479_, center.f_82480_, center.f_82481_, 38, 0.42D, 0.75D,
				0.42D, 0.035D);
		serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.65F, 1.55F);
	}

	/**
	 * A neutral caster, or any caster at level 3, heals anyone. Otherwise level 1 only heals the
	 * caster's own side, and level 2 also heals neutral targets. For example, a good caster at
	 * level 2 can heal good or neutral targets, but not evil ones.
	 */
	private static boolean canHeal(ServerPlayer caster, ServerPlayer target, int level) {
		CharmedPowerValues.Alignment source = CharmedPowerValues.alignmentType(caster);
		CharmedPowerValues.Alignment destination = CharmedPowerValues.alignmentType(target);
		if (source == CharmedPowerValues.Alignment.NEUTRAL)
			return true;
		if (level >= 3)
			return true;
		if (source == CharmedPowerValues.Alignment.GOOD)
			return destination == CharmedPowerValues.Alignment.GOOD
					|| level >= 2 && destination == CharmedPowerValues.Alignment.NEUTRAL;
		// Every non-neutral, non-good caster reaches this branch and is treated as the evil side.
		return destination == CharmedPowerValues.Alignment.EVIL
				|| level >= 2 && destination == CharmedPowerValues.Alignment.NEUTRAL;
	}

	// Nearest visible player whose body centre lies close to the caster's line of sight.
	private static ServerPlayer aimedPlayer(ServerPlayer caster, double range) {
		ServerLevel level = caster.m_284548_();
		Vec3 eye = caster.m_146892_();
		Vec3 look = caster.m_20154_().m_82541_();
		ServerPlayer best = null;
		double closest = Double.POSITIVE_INFINITY;
		// The search box is padded by one block beyond range so bodies near the edge are still
		// gathered before the exact distance test.
		for (ServerPlayer player : level.m_45976_(ServerPlayer.class, caster.m_20191_().m_82400_(range + 1.0D))) {
			if (player == caster || !player.m_6084_() || player.m_5833_())
				continue;
			Vec3 center = player.m_20191_().m_82399_();
			Vec3 offset = center.m_82546_(eye);
			// The distance of the target's centre along the look direction. Zero or negative means
			// beside or behind the caster.
			double along = offset.m_82526_(look);
			if (along <= 0.0D || along > range)
				continue;
			Vec3 nearest = eye.m_82549_(look.m_82490_(along));
			// The allowed sideways miss is half the body width plus 0.45, but never under 0.8. For
			// example, width 0.6 gives 0.75, so 0.8 is used.
			double tolerance = Math.max(0.8D, player.m_20205_() / 2.0F + 0.45D);
			// Squared distances are compared to avoid a square root.
			if (nearest.m_82557_(center) > tolerance * tolerance)
				continue;
			// Only block colliders from the eye to the body centre count as obstruction. Fluids
			// and other entities do not block the target.
			if (level.m_45547_(new ClipContext(eye, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
					caster)).m_6662_() != HitResult.Type.MISS)
				continue;
			// Ties keep the earlier player in iteration order.
			if (along < closest) {
				closest = along;
				best = player;
			}
		}
		return best;
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		LAST_HEAL.remove(event.getEntity().m_20148_());
	}

	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		// The map is static and outlives a server, so it is emptied to stop old timestamps from
		// carrying into the next one.
		LAST_HEAL.clear();
	}
}
