/*
 * Runs the molecular power: players trigger freeze, unfreeze and combustion actions, each gated by
 * molecular level, a per-player cooldown map and a stamina spend, and a successful action reports
 * progress, plays a random animation and plays a sound. Freezing stores the entity's prior
 * gravity, AI and motion values plus its coordinates in a compound under TAG in its persistent
 * data, along with an expiry time, and adds its UUID to FROZEN. Forge events cancel living ticks,
 * impacts, attacks and interactions of frozen entities. The server tick loop re-immobilizes each
 * id in FROZEN, pins players and projectiles, and restores entities whose expiry has passed.
 */
package net.mcreator.charmed.piper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.charmed.animation.AnimationSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Molecular freezing and combustion.
 *
 * <p>The freeze mechanic applies the same represented state to players, mobs
 * and projectiles by zeroing motion and disabling/restoring AI where
 * meaningful; players and projectiles are also pinned to their original
 * coordinates every server tick. Block states are untouched. Level 1 freezes
 * or unfreezes one look-targeted entity or projectile; level 2+ can act on a
 * bounded area.</p>
 */
@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MolecularSystem {
    /**
     * Key of the compound in an entity's persistent data; its presence marks the entity as frozen
     * or recently frozen, and the other keys below live inside that compound.
     */
    private static final String TAG = "CharmedMolecularFrozen";
    private static final String END = "Until";
    private static final String GRAVITY = "OriginalNoGravity";
    private static final String AI = "OriginalNoAi";
    private static final String VX = "OriginalVx";
    private static final String VY = "OriginalVy";
    private static final String VZ = "OriginalVz";

    /**
     * Per-player time of the last successful use of each action, compared by ready() against a
     * fixed cooldown; entries are dropped on logout and on server stop.
     */
    private static final Map<UUID, Long> LAST_TARGET_FREEZE = new HashMap<>();
    private static final Map<UUID, Long> LAST_AREA_FREEZE = new HashMap<>();
    private static final Map<UUID, Long> LAST_TARGET_UNFREEZE = new HashMap<>();
    private static final Map<UUID, Long> LAST_AREA_UNFREEZE = new HashMap<>();
    private static final Map<UUID, Long> LAST_COMBUST = new HashMap<>();
    /**
     * Index of UUIDs that the server tick loop visits; the persistent TAG compound is the real
     * state, so this set is rebuilt from it in join() when entities load again.
     */
    private static final Set<UUID> FROZEN = new HashSet<>();

    private static final String[] FREEZE_SINGLE = {
            "animation.piper_quick_freeze",
            "animation.piper_freeze_hold"};
    private static final String[] FREEZE_AREA = {
            "animation.piper_double_freeze",
            "animation.piper_double_wave",
            "animation.piper_wide_freeze"};
    private static final String[] UNFREEZE_SINGLE = {
            "animation.piper_abort",
            "animation.piper_wave_right",
            "animation.piper_wave_left"};
    private static final String[] UNFREEZE_AREA = {
            "animation.piper_double_wave",
            "animation.piper_wide_freeze"};
    private static final String[] COMBUST = {
            "animation.piper_explosion_burst",
            "animation.piper_overhead_detonate",
            "animation.piper_repeated_blows",
            "animation.piper_right_sweep"};

    private MolecularSystem() {
    }

    /**
     * Picks one entry of pool with the player's random source, so repeated casts vary their
     * animation.
     */
    private static void animation(ServerPlayer player, String[] pool) {
        AnimationSystem.play(player, pool[player.m_217043_().m_188503_(pool.length)]);
    }

    private static void error(ServerPlayer player, String text) {
        player.m_213846_(Component.m_237113_(text));
    }

    /**
     * Shared clock for cooldowns and freeze expiry; every stored time and comparison in this class
     * uses the value from this call.
     */
    private static long now(MinecraftServer server) {
        return server.m_129783_().m_46467_();
    }

    /**
     * A player with no entry counts as used at -100000, far in the past, so the first cast always
     * passes; for example, with now 500 and a cooldown of 18, 500 - (-100000) is well above 18.
     */
    private static boolean ready(ServerPlayer player, Map<UUID, Long> times, int cooldown) {
        return now(player.f_8924_) - times.getOrDefault(player.m_20148_(), -100000L) >= cooldown;
    }

    private static void use(ServerPlayer player, Map<UUID, Long> times) {
        times.put(player.m_20148_(), now(player.f_8924_));
    }

    /**
     * Returns the nearest entity lying roughly along the player's line of sight within reach, or
     * null. A block ray cast first finds where the view hits a wall, and wallDistanceSq keeps
     * candidates from being picked through solid blocks. frozenOnly narrows the search to entities
     * that carry TAG.
     */
    private static Entity target(ServerPlayer player, double reach, boolean includeProjectiles,
                                 boolean frozenOnly) {
        Vec3 eye = player.m_146892_();
        Vec3 direction = player.m_20154_().m_82541_();
        Vec3 far = eye.m_82549_(direction.m_82490_(reach));
        double wallDistanceSq = player.m_9236_().m_45547_(new ClipContext(eye, far,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).m_82450_().m_82557_(eye);
        Entity best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (Entity entity : player.m_284548_().m_6249_(player, player.m_20191_().m_82400_(reach),
                e -> e.m_6084_() && (e instanceof LivingEntity
                        || includeProjectiles && e instanceof Projectile))) {
            // The caster is excluded both by the query argument and by this check.
            if (entity == player) continue;
            if (frozenOnly && !entity.getPersistentData().m_128441_(TAG)) continue;
            Vec3 point = entity.m_20191_().m_82399_();
            Vec3 relative = point.m_82546_(eye);
            double forward = relative.m_82526_(direction);
            // forward is the distance of the box centre along the view direction; anything closer
            // than 0.5 or beyond reach is skipped.
            if (forward < 0.5 || forward > reach) continue;
            double sideways = relative.m_82546_(direction.m_82490_(forward)).m_82553_();
            // sideways is the perpendicular distance from the view ray. The allowed offset is
            // max(0.75, m_20205_()/2 + 0.3): a value of 0.6 gives 0.6, so the floor of 0.75
            // applies, while 1.4 gives 1.0.
            if (sideways > Math.max(0.75, entity.m_20205_() / 2.0F + 0.3)) continue;
            // A 0.5 squared-distance margin lets an entity just in front of the wall hit still
            // count.
            if (relative.m_82556_() > wallDistanceSq + 0.5) continue;
            if (relative.m_82556_() < bestDistance) {
                best = entity;
                bestDistance = relative.m_82556_();
            }
        }
        return best;
    }

    /**
     * Freezes the single entity returned by target() within 12 blocks, projectiles included.
     * Stamina is spent only once a candidate exists, and the cooldown starts only after
     * freezeEntity accepts that candidate.
     */
    public static void freezeTarget(ServerPlayer player) {
        // A frozen caster cannot cast; each public action starts with this check.
        if (isFrozen(player)) return;
        if (CharmedPowerValues.molecular(player) < 1 || !player.m_6084_()) {
            error(player, "You do not possess molecular immobilization.");
            return;
        }
        if (!ready(player, LAST_TARGET_FREEZE, 18)) return;
        Entity hit = target(player, 12.0, true, false);
        if (hit != null && !StaminaSystem.spend(player, PowerProgression.Power.MOLECULAR)) {
            return;
        }
        if (hit == null || !freezeEntity(player, hit)) {
            error(player, "Look directly at an eligible target or projectile.");
            return;
        }
        use(player, LAST_TARGET_FREEZE);
        PowerProgression.successfulUse(player, PowerProgression.Power.MOLECULAR);
        animation(player, FREEZE_SINGLE);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_144049_,
                SoundSource.PLAYERS, 0.4F, 1.55F);
    }

    /**
     * Level 2 freezes within radius 5 and level 3 and above within radius 10. Stamina is spent
     * before scanning, while the cooldown and progress are recorded only if at least one entity
     * was frozen.
     */
    public static void freezeArea(ServerPlayer player) {
        if (isFrozen(player)) return;
        int level = CharmedPowerValues.molecular(player);
        if (level < 2 || !player.m_6084_()) {
            error(player, "Advanced freezing requires molecular level 2.");
            return;
        }
        if (!ready(player, LAST_AREA_FREEZE, 28)) return;
        if (!StaminaSystem.spend(player, PowerProgression.Power.MOLECULAR)) return;
        double radius = level == 2 ? 5.0 : 10.0;
        int hits = 0;
        for (Entity entity : player.m_284548_().m_6249_(player,
                player.m_20191_().m_82400_(radius),
                e -> e instanceof LivingEntity || e instanceof Projectile)) {
            // The query returns a box inflated by radius; this squared-distance test trims it to a
            // sphere. freezeEntity still rejects the caster and other ineligible entities.
            if (entity.m_20280_(player) <= radius * radius && freezeEntity(player, entity)) {
                hits++;
            }
        }
        if (hits == 0) {
            error(player, "Nothing eligible was caught in the freeze.");
            return;
        }
        use(player, LAST_AREA_FREEZE);
        PowerProgression.successfulUse(player, PowerProgression.Power.MOLECULAR);
        animation(player, FREEZE_AREA);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_144049_,
                SoundSource.PLAYERS, 0.55F, 1.45F);
    }

    /**
     * Unlike freezing, the target must already carry TAG, so target() is asked for frozen entities
     * only, and stamina is spent only after a valid target is found.
     */
    public static void unfreezeTarget(ServerPlayer player) {
        if (isFrozen(player)) return;
        if (CharmedPowerValues.molecular(player) < 1 || !player.m_6084_()) {
            error(player, "You do not possess molecular manipulation.");
            return;
        }
        if (!ready(player, LAST_TARGET_UNFREEZE, 10)) return;
        Entity hit = target(player, 12.0, true, true);
        if (hit == null || !hit.getPersistentData().m_128441_(TAG)) {
            error(player, "Look directly at something that is frozen.");
            return;
        }
        if (!StaminaSystem.spend(player, PowerProgression.Power.MOLECULAR)) {
            return;
        }
        unfreeze(hit);
        use(player, LAST_TARGET_UNFREEZE);
        PowerProgression.influence(player, hit, PowerProgression.Power.MOLECULAR);
        PowerProgression.successfulUse(player, PowerProgression.Power.MOLECULAR);
        animation(player, UNFREEZE_SINGLE);
        player.m_284548_().m_5594_(null, hit.m_20183_(),
                SoundEvents.f_276532_, SoundSource.PLAYERS, 0.45F, 1.75F);
    }

    /**
     * Collects frozen entities within 16 blocks first so that stamina is spent only when something
     * will be released. All are restored before influence is reported for each one.
     */
    public static void unfreezeArea(ServerPlayer player) {
        if (isFrozen(player)) return;
        if (CharmedPowerValues.molecular(player) < 2 || !player.m_6084_()) {
            error(player, "Advanced unfreezing requires molecular level 2.");
            return;
        }
        if (!ready(player, LAST_AREA_UNFREEZE, 24)) return;
        double radius = 16.0;
        java.util.List<Entity> released = new java.util.ArrayList<>();
        for (Entity entity : player.m_284548_().m_6249_(player,
                player.m_20191_().m_82400_(radius),
                e -> e.getPersistentData().m_128441_(TAG))) {
            if (entity.m_20280_(player) <= radius * radius) {
                released.add(entity);
            }
        }
        if (released.isEmpty()) {
            error(player, "Nothing frozen is nearby.");
            return;
        }
        if (!StaminaSystem.spend(player, PowerProgression.Power.MOLECULAR)) {
            return;
        }
        for (Entity entity : released) {
            unfreeze(entity);
        }
        use(player, LAST_AREA_UNFREEZE);
        for (Entity entity : released) {
            PowerProgression.influence(player, entity, PowerProgression.Power.MOLECULAR);
        }
        PowerProgression.successfulUse(player, PowerProgression.Power.MOLECULAR);
        animation(player, UNFREEZE_AREA);
        player.m_284548_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_276532_, SoundSource.PLAYERS, 0.65F, 1.7F);
    }

    /**
     * Alias that runs the single-target freeze.
     */
    public static void freeze(ServerPlayer player) {
        freezeTarget(player);
    }

    /**
     * Returns false without changing anything for the caster, an entity that fails m_6084_ or
     * passes m_5833_, a player who is a demon of level 4 or above, or a GOOD player targeted by a
     * GOOD caster. Otherwise it writes or extends the TAG state and immobilizes the target at
     * once.
     */
    private static boolean freezeEntity(ServerPlayer caster, Entity target) {
        if (target == caster || !target.m_6084_() || target.m_5833_()) {
            return false;
        }
        if (target instanceof ServerPlayer playerTarget) {
            if (CharmedPowerValues.demon(playerTarget)
                    && CharmedPowerValues.demonLevel(playerTarget) >= 4) {
                return false;
            }
            CharmedPowerValues.Alignment casterAlignment =
                    CharmedPowerValues.alignmentType(caster);
            CharmedPowerValues.Alignment targetAlignment =
                    CharmedPowerValues.alignmentType(playerTarget);
            if (casterAlignment == CharmedPowerValues.Alignment.GOOD
                    && targetAlignment == CharmedPowerValues.Alignment.GOOD) {
                return false;
            }
        }
        // Default freeze length is 100 units of now(); a demon player of exactly level 3 is held
        // for only 30.
        int duration = 100;
        if (target instanceof ServerPlayer playerTarget
                && CharmedPowerValues.demon(playerTarget)
                && CharmedPowerValues.demonLevel(playerTarget) == 3) {
            duration = 30;
        }
        long expires = now(caster.f_8924_) + duration;
        CompoundTag tag = target.getPersistentData();
        // Prior gravity, AI, motion and position are saved only on the first freeze, so freezing
        // again keeps the original values that unfreeze() will restore, not the zeroed ones.
        if (!tag.m_128441_(TAG)) {
            CompoundTag saved = new CompoundTag();
            saved.m_128379_(GRAVITY, target.m_20068_());
            if (target instanceof Mob mob) saved.m_128379_(AI, mob.m_21525_());
            Vec3 movement = target.m_20184_();
            saved.m_128347_(VX, movement.f_82479_);
            saved.m_128347_(VY, movement.f_82480_);
            saved.m_128347_(VZ, movement.f_82481_);
            saved.m_128347_("X", target.m_20185_());
            saved.m_128347_("Y", target.m_20186_());
            saved.m_128347_("Z", target.m_20189_());
            saved.m_128356_(END, expires);
            tag.m_128365_(TAG, saved);
        } else {
            // Refreezing never shortens a freeze: with a stored end of 1200 and a new expiry of
            // 1100, the end stays 1200, while a stored 1050 becomes 1100.
            tag.m_128469_(TAG).m_128356_(END, Math.max(
                    tag.m_128469_(TAG).m_128454_(END), expires));
        }
        FROZEN.add(target.m_20148_());
        PowerProgression.influence(caster, target, PowerProgression.Power.MOLECULAR);
        immobilize(target);
        return true;
    }

    /**
     * Applied at freeze time and again each tick while frozen, since other game logic could
     * otherwise change motion or state between ticks.
     */
    private static void immobilize(Entity target) {
        target.m_20256_(Vec3.f_82478_);
        target.m_20242_(true);
        if (target instanceof Mob mob) mob.m_21557_(true);
        if (target instanceof Creeper creeper) creeper.m_32283_(0);
    }

    /**
     * False when m_5776_ reports true for the level, when TAG is absent, or when the stored end
     * has already passed. An expired tag can therefore still be present until the tick loop or
     * join() removes it.
     */
    public static boolean isFrozen(Entity target) {
        if (target.m_9236_().m_5776_()
                || !target.getPersistentData().m_128441_(TAG)) {
            return false;
        }
        MinecraftServer server = target.m_20194_();
        return server != null && target.getPersistentData().m_128469_(TAG)
                .m_128454_(END) > now(server);
    }

    /**
     * Writes back the saved gravity, AI flag and motion, then removes TAG and the FROZEN entry. It
     * does nothing when no TAG is present, so repeated calls are harmless.
     */
    private static void unfreeze(Entity target) {
        if (!target.getPersistentData().m_128441_(TAG)) return;
        CompoundTag state = target.getPersistentData().m_128469_(TAG);
        target.m_20242_(state.m_128471_(GRAVITY));
        if (target instanceof Mob mob) mob.m_21557_(state.m_128471_(AI));
        target.m_20256_(new Vec3(state.m_128459_(VX),
                state.m_128459_(VY), state.m_128459_(VZ)));
        target.getPersistentData().m_128473_(TAG);
        FROZEN.remove(target.m_20148_());
    }

    /**
     * Entities that left loaded areas were dropped from FROZEN by the tick loop but kept their
     * tag. On loading again, they rejoin the set if their time has not ended, or are restored if
     * it has.
     */
    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_()
                && event.getEntity().getPersistentData().m_128441_(TAG)) {
            Entity entity = event.getEntity();
            if (isFrozen(entity)) FROZEN.add(entity.m_20148_());
            else unfreeze(entity);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (isFrozen(entity)) {
            immobilize(entity);
            // Cancelling the living tick stops the entity's own update for this tick while it
            // stays frozen.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void impact(ProjectileImpactEvent event) {
        if (isFrozen(event.getProjectile())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void attacks(AttackEntityEvent event) {
        if (isFrozen(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void interacts(PlayerInteractEvent event) {
        // Only cancelable interaction events are cancelled, because some PlayerInteractEvent
        // subtypes cannot be cancelled.
        if (isFrozen(event.getEntity()) && event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs once per server tick in the END phase. It iterates over a copy of FROZEN because
     * unfreeze() and the removal of missing ids change the set during the loop.
     */
    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (UUID id : new java.util.ArrayList<>(FROZEN)) {
            Entity target = findEntity(server, id);
            // An id with no loaded entity is dropped from the index only; its tag stays on the
            // entity for join() to handle.
            if (target == null) {
                FROZEN.remove(id);
                continue;
            }
            if (!isFrozen(target)) {
                unfreeze(target);
                continue;
            }
            immobilize(target);
            if (target instanceof ServerPlayer p) {
                CompoundTag state = p.getPersistentData().m_128469_(TAG);
                double x = state.m_128459_("X");
                double y = state.m_128459_("Y");
                double z = state.m_128459_("Z");
                // Players are teleported back only when they drift more than 0.005 by m_82531_,
                // which avoids resending a position every tick when they have not moved.
                if (p.m_20182_().m_82531_(x, y, z) > 0.005) {
                    p.f_8906_.m_9774_(x, y, z, p.m_146908_(), p.m_146909_());
                }
            } else if (target instanceof Projectile) {
                CompoundTag state = target.getPersistentData().m_128469_(TAG);
                target.m_6034_(state.m_128459_("X"), state.m_128459_("Y"), state.m_128459_("Z"));
            }
        }
    }

    /**
     * Online players are checked first, then each loaded level in turn; returns null if the id is
     * not loaded anywhere.
     */
    private static Entity findEntity(MinecraftServer server, UUID id) {
        ServerPlayer player = server.m_6846_().m_11259_(id);
        if (player != null) return player;
        for (net.minecraft.server.level.ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_8791_(id);
            if (entity != null) return entity;
        }
        return null;
    }

    /**
     * Restores the player's own freeze on logout and drops their cooldown entries so the static
     * maps do not keep departed players.
     */
    @SubscribeEvent
    public static void disconnect(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            unfreeze(player);
            UUID id = player.m_20148_();
            LAST_TARGET_FREEZE.remove(id);
            LAST_AREA_FREEZE.remove(id);
            LAST_TARGET_UNFREEZE.remove(id);
            LAST_AREA_UNFREEZE.remove(id);
            LAST_COMBUST.remove(id);
        }
    }

    /**
     * The maps are static and outlive a single server run, so they are cleared when the server
     * stops.
     */
    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        FROZEN.clear();
        LAST_TARGET_FREEZE.clear();
        LAST_AREA_FREEZE.clear();
        LAST_TARGET_UNFREEZE.clear();
        LAST_AREA_UNFREEZE.clear();
        LAST_COMBUST.clear();
    }

    /**
     * Molecular combustion, level 2 and above. A targeted projectile is
     * usually destroyed, otherwise sent back along the caster's view. Any
     * other target releases a small blast around itself that damages nearby
     * living entities and destroys or redirects projectiles; level 3 and above
     * widens and strengthens the blast. Blocks are not damaged.
     */
    public static void combustion(ServerPlayer player) {
        if (isFrozen(player)) return;
        int level = CharmedPowerValues.molecular(player);
        if (level < 2 || !player.m_6084_()) {
            error(player, "Molecular combustion requires level 2.");
            return;
        }
        // Unlike the freeze actions, the cooldown here is recorded right after stamina is spent,
        // whatever happens to the target.
        if (!ready(player, LAST_COMBUST, 35)) return;
        Entity hit = target(player, 12.0, true, false);
        if (hit == null) {
            error(player, "Look toward a target or incoming projectile.");
            return;
        }
        if (!StaminaSystem.spend(player, PowerProgression.Power.MOLECULAR)) return;
        use(player, LAST_COMBUST);
        animation(player, COMBUST);
        if (hit instanceof Projectile projectile) {
            PowerProgression.successfulUse(player, PowerProgression.Power.MOLECULAR);
            // A targeted projectile has an 85% chance of being removed; otherwise its motion is
            // set to 1.9 along the caster's view and it is credited to the caster through
            // influence.
            if (player.m_217043_().m_188501_() < 0.85F) {
                smokeFlame(player.m_284548_(), projectile.m_20182_(), 24);
                projectile.m_146870_();
            } else {
                Vec3 reflected = player.m_20154_().m_82541_().m_82490_(1.9);
                projectile.m_20256_(reflected);
                PowerProgression.influence(player, projectile, PowerProgression.Power.MOLECULAR);
                projectile.f_19812_ = true;
                smokeFlame(player.m_284548_(), projectile.m_20182_(), 6);
            }
            return;
        }
        // Level 2 uses radius 1.8 with 5 damage, and level 3 and above uses 3.5 with 8. The query
        // box is 2 * radius wide around the target's centre, and the squared-distance test trims
        // it to a sphere that includes the target itself but never the caster.
        double radius = level >= 3 ? 3.5 : 1.8;
        Vec3 center = hit.m_20191_().m_82399_();
        for (LivingEntity victim : player.m_284548_().m_45976_(LivingEntity.class,
                net.minecraft.world.phys.AABB.m_165882_(center, radius * 2.0, radius * 2.0, radius * 2.0))) {
            if (victim == player || victim.m_20238_(center) > radius * radius) continue;
            PowerProgression.damage(player, victim, PowerProgression.Power.MOLECULAR,
                    player.m_269291_().m_269425_(), level >= 3 ? 8.0F : 5.0F);
        }
        smokeFlame(player.m_284548_(), center, 36);
        player.m_284548_().m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.8F, 1.15F);
        // Projectiles within the same sphere are each removed with an 85% chance, otherwise sent
        // along the caster's view at 1.75.
        for (Projectile projectile : player.m_284548_().m_45976_(Projectile.class,
                net.minecraft.world.phys.AABB.m_165882_(center, radius * 2.0, radius * 2.0, radius * 2.0))) {
            if (projectile.m_20238_(center) > radius * radius) continue;
            if (player.m_217043_().m_188501_() < 0.85F) {
                smokeFlame(player.m_284548_(), projectile.m_20182_(), 9);
                projectile.m_146870_();
            } else {
                Vec3 direction = player.m_20154_().m_82541_();
                projectile.m_20256_(direction.m_82490_(1.75));
                PowerProgression.influence(player, projectile, PowerProgression.Power.MOLECULAR);
                projectile.f_19812_ = true;
            }
        }
    }

    /**
     * The second burst uses a third of count with a floor of 4: 24 gives 8, 36 gives 12, and 6 or
     * 9 give 4.
     */
    private static void smokeFlame(net.minecraft.server.level.ServerLevel level, Vec3 at, int count) {
        level.m_8767_(ParticleTypes.f_123762_, at.f_82479_, at.f_82480_, at.f_82481_, count, 0.42, 0.48, 0.42, 0.07);
        level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_, at.f_82481_, Math.max(4, count / 3),
                0.35, 0.35, 0.35, 0.055);
    }
}
