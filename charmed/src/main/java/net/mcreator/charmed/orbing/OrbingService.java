/*
 * Runs the server side of the orbing power: moving players and registered pets between spots,
 * sending summon requests, remotely moving other players, and building the orbing menu sent to a
 * client. Moves pass through shared checks: caster state, rank thresholds or the elder tag,
 * Overworld/End only, the anti-orbing effect, and the cooldown. Then findLanding picks a standable
 * spot, the caster's stamina is spent, the entity is moved with orb effects at both ends, and
 * markOrb records the use. Cooldowns and request expiries are overworld game-time ticks kept in
 * static maps keyed by player UUID. Player summons wait for /orbing accept, and pets that are not
 * loaded are queued and polled each server tick.
 */
package net.mcreator.charmed.orbing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.mcreator.charmed.piper.CharmedPowerValues;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OrbingService {
	/**
	 * Compared against the difference between clock() now and the caster's LAST_ORB stamp.
	 */
	private static final int ORB_COOLDOWN_TICKS = 30; // 1.5s
	private static final int PING_COOLDOWN_TICKS = 100; // 5s
	/**
	 * Ticks a queued pet lookup stays alive in deferredPets before the pet record is dropped.
	 */
	private static final int PET_LOOKUP_TIMEOUT = 100; // 5s
	/**
	 * Ticks a player summon request stays answerable through respond.
	 */
	private static final int SUMMON_TIMEOUT = 600; // 30s
	/**
	 * Radius in blocks around the caster within which accompanying players and pets are gathered
	 * by orbGroup; it is compared squared (12.25).
	 */
	private static final double COMPANION_RANGE = 3.5;

	/**
	 * Tick of each caster's last successful orb, written only by markOrb and read by cooledDown.
	 */
	private static final Map<UUID, Long> LAST_ORB = new HashMap<>();
	/**
	 * Tick of each caller's last accepted ping, enforcing PING_COOLDOWN_TICKS.
	 */
	private static final Map<UUID, Long> LAST_PING = new HashMap<>();
	private static final Map<UUID, Long> LAST_REQUEST = new HashMap<>();
	/**
	 * Keyed by the summoned player's UUID, so each subject holds at most one pending summon and a
	 * newer request from any caster replaces the older one.
	 */
	private static final Map<UUID, PendingPlayer> PLAYER_REQUESTS = new HashMap<>();
	/**
	 * Keyed by owner UUID, so an owner has at most one pending pet lookup; a new lookup replaces
	 * the previous one.
	 */
	private static final Map<UUID, PendingPet> PET_REQUESTS = new HashMap<>();

	/**
	 * Pending player summon: who asked and the tick after which it no longer counts.
	 */
	private record PendingPlayer(UUID caster, long expires) {
	}

	/**
	 * Pending lookup of an unloaded pet; summon chooses between bringing the pet to the owner
	 * (true) and orbing the owner to the pet (false).
	 */
	private record PendingPet(UUID owner, UUID pet, boolean summon, long expires) {
	}

	private OrbingService() {
	}

	/**
	 * Uses overworld game time so every dimension shares one clock for cooldowns and expiries.
	 */
	private static long clock(MinecraftServer server) {
		return server.overworld().getGameTime();
	}

	private static int rank(ServerPlayer player) {
		return CharmedPowerValues.orbing(player);
	}

	/**
	 * The elder tag stands in for any rank threshold below, but not for the telekinesis
	 * requirement in remoteCapable.
	 */
	public static boolean isElder(ServerPlayer player) {
		return player.getTags().contains("charmed_elder");
	}

	public static boolean hasOrbing(ServerPlayer player) {
		return rank(player) >= 1 || isElder(player);
	}

	/**
	 * Rank thresholds: 1 for any orbing, 5 for sensing, long-range orbing and pet recall, 7 for
	 * remote orbing, 10 for summoning players.
	 */
	private static boolean canSense(ServerPlayer player) {
		return rank(player) >= 5 || isElder(player);
	}

	private static boolean canSummonPlayer(ServerPlayer player) {
		return rank(player) >= 10 || isElder(player);
	}

	private static boolean canSummonPet(ServerPlayer player) {
		return rank(player) >= 5 || isElder(player);
	}

	/**
	 * Remote orbing needs both rank 7 (or elder) and a telekinesis value above zero.
	 */
	private static boolean remoteCapable(ServerPlayer player) {
		return (rank(player) >= 7 || isElder(player)) && CharmedPowerValues.telekinesis(player) > 0;
	}

	private static boolean goodSummonTarget(ServerPlayer player) {
		return CharmedPowerValues.alignmentType(player) == CharmedPowerValues.Alignment.GOOD;
	}

	/**
	 * Looks for an active effect whose registry id is charmed:anti_orbing; entities that are not
	 * living never count as protected.
	 */
	public static boolean antiOrbing(Entity entity) {
		if (entity instanceof LivingEntity living) {
			for (MobEffectInstance effect : living.getActiveEffects()) {
				ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect());
				if (id != null && id.getNamespace().equals("charmed") && id.getPath().equals("anti_orbing"))
					return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Only the Overworld and the End allow orbing; allowed applies the same rule to a level
	 * instead of an entity.
	 */
	private static boolean allowedDimension(Entity entity) {
		return entity.level().dimension() == Level.OVERWORLD || entity.level().dimension() == Level.END;
	}

	private static boolean allowed(ServerLevel level) {
		return level.dimension() == Level.OVERWORLD || level.dimension() == Level.END;
	}

	/**
	 * Dimension label shown in the menu; any other dimension reads "Blocked".
	 */
	private static String label(ServerLevel level) {
		return level.dimension() == Level.OVERWORLD ? "Overworld"
				: level.dimension() == Level.END ? "The End" : "Blocked";
	}

	private static void error(ServerPlayer p, String s) {
		p.sendSystemMessage(Component.literal(s).withStyle(ChatFormatting.RED));
	}

	private static void info(ServerPlayer p, String s) {
		p.sendSystemMessage(Component.literal(s).withStyle(ChatFormatting.AQUA));
	}

	/**
	 * Gate used before every orbing action; a frozen caster is refused without any message, while
	 * the other failures tell the player why.
	 */
	private static boolean checkCaster(ServerPlayer player) {
		if (MolecularSystem.isFrozen(player))
			return false;
		if (!hasOrbing(player)) {
			error(player, "You do not possess orbing.");
			return false;
		}
		if (!allowedDimension(player)) {
			error(player, "Orbing is blocked in this dimension.");
			return false;
		}
		return true;
	}

	/**
	 * Only reads the stamp, it does not set it. A player with no stamp defaults to -100000, so the
	 * first use always passes; with a stamp at tick 100, a try at tick 120 gives 20 < 30 and is
	 * refused.
	 */
	private static boolean cooledDown(ServerPlayer player) {
		if (clock(player.server)
				- LAST_ORB.getOrDefault(player.getUUID(), -100000L) < ORB_COOLDOWN_TICKS) {
			error(player, "Orbing is on cooldown.");
			return false;
		}
		return true;
	}

	/**
	 * Called only after a move has happened, so failed attempts never start the cooldown.
	 */
	private static void markOrb(ServerPlayer player) {
		LAST_ORB.put(player.getUUID(), clock(player.server));
		PowerProgression.successfulUse(player, PowerProgression.Power.ORBING);
	}

	/**
	 * Line-of-sight hop of up to 12 blocks that also carries any accompanying players and pets
	 * through orbGroup.
	 */
	public static void shortRangeOrb(ServerPlayer player) {
		if (!checkCaster(player) || !cooledDown(player))
			return;
		double distance = 12;
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle().normalize();
		Vec3 end = eye.add(look.scale(distance));
		BlockHitResult hit = player.serverLevel().clip(
				new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		// On a hit the anchor is pulled back 1.15 blocks along the view ray so the landing search
		// starts on the caster's side of the surface; on a miss the ray end is used.
		Vec3 anchor = hit.getType() == HitResult.Type.MISS ? end : hit.getLocation().subtract(look.scale(1.15));
		if (!orbGroup(player, player.serverLevel(), anchor, null))
			error(player, "No safe short-range landing point was found.");
	}

	/**
	 * Builds the list the client menu shows: online players first (kind 0), then the caster's
	 * registered pets (kind 1), sorted by kind and then by name ignoring case.
	 */
	public static void sendMenu(ServerPlayer player) {
		if (!checkCaster(player))
			return;
		if (!canSense(player)) {
			error(player, "Sensing and long-range orbing require orbing level 5.");
			return;
		}
		List<OrbingNetwork.Target> entries = new ArrayList<>();
		for (ServerPlayer online : player.server.getPlayerList().getPlayers()) {
			// The size check runs before adding, so at most 255 players are listed; players under
			// anti-orbing are hidden entirely.
			if (online == player || entries.size() >= 255 || antiOrbing(online))
				continue;
			// Each entry carries the UUID, the name, the kind, whether the target can be reached
			// now, its dimension label, and whether this caster may summon it.
			entries.add(new OrbingNetwork.Target(online.getUUID(), online.getGameProfile().getName(), 0,
					allowedDimension(online) && online.isAlive(), label(online.serverLevel()),
					canSummonPlayer(player) && goodSummonTarget(online)));
		}
		OrbingPets db = OrbingPets.get(player.server);
		for (OrbingPets.Entry pet : db.ownedBy(player.getUUID())) {
			// Pets fill the list up to 510 entries in total.
			if (entries.size() >= 510)
				break;
			ServerLevel level = OrbingPets.sourceLevel(player.server, pet);
			// A pet whose source level cannot be resolved is removed from the registry while the
			// menu is built.
			if (level == null) {
				db.forget(pet.uuid());
				continue;
			}
			entries.add(new OrbingNetwork.Target(pet.uuid(), pet.name(), 1, allowed(level), label(level), canSummonPet(player)));
		}
		entries.sort(Comparator.comparingInt(OrbingNetwork.Target::kind).thenComparing(OrbingNetwork.Target::name, String.CASE_INSENSITIVE_ORDER));
		OrbingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OrbingNetwork.MenuResponse(entries));
	}

	/**
	 * Orbs the sender to a chosen menu entry; kind 0 is a player and kind 1 is a pet, and any
	 * other kind does nothing after the checks.
	 */
	public static void orbTo(ServerPlayer sender, UUID id, int kind) {
		if (!checkCaster(sender))
			return;
		if (!canSense(sender)) {
			error(sender, "Long-range sensing/orbing requires level 5.");
			return;
		}
		if (!cooledDown(sender))
			return;
		if (kind == 0) {
			ServerPlayer target = sender.server.getPlayerList().getPlayer(id);
			if (target == null || !target.isAlive() || target == sender || !allowedDimension(target)
					|| antiOrbing(target)) {
				error(sender, "Player is unavailable, protected by anti-orbing, or in a forbidden dimension.");
				return;
			}
			if (orbGroup(sender, target.serverLevel(), target.position(), target))
				info(sender, "Orbed to " + target.getGameProfile().getName() + ".");
		} else if (kind == 1) {
			OrbingPets.Entry pet = ownPet(sender, id);
			if (pet == null)
				return;
			Entity entity = OrbingPets.loadedPet(sender.server, pet);
			if (entity == null) {
				// The pet is not loaded, so a deferred lookup is queued and deferredPets finishes
				// the orb once it loads.
				lookupPet(sender, id, false);
				return;
			}
			if (!allowedDimension(entity)) {
				error(sender, "That pet is in a blocked dimension.");
				return;
			}
			if (orbGroup(sender, (ServerLevel) entity.level(), entity.position(), entity))
				info(sender, "Orbed to pet: " + pet.name() + ".");
		}
	}

	/**
	 * Pets are brought at once (or after a deferred lookup), while players only receive a request
	 * that they must accept.
	 */
	public static void requestSummon(ServerPlayer caster, UUID id, int kind) {
		if (!checkCaster(caster))
			return;
		if (kind == 1) {
			if (!canSummonPet(caster)) {
				error(caster, "Pet recall requires orbing level 5 or Elder status.");
				return;
			}
			OrbingPets.Entry pet = ownPet(caster, id);
			if (pet == null)
				return;
			Entity loaded = OrbingPets.loadedPet(caster.server, pet);
			if (loaded == null) {
				lookupPet(caster, id, true);
				return;
			}
			bringPet(caster, loaded);
			return;
		}
		if (!canSummonPlayer(caster)) {
			error(caster, "Player summoning requires orbing level 10 or Elder status.");
			return;
		}
		ServerPlayer subject = caster.server.getPlayerList().getPlayer(id);
		if (subject == null || subject == caster || !subject.isAlive() || !allowedDimension(subject)
				|| antiOrbing(subject)) {
			error(caster, "Player unavailable, protected by anti-orbing, or in a forbidden dimension.");
			return;
		}
		if (!goodSummonTarget(subject)) {
			error(caster, "Level-10 orbing can only summon good-aligned players.");
			return;
		}
		// The subject is asked first; respond brings them once they accept.
		PLAYER_REQUESTS.put(subject.getUUID(), new PendingPlayer(caster.getUUID(), clock(caster.server) + SUMMON_TIMEOUT));
		info(caster, "Summon request sent to " + subject.getGameProfile().getName() + ".");
		info(subject, caster.getGameProfile().getName() + " wants to summon you by orbing: /orbing accept or /orbing decline.");
	}

	/**
	 * Backs /orbing accept and /orbing decline. The request is removed before it is checked, so an
	 * expired or failed request is used up either way.
	 */
	private static int respond(ServerPlayer player, boolean accept) {
		PendingPlayer request = PLAYER_REQUESTS.remove(player.getUUID());
		if (request == null || clock(player.server) > request.expires()) {
			error(player, "No pending orbing summons.");
			return 0;
		}
		ServerPlayer caster = player.server.getPlayerList().getPlayer(request.caster());
		// Caster and subject are checked again because rank, dimension, effects or alignment may
		// have changed since the request; these failures return 0, and only checkCaster messages
		// the caster.
		if (caster == null || !checkCaster(caster) || !canSummonPlayer(caster) || !allowedDimension(player)
				|| antiOrbing(player) || !goodSummonTarget(player))
			return 0;
		// A decline still needs the checks above to pass before both players are told and 1 is
		// returned.
		if (!accept) {
			info(player, "Summon declined.");
			info(caster, "Summon declined.");
			return 1;
		}
		if (!bringPlayer(caster, player))
			return 0;
		info(player, "You accepted the orbing summon.");
		info(caster, player.getGameProfile().getName() + " accepted your summons.");
		return 1;
	}

	/**
	 * Returns the registry entry only if it belongs to the player, its source level still resolves
	 * and that level is Overworld or End; otherwise it messages the player and returns null.
	 */
	private static OrbingPets.Entry ownPet(ServerPlayer player, UUID id) {
		OrbingPets.Entry pet = OrbingPets.get(player.server).entry(id);
		if (pet == null || !pet.owner().equals(player.getUUID())) {
			error(player, "This pet is not registered as yours.");
			return null;
		}
		ServerLevel source = OrbingPets.sourceLevel(player.server, pet);
		// A record pointing at a level that no longer resolves is deleted here, not just rejected.
		if (source == null) {
			OrbingPets.get(player.server).forget(id);
			error(player, "Pet record was invalid and has been removed.");
			return null;
		}
		if (!allowed(source)) {
			error(player, "Pet is in a blocked dimension.");
			return null;
		}
		return pet;
	}

	/**
	 * Validates ownership again before queuing, so deferredPets only polls pets that passed
	 * ownPet.
	 */
	private static void lookupPet(ServerPlayer player, UUID id, boolean summon) {
		if (ownPet(player, id) == null)
			return;
		PET_REQUESTS.put(player.getUUID(), new PendingPet(player.getUUID(), id, summon, clock(player.server) + PET_LOOKUP_TIMEOUT));
		info(player, "Locating pet in its last known chunk. Please wait...");
	}

	/**
	 * Polls queued pet lookups at the end of each server tick until the pet loads, the owner
	 * leaves or the request expires.
	 */
	@SubscribeEvent
	public static void deferredPets(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null || PET_REQUESTS.isEmpty()) return;
		long tick = clock(server);
		// Iterates over a copy because entries are removed from PET_REQUESTS inside the loop.
		for (PendingPet pending : new ArrayList<>(PET_REQUESTS.values())) {
			ServerPlayer owner = server.getPlayerList().getPlayer(pending.owner());
			// Timing out removes the pet from the registry entirely, not just the request.
			if (owner == null || tick > pending.expires()) {
				PET_REQUESTS.remove(pending.owner());
				OrbingPets.get(server).forget(pending.pet());
				if (owner != null) error(owner, "Pet could not be found and was removed from the orbing menu.");
				continue;
			}
			OrbingPets.Entry entry = OrbingPets.get(server).entry(pending.pet());
			// If the record is gone or has changed owner, the request is dropped without a
			// message.
			if (entry == null || !entry.owner().equals(owner.getUUID())) {
				PET_REQUESTS.remove(pending.owner());
				continue;
			}
			// ask for the pet's last known chunk again every 10 ticks
			if (tick % 10 == 0) OrbingPets.requestLastChunk(server, entry);
			Entity pet = OrbingPets.loadedPet(server, entry);
			if (pet == null) continue;
			// The request ends once the pet is found, even if the checks below then refuse the
			// move.
			PET_REQUESTS.remove(pending.owner());
			if (!checkCaster(owner)) continue;
			if (pending.summon()) {
				if (canSummonPet(owner)) bringPet(owner, pet);
			} else if (canSense(owner) && cooledDown(owner)) {
				orbGroup(owner, (ServerLevel) pet.level(), pet.position(), pet);
			}
		}
	}

	/**
	 * Pulls an accepted summon subject next to the caster; all checks are repeated because respond
	 * may run long after the request.
	 */
	private static boolean bringPlayer(ServerPlayer caster, ServerPlayer subject) {
		if (!checkCaster(caster) || !canSummonPlayer(caster) || !cooledDown(caster) || subject == caster
				|| !subject.isAlive() || !allowedDimension(subject) || antiOrbing(subject) || !goodSummonTarget(subject))
			return false;
		// The landing is searched around the caster, using the subject's bounding box.
		Vec3 safe = findLanding(caster.serverLevel(), subject, caster.position());
		if (safe == null) {
			error(caster, "No safe landing location for that player.");
			return false;
		}
		// Stamina is spent only after a landing is found, so a failed search costs nothing.
		if (!StaminaSystem.spend(caster, PowerProgression.Power.ORBING))
			return false;
		ServerLevel oldLevel = subject.serverLevel();
		orbs(oldLevel, subject.position());
		subject.stopRiding();
		// The subject arrives facing the caster's yaw but keeps its own pitch.
		subject.teleportTo(caster.serverLevel(), safe.x, safe.y, safe.z, caster.getYRot(), subject.getXRot());
		// Clearing motion and fall distance keeps earlier velocity or falling from carrying over
		// into damage after arrival.
		subject.setDeltaMovement(Vec3.ZERO);
		subject.fallDistance = 0;
		orbs(caster.serverLevel(), subject.position());
		markOrb(caster);
		return true;
	}

	private static boolean checkRemote(ServerPlayer caster) {
		if (!checkCaster(caster)) return false;
		if (!remoteCapable(caster)) {
			error(caster, "Remote orbing requires orbing level 7 (or Elder status).");
			return false;
		}
		return true;
	}

	/**
	 * Picks the nearest player whose box centre lies on the caster's view ray within range. Each
	 * centre is projected onto the ray; the point must be ahead and no farther than range. It also
	 * must be within a perpendicular tolerance, and blocks must not lie between the eye and the
	 * centre.
	 */
	private static ServerPlayer lookedAtPlayer(ServerPlayer caster, double range) {
		Vec3 eye = caster.getEyePosition();
		Vec3 look = caster.getLookAngle().normalize();
		ServerPlayer best = null;
		double closest = Double.POSITIVE_INFINITY;
		for (ServerPlayer candidate : caster.serverLevel().getEntitiesOfClass(ServerPlayer.class,
				caster.getBoundingBox().inflate(range + 1.0))) {
			if (candidate == caster || !candidate.isAlive() || candidate.isSpectator() || candidate.isCreative()) continue;
			Vec3 center = candidate.getBoundingBox().getCenter();
			Vec3 offset = center.subtract(eye);
			double along = offset.dot(look);
			if (along <= 0.0 || along > range) continue;
			Vec3 nearest = eye.add(look.scale(along));
			// For a 0.6-wide player, 0.3 + 0.5 = 0.8, so the centre must lie within 0.8 blocks of
			// the ray (0.64 when squared).
			double tolerance = Math.max(0.8, candidate.getBbWidth() / 2.0F + 0.5);
			if (nearest.distanceToSqr(center) > tolerance * tolerance) continue;
			if (caster.serverLevel().clip(new ClipContext(eye, center, ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE, caster)).getType() != HitResult.Type.MISS) continue;
			if (along < closest) {
				closest = along;
				best = candidate;
			}
		}
		return best;
	}

	/**
	 * Moves another player, not the caster, to anchor in destination. Only the caster pays stamina
	 * and gets the cooldown.
	 */
	private static boolean remoteMovePlayer(ServerPlayer caster, ServerPlayer subject, ServerLevel destination, Vec3 anchor) {
		// These early failures return false without a message of their own except what checkRemote
		// sends.
		if (!checkRemote(caster) || !cooledDown(caster) || subject == caster || antiOrbing(subject)
				|| !allowedDimension(subject) || !allowed(destination)) return false;
		// Remote moves also require server PvP to be enabled and refuse creative or spectator
		// subjects.
		if (!caster.server.isPvpAllowed() || subject.isCreative() || subject.isSpectator()) {
			error(caster, "That player cannot be remotely orbed.");
			return false;
		}
		Vec3 safe = findLanding(destination, subject, anchor);
		if (safe == null) {
			error(caster, "No safe remote-orbing destination.");
			return false;
		}
		if (!StaminaSystem.spend(caster, PowerProgression.Power.ORBING)) return false;
		orbs(subject.serverLevel(), subject.position());
		subject.stopRiding();
		subject.teleportTo(destination, safe.x, safe.y, safe.z, subject.getYRot(), subject.getXRot());
		subject.setDeltaMovement(Vec3.ZERO);
		subject.fallDistance = 0;
		orbs(destination, subject.position());
		markOrb(caster);
		return true;
	}

	/**
	 * Remote self-orb to coordinates in the caster's current level; it goes through orbGroup with
	 * no target, so companions come along.
	 */
	private static int remoteSelfCoords(ServerPlayer caster, Vec3 pos) {
		if (!checkRemote(caster) || !cooledDown(caster)) return 0;
		return orbGroup(caster, caster.serverLevel(), pos, null) ? 1 : 0;
	}

	/**
	 * Orbs the caster and companions to another player; passing that player as the target keeps
	 * them out of the companion list.
	 */
	private static int remoteSelfPlayer(ServerPlayer caster, ServerPlayer destination) {
		if (!checkRemote(caster) || !cooledDown(caster) || destination == caster || antiOrbing(destination)
				|| !allowedDimension(destination)) {
			error(caster, "That player cannot be sensed for remote orbing.");
			return 0;
		}
		return orbGroup(caster, destination.serverLevel(), destination.position(), destination) ? 1 : 0;
	}

	/**
	 * Sends the player the caster is looking at, within 10 blocks, to coordinates in the caster's
	 * own level.
	 */
	private static int remoteTargetCoords(ServerPlayer caster, Vec3 pos) {
		if (!checkRemote(caster)) return 0;
		ServerPlayer subject = lookedAtPlayer(caster, 10.0);
		if (subject == null) {
			error(caster, "Look directly at the player you want to remote-orb.");
			return 0;
		}
		return remoteMovePlayer(caster, subject, caster.serverLevel(), pos) ? 1 : 0;
	}

	/**
	 * Sends the looked-at player to a third player's position; the subject and the destination
	 * must be different players.
	 */
	private static int remoteTargetPlayer(ServerPlayer caster, ServerPlayer destination) {
		if (!checkRemote(caster) || antiOrbing(destination) || !allowedDimension(destination)) {
			error(caster, "That destination player cannot be sensed for remote orbing.");
			return 0;
		}
		ServerPlayer subject = lookedAtPlayer(caster, 10.0);
		if (subject == null || subject == destination) {
			error(caster, "Look directly at another player to send them.");
			return 0;
		}
		return remoteMovePlayer(caster, subject, destination.serverLevel(), destination.position()) ? 1 : 0;
	}

	/**
	 * Brings the owner's pet beside the owner, across dimensions if needed; the pet's owner is
	 * read from the entity itself rather than from the registry entry.
	 */
	private static boolean bringPet(ServerPlayer owner, Entity pet) {
		if (!checkCaster(owner) || !canSummonPet(owner) || !cooledDown(owner)
				|| !owner.getUUID().equals(OrbingPets.owner(pet)) || !allowedDimension(pet))
			return false;
		Vec3 safe = findLanding(owner.serverLevel(), pet, owner.position());
		if (safe == null) {
			error(owner, "No safe place to summon your pet.");
			return false;
		}
		if (!StaminaSystem.spend(owner, PowerProgression.Power.ORBING))
			return false;
		// A dimension change can return a different entity instance, so the result is what gets
		// remembered.
		Entity moved = teleportPet(pet, owner.serverLevel(), safe);
		if (moved == null) {
			error(owner, "Pet could not be moved.");
			return false;
		}
		markOrb(owner);
		// Remembering the moved entity keeps the registry pointing at the pet's current instance
		// and place.
		OrbingPets.get(owner.server).remember(moved);
		info(owner, "Summoned " + moved.getDisplayName().getString() + ".");
		return true;
	}

	/**
	 * Moves the sender to anchor in destination and brings nearby opted-in players and pets along.
	 * Only the sender is charged stamina and marked on cooldown. It returns true once the sender
	 * has moved, even if some companions stay behind.
	 */
	private static boolean orbGroup(ServerPlayer sender, ServerLevel destination, Vec3 anchor, Entity target) {
		// This repeats the callers' cooldown check; it gives the same answer because LAST_ORB
		// changes only in markOrb.
		if (!allowed(destination) || !cooledDown(sender))
			return false;
		Vec3 safe = findLanding(destination, sender, anchor);
		if (safe == null) {
			error(sender, "No safe place to arrive.");
			return false;
		}
		if (!StaminaSystem.spend(sender, PowerProgression.Power.ORBING))
			return false;
		ServerLevel source = sender.serverLevel();
		Vec3 old = sender.position();
		List<ServerPlayer> companions = new ArrayList<>();
		// Companions are gathered in the source level before the sender moves. The box query is
		// refined by an exact distance check of 3.5 blocks and the accompany tag set by /orbing
		// accompany.
		for (ServerPlayer player : source.getEntitiesOfClass(ServerPlayer.class,
				sender.getBoundingBox().inflate(COMPANION_RANGE))) {
			if (player != sender && player != target && player.isAlive() && !antiOrbing(player)
					&& player.distanceToSqr(sender) <= COMPANION_RANGE * COMPANION_RANGE
					&& player.getTags().contains("charmed_orb_accompany")) {
				companions.add(player);
			}
		}
		List<Entity> pets = new ArrayList<>();
		// Pets come along if they belong to the sender or to one of the gathered companions; the
		// target entity is never taken.
		for (Entity entity : source.getEntities(sender, sender.getBoundingBox().inflate(COMPANION_RANGE),
				e -> OrbingPets.owner(e) != null && e.isAlive())) {
			UUID owner = OrbingPets.owner(entity);
			if (entity != target
					&& entity.distanceToSqr(sender) <= COMPANION_RANGE * COMPANION_RANGE
					&& (owner.equals(sender.getUUID()) || companions.stream().anyMatch(p -> p.getUUID().equals(owner))))
				pets.add(entity);
		}
		sender.stopRiding();
		orbs(source, old);
		sender.teleportTo(destination, safe.x, safe.y, safe.z, sender.getYRot(), sender.getXRot());
		sender.setDeltaMovement(Vec3.ZERO);
		sender.fallDistance = 0;
		orbs(destination, sender.position());
		int index = 1;
		for (ServerPlayer player : companions) {
			// Companions are spread 0.8 blocks apart along x from the anchor: index 1 gives +0.8
			// and index 2 gives +1.6. A companion with no landing stays behind but still uses up
			// an index.
			Vec3 point = findLanding(destination, player, anchor.add(index * 0.8, 0, 0));
			index++;
			if (point == null)
				continue;
			orbs(source, player.position());
			player.stopRiding();
			player.teleportTo(destination, point.x, point.y, point.z, player.getYRot(), player.getXRot());
			player.setDeltaMovement(Vec3.ZERO);
			player.fallDistance = 0;
			orbs(destination, player.position());
		}
		for (Entity pet : pets) {
			// Pets use the sender's new position with offset (index % 3, 0, index / 3), continuing
			// the index after the companions. With two companions the first pets start at index 3
			// and get (0,0,1), (1,0,1), (2,0,1).
			Vec3 point = findLanding(destination, pet, sender.position().add(index % 3, 0, index / 3));
			index++;
			if (point == null)
				continue;
			Entity moved = teleportPet(pet, destination, point);
			if (moved != null)
				OrbingPets.get(sender.server).remember(moved);
		}
		markOrb(sender);
		return true;
	}

	/**
	 * Moves a pet to dest in target, dismounting it first. It returns the entity now in the world,
	 * which after a dimension change may be a different instance, or null if the move failed.
	 */
	private static Entity teleportPet(Entity pet, ServerLevel target, Vec3 dest) {
		if (!allowedDimension(pet) || !allowed(target))
			return null;
		if (pet.isPassenger())
			pet.stopRiding();
		if (pet.isVehicle())
			pet.ejectPassengers();
		ServerLevel old = (ServerLevel) pet.level();
		orbs(old, pet.position());
		Entity moved = old == target ? pet
				: pet.changeDimension(target, new ITeleporter() {
					@Override
					public PortalInfo getPortalInfo(Entity entity, ServerLevel destination,
							Function<ServerLevel, PortalInfo> vanilla) {
						return new PortalInfo(dest, Vec3.ZERO, entity.getYRot(), entity.getXRot());
					}

					@Override
					public Entity placeEntity(Entity entity, ServerLevel from, ServerLevel destination, float yaw,
							Function<Boolean, Entity> reposition) {
						return reposition.apply(false);
					}
				});
		if (moved == null)
			return null;
		// Setting the position again puts the entity exactly at dest in both the same-level and
		// cross-dimension cases.
		moved.teleportTo(dest.x, dest.y, dest.z);
		moved.setDeltaMovement(Vec3.ZERO);
		moved.fallDistance = 0;
		orbs(target, moved.position());
		return moved;
	}

	/**
	 * Searches up to 75 candidate feet positions around the anchor block. It tries 15 horizontal
	 * offsets, nearest ring first and the anchor column last, and for each of them five vertical
	 * offsets: 0, +1, -1, +2, -2. It returns the first block-centred spot on loaded chunks with a
	 * sturdy floor, no fluid at feet or head, and no collision for the entity's box; otherwise
	 * null.
	 */
	private static Vec3 findLanding(ServerLevel level, Entity entity, Vec3 anchor) {
		int[][] offsets = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 }, { 1, 1 }, { -1, 1 }, { 1, -1 }, { -1, -1 },
				{ 2, 0 }, { -2, 0 }, { 0, 2 }, { 0, -2 }, { 3, 0 }, { 0, 3 }, { 0, 0 } };
		for (int[] offset : offsets) {
			for (int dy : new int[] { 0, 1, -1, 2, -2 }) {
				// Anchor (10.7, 64.2, -3.4) with offset {1,0} and dy 0 gives x = 10 + .5 + 1 =
				// 11.5, z = -4 + .5 = -3.5 and y = 64, with the floor block at y 63.
				double x = Math.floor(anchor.x) + .5 + offset[0];
				double z = Math.floor(anchor.z) + .5 + offset[1];
				double y = Math.floor(anchor.y) + dy;
				if (y <= level.getMinBuildHeight() || y + entity.getBbHeight() >= level.getMaxBuildHeight())
					continue;
				BlockPos feet = BlockPos.containing(x, y + .1, z);
				BlockPos head = BlockPos.containing(x, y + entity.getBbHeight(), z);
				BlockPos floor = BlockPos.containing(x, y - .1, z);
				// Unloaded chunks are skipped rather than loaded, so landings are only found where
				// the world is already loaded.
				if (!level.hasChunkAt(feet))
					continue;
				if (!level.hasChunkAt(head))
					continue;
				if (!level.hasChunkAt(floor))
					continue;
				if (!level.getBlockState(floor).isFaceSturdy(level, floor, Direction.UP))
					continue;
				if (!level.getFluidState(feet).isEmpty() || !level.getFluidState(head).isEmpty())
					continue;
				// The entity's current box is shifted to the candidate so the collision test uses
				// the entity's real size.
				AABB moved = entity.getBoundingBox().move(x - entity.getX(), y - entity.getY(), z - entity.getZ());
				if (level.noCollision(entity, moved))
					return new Vec3(x, y, z);
			}
		}
		return null;
	}

	/**
	 * Plays the orb effect: 45 particles centred 0.9 above pos and a sound that no listener is
	 * excluded from.
	 */
	private static void orbs(ServerLevel level, Vec3 pos) {
		level.sendParticles(OrbingParticles.BLUE_ORB, pos.x, pos.y + .9, pos.z, 45, .4, .75, .4, .055);
		level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.f_144243_, SoundSource.PLAYERS, .8F, 1.35F);
	}

	/**
	 * Registers /orbing. The summon subcommand runs ping, not requestSummon; accept and decline
	 * answer pending summons; accompany toggles the tag that orbGroup looks for; remote covers the
	 * four self/target × coords/player moves.
	 */
	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("orbing")
				.then(Commands.literal("summon").then(Commands.argument("playername", EntityArgument.player())
						.executes(ctx -> ping(ctx.getSource().getPlayerOrException(),
								EntityArgument.getPlayer(ctx, "playername")))))
				.then(Commands.literal("accept").executes(ctx -> respond(ctx.getSource().getPlayerOrException(), true)))
				.then(Commands.literal("decline")
						.executes(ctx -> respond(ctx.getSource().getPlayerOrException(), false)))
				.then(Commands.literal("accompany").executes(ctx -> {
					ServerPlayer player = ctx.getSource().getPlayerOrException();
					String tag = "charmed_orb_accompany";
					if (player.getTags().contains(tag)) {
						player.removeTag(tag);
						info(player, "Nearby-player orbing: OFF");
					} else {
						player.addTag(tag);
						info(player, "Nearby-player orbing: ON");
					}
					return 1;
				}))
				.then(Commands.literal("remote")
						.then(Commands.literal("self")
								.then(Commands.literal("coords").then(Commands.argument("pos", Vec3Argument.vec3())
										.executes(ctx -> remoteSelfCoords(ctx.getSource().getPlayerOrException(),
												Vec3Argument.getVec3(ctx, "pos")))))
								.then(Commands.literal("player").then(Commands.argument("destination", EntityArgument.player())
										.executes(ctx -> remoteSelfPlayer(ctx.getSource().getPlayerOrException(),
												EntityArgument.getPlayer(ctx, "destination"))))))
						.then(Commands.literal("target")
								.then(Commands.literal("coords").then(Commands.argument("pos", Vec3Argument.vec3())
										.executes(ctx -> remoteTargetCoords(ctx.getSource().getPlayerOrException(),
												Vec3Argument.getVec3(ctx, "pos")))))
								.then(Commands.literal("player").then(Commands.argument("destination", EntityArgument.player())
										.executes(ctx -> remoteTargetPlayer(ctx.getSource().getPlayerOrException(),
												EntityArgument.getPlayer(ctx, "destination"))))))));
	}

	/**
	 * Calls a player who has orbing (or the elder tag); the caller needs no orbing. A call within
	 * 100 ticks of the last accepted one returns 0 without a message.
	 */
	private static int ping(ServerPlayer caller, ServerPlayer receiver) {
		if (MolecularSystem.isFrozen(caller))
			return 0;
		if (receiver == caller || !hasOrbing(receiver) || antiOrbing(receiver)) {
			error(caller, "Not an available Whitelighter or their presence is blocked by anti-orbing.");
			return 0;
		}
		long now = clock(caller.server);
		if (now - LAST_PING.getOrDefault(caller.getUUID(), -100000L) < PING_COOLDOWN_TICKS)
			return 0;
		// The stamp is set before the message is sent, so only calls that pass the checks start
		// the cooldown.
		LAST_PING.put(caller.getUUID(), now);
		Component text = Component
				.literal(caller.getGameProfile().getName() + " requests a Whitelighter. Open the Orbing Menu (O) to respond.");
		receiver.sendSystemMessage(text);
		receiver.connection.send(new ClientboundSetActionBarTextPacket(text));
		receiver.playNotifySound(SoundEvents.f_144243_, SoundSource.PLAYERS, 1F, 1.5F);
		info(caller, "Your call was sent to " + receiver.getGameProfile().getName() + ".");
		return 1;
	}

	/**
	 * Drops every entry keyed by the leaving player. A summon they sent as caster is keyed by its
	 * subject and stays until it expires or respond finds the caster offline.
	 */
	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		UUID id = event.getEntity().getUUID();
		LAST_ORB.remove(id);
		LAST_PING.remove(id);
		LAST_REQUEST.remove(id);
		PLAYER_REQUESTS.remove(id);
		PET_REQUESTS.remove(id);
	}

	/**
	 * The maps are static and would otherwise outlive the server in the same process, where their
	 * stamps would be compared against a different game clock.
	 */
	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		LAST_ORB.clear();
		LAST_PING.clear();
		LAST_REQUEST.clear();
		PLAYER_REQUESTS.clear();
		PET_REQUESTS.clear();
	}
}
