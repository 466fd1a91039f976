/*
 * Implements the telekinesis power for server players in three forms: a push that shoves living
 * entities, projectiles and dropped items ahead of the caster; a block lift that swaps a world
 * block for a floating display entity and later hurls it; and an entity grab that pins a mob,
 * player or projectile in front of the caster until it is thrown or expires. The public entry
 * points check tier, cooldown and stamina, then record state in static maps keyed by UUID. The
 * Forge tick handlers move held entities, held blocks and flying debris every tick. Holds and
 * flights end through timeOut, releaseBlock and endFlight, which restore saved gravity, physics
 * and AI flags or drop the block as an item. Logout, dimension change, death and server stop run
 * the same teardown.
 */
package net.mcreator.charmed.telekinesis;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.charmed.animation.AnimationSystem;
import net.mcreator.charmed.conjuration.ConjurationData;
import net.mcreator.charmed.orbing.OrbingParticles;
import net.mcreator.charmed.piper.CharmedPowerValues;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus, so the SubscribeEvent methods receive player ticks, level
 * ticks, projectile impacts and player lifecycle events; all state below is static and shared by
 * every level on the server.
 */
@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TelekinesisSystem {
    /**
     * Lifetime of both entity holds and block holds, in game ticks; at the usual 20 ticks per
     * second this is the five seconds the hold messages promise.
     */
    private static final int HOLD_TICKS = 100;
    /**
     * Active entity grabs, keyed by caster UUID; a caster has at most one, because pressing grab
     * again while holding throws instead of grabbing.
     */
    private static final Map<UUID, Hold> HOLDS = new HashMap<>();
    /**
     * Reverse index of HOLDS, from held entity UUID to caster UUID; canAffect reads it so a held
     * entity cannot be pushed, aimed at or grabbed again, and the impact handler uses it to cancel
     * hits by held projectiles.
     */
    private static final Map<UUID, UUID> HELD_BY = new HashMap<>();
    /**
     * Last-use game times per caster for push, grab and block lift; only ready reads and writes
     * these.
     */
    private static final Map<UUID, Long> LAST_PUSH = new HashMap<>();
    private static final Map<UUID, Long> LAST_GRAB = new HashMap<>();
    private static final Map<UUID, Long> LAST_BLOCK = new HashMap<>();
    /**
     * Active block lifts keyed by caster UUID; each one points at the display entity that shows
     * the lifted block.
     */
    private static final Map<UUID, BlockHold> BLOCK_HOLDS = new HashMap<>();
    /**
     * Steered flights of thrown items and blocks, keyed by the flying entity's UUID, which lets
     * throwDroppedItems skip items already in flight.
     */
    private static final Map<UUID, DebrisFlight> DEBRIS = new HashMap<>();
    /**
     * A flight still running this many ticks after it began is ended without impact, so an object
     * that never reaches its destination still lands.
     */
    private static final int DEBRIS_LIFETIME_TICKS = 35;

    /**
     * Per-flight state that debrisTick reads every tick; the gravity and physics flags are
     * captured in the constructor, before trackDebris switches them off, so endFlight can restore
     * them on dropped items.
     */
    private static final class DebrisFlight {
        final UUID projectileId, casterId, targetId;
        final Vec3 targetPoint;
        final ServerLevel level;
        final boolean thrownBlock;
        final BlockState blockState;
        final boolean oldNoGravity, oldNoPhysics;
        final long expiry;
        int age;

        DebrisFlight(Entity projectile, ServerPlayer caster, Entity target, Vec3 destination,
                boolean block, BlockState state) {
            this.projectileId = projectile.m_20148_();
            this.casterId = caster.m_20148_();
            // A null target means the flight steers toward the fixed targetPoint for its whole
            // life.
            this.targetId = target == null ? null : target.m_20148_();
            this.targetPoint = destination;
            this.level = caster.m_284548_();
            this.thrownBlock = block;
            this.blockState = state;
            this.oldNoGravity = projectile.m_20068_();
            this.oldNoPhysics = projectile.f_19794_;
            // Absolute game time of the forced end, taken from the caster's level when the flight
            // is created.
            this.expiry = level.m_46467_() + DEBRIS_LIFETIME_TICKS;
        }
    }

    /**
     * Snapshot of the grabbed entity's flags from before the grab, restored by restore; oldNoAi
     * can only be true for a Mob whose AI was already off, and every other entity records false.
     */
    private record Hold(
        UUID targetId, ServerLevel level, long deadline, boolean projectile,
        boolean oldNoGravity, boolean oldNoPhysics, boolean oldNoAi
    ) {}
    /**
     * originalPosition is the centre of the lifted block's former cell, used as the drop point
     * when the display is gone or stands in an unloaded chunk.
     */
    private record BlockHold(UUID displayId, ServerLevel level, BlockState state, Vec3 originalPosition, long deadline) {}

    /**
     * Animation ids handed to AnimationSystem.play, from which gesture picks one at random; these
     * play on the tier-one push.
     */
    private static final String[] SMALL_GESTURES = {
        "animation.prue_nod_sharp", "animation.prue_telekinetic_flick",
        "animation.prue_gaze_snap_left", "animation.prue_gaze_snap_right"
    };
    /**
     * Played on the wide push and on every throw.
     */
    private static final String[] WIDE_GESTURES = {
        "animation.prue_telekinetic_shove", "animation.prue_double_shove",
        "animation.prue_telekinetic_flick"
    };
    /**
     * Played when an entity is grabbed or a block is lifted.
     */
    private static final String[] GRAB_GESTURES = {
        "animation.prue_telekinetic_pull", "animation.prue_look_up_lift",
        "animation.prue_telekinesis_eyes"
    };

    private TelekinesisSystem() {}

    /**
     * Tier 1 unlocks push, tier 2 block lifting and the wide push, tier 3 entity grabbing.
     */
    public static int tier(ServerPlayer player) {
        // Clamps the configured value into 0..3, so 5 becomes 3 and -1 becomes 0.
        return Math.max(0, Math.min(3, CharmedPowerValues.telekinesis(player)));
    }

    private static void message(ServerPlayer player, String text) {
        // The true flag shows the text above the hotbar instead of in chat.
        player.m_5661_(Component.m_237113_(text), true);
    }

    private static void gesture(ServerPlayer player, String[] options) {
        // Picks a uniform index into options with the level's random source; options must not be
        // empty.
        String animation = options[player.m_284548_().m_213780_().m_188503_(options.length)];
        AnimationSystem.play(player, animation);
    }

    private static void particles(ServerLevel level, Vec3 center, int amount) {
        // The base burst uses a third of amount, at least one; amount 6 gives 2 particles and no
        // second burst.
        level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_, center.f_82481_,
                Math.max(1, amount / 3), 0.28, 0.30, 0.28, 0.07);
        // Only large bursts add the second particle type, so amount 12 gives 4 base particles plus
        // 1 extra.
        if (amount >= 12) {
            level.m_8767_(ParticleTypes.f_123759_, center.f_82479_, center.f_82480_, center.f_82481_,
                    Math.max(1, amount / 8), 0.20, 0.20, 0.20, 0.035);
        }
    }

    private static boolean telekineticOrbing(ServerPlayer caster) {
        // Blue orb visuals replace wind ones when the caster has any telekinesis and either an
        // orbing value of at least 3 or the charmed_elder entity tag.
        return tier(caster) > 0 && (CharmedPowerValues.orbing(caster) >= 3
                || caster.m_19880_().contains("charmed_elder"));
    }

    private static void objectParticles(ServerPlayer caster, Vec3 center, int amount) {
        if (telekineticOrbing(caster)) {
            // Orb count is a third of amount with a floor of two, so 7 gives 2 orbs and 30 gives
            // 10.
            caster.m_284548_().m_8767_(OrbingParticles.BLUE_ORB, center.f_82479_, center.f_82480_,
                    center.f_82481_, Math.max(2, amount / 3), 0.28, 0.28, 0.28, 0.035);
        } else {
            particles(caster.m_284548_(), center, amount);
        }
    }

    /**
     * Draws a line of particles from start toward destination, each one launched along the line;
     * with a count of 0, sendParticles treats the three offsets as a direction and the last
     * argument as speed.
     */
    private static void windStream(ServerLevel level, Vec3 start, Vec3 destination) {
        Vec3 span = destination.m_82546_(start);
        double length = span.m_82553_();
        // Skips spans shorter than 0.1, which would also make the normalisation below divide by a
        // near-zero length.
        if (length < 0.1) return;
        Vec3 direction = span.m_82490_(1.0 / length);
        // Horizontal perpendicular to the line, used to sway the points sideways.
        Vec3 side = new Vec3(-direction.f_82481_, 0.0, direction.f_82479_);
        // About one point per 0.36 blocks, clamped to 3..24; a 5-block span gives (int) 14.0 = 14
        // points, and a 20-block span is capped at 24.
        int steps = Math.min(24, Math.max(3, (int) (length * 2.8)));
        for (int step = 1; step <= steps; step++) {
            double t = (double) step / steps;
            // Sideways wobble of at most 0.16 blocks; the outer sine factor is zero at t = 1, so
            // the last point lands exactly on the destination.
            double drift = Math.sin(t * Math.PI * 3.0) * 0.16 * Math.sin(t * Math.PI);
            Vec3 point = start.m_82549_(span.m_82490_(t)).m_82549_(side.m_82490_(drift));
            level.m_8767_(ParticleTypes.f_123796_, point.f_82479_, point.f_82480_, point.f_82481_,
                    0, direction.f_82479_ * 0.095, direction.f_82480_ * 0.095,
                    direction.f_82481_ * 0.095, 1.0);
        }
    }

    /**
     * Tests a box in the caster's horizontal frame, measured from the feet: up to 5 blocks ahead,
     * within 1.5 sideways and strictly under 2.75 vertically; anything level with or behind the
     * caster (depth 0 or less) is excluded.
     */
    private static boolean inWideArea(ServerPlayer caster, Vec3 center, Vec3 forward, Vec3 right) {
        Vec3 offset = center.m_82546_(caster.m_20182_());
        double depth = offset.m_82526_(forward);
        // Only the absolute value of this projection is used, so the sign of right does not
        // matter.
        double across = offset.m_82526_(right);
        return depth > 0.0 && depth <= 5.0 && Math.abs(across) <= 1.5
                && Math.abs(offset.f_82480_) < 2.75;
    }

    private static boolean canAffect(ServerPlayer caster, Entity entity) {
        // Dead entities, the caster and anything already held by any caster are never valid
        // targets.
        if (!entity.m_6084_() || entity == caster || HELD_BY.containsKey(entity.m_20148_())) return false;
        if (entity instanceof ServerPlayer other) {
            // Players are affected only while the server allows PvP and they are in neither
            // spectator nor creative mode.
            return !other.m_5833_() && !other.m_7500_() && caster.f_8924_.m_129799_();
        }
        return true;
    }

    /**
     * Checks and claims a cooldown in one call; on success it stores now, so a caller that fails
     * afterwards (for example on stamina) has still used up its cooldown.
     */
    private static boolean ready(Map<UUID, Long> cooldown, ServerPlayer player, int ticks) {
        long now = player.m_284548_().m_46467_();
        // The default of Long.MIN_VALUE / 2 lets the first use pass without the subtraction below
        // overflowing.
        long previous = cooldown.getOrDefault(player.m_20148_(), Long.MIN_VALUE / 2);
        // With 8 ticks and a last use at time 100, time 107 is refused (7 < 8) and time 108
        // passes.
        if (now - previous < ticks) return false;
        cooldown.put(player.m_20148_(), now);
        return true;
    }

    /**
     * Turns yaw into a unit vector in the XZ plane and ignores pitch, so push boxes stay level
     * when the caster looks up or down; yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
     */
    private static Vec3 horizontalFacing(ServerPlayer player) {
        double rad = Math.toRadians(player.m_146908_());
        return new Vec3(-Math.sin(rad), 0.0, Math.cos(rad));
    }

    /**
     * Returns the valid entity nearest along the caster's view ray within range, or null when none
     * qualifies.
     */
    private static Entity aimedTarget(ServerPlayer player, boolean allowProjectile, double range) {
        ServerLevel level = player.m_284548_();
        Vec3 eye = player.m_146892_();
        Vec3 direction = player.m_20154_().m_82541_();
        Entity best = null;
        double closest = Double.POSITIVE_INFINITY;
        // Searches the caster's box grown by range + 2, so entities whose centre sits at the edge
        // of range are still found.
        for (Entity candidate : level.m_45976_(Entity.class,
                player.m_20191_().m_82400_(range + 2.0))) {
            // Operator precedence groups this as living, or projectile when projectiles are
            // allowed; any other entity type is skipped.
            if (!canAffect(player, candidate)
                    || !(candidate instanceof LivingEntity
                    || allowProjectile && candidate instanceof Projectile)) continue;
            Vec3 center = candidate.m_20191_().m_82399_();
            Vec3 offset = center.m_82546_(eye);
            // Distance of the candidate's centre projected onto the ray; zero or negative means
            // beside or behind the eye.
            double along = offset.m_82526_(direction);
            if (along <= 0.0 || along > range) continue;
            Vec3 nearest = eye.m_82549_(direction.m_82490_(along));
            // Hit radius around the ray is half the width plus 0.45, never below 0.75: width 0.6
            // gives 0.75 and width 1.4 gives 1.15; it is compared squared to avoid a square root.
            double tolerance = Math.max(0.75, candidate.m_20205_() / 2.0 + 0.45);
            if (nearest.m_82557_(center) > tolerance * tolerance) continue;
            // Any collision block between the eye and the centre disqualifies the candidate, so
            // nothing is picked through walls.
            if (level.m_45547_(new ClipContext(eye, center, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player)).m_6662_() != HitResult.Type.MISS) continue;
            // The smallest distance along the ray wins, not the smallest distance from the ray.
            if (along < closest) {
                closest = along;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Fireball-type projectiles apply their stored acceleration every tick; rewriting it as 0.1
     * times the new direction makes that acceleration follow the new heading instead of the old
     * one.
     */
    private static void redirectAcceleration(Projectile projectile, Vec3 direction) {
        if (projectile instanceof AbstractHurtingProjectile fireball) {
            fireball.f_36813_ = direction.f_82479_ * 0.1;
            fireball.f_36814_ = direction.f_82480_ * 0.1;
            fireball.f_36815_ = direction.f_82481_ * 0.1;
        }
    }

    private static void pushEntity(ServerPlayer caster, Entity target, double strength, boolean projectile) {
        PowerProgression.influence(caster, target, PowerProgression.Power.TELEKINESIS);
        Vec3 forward = caster.m_20154_().m_82541_();
        // Velocity for non-projectiles: look direction times strength plus a small lift; strength
        // 1.9 looking level gives 1.9 horizontal and 0.18 vertical.
        Vec3 impulse = forward.m_82490_(strength).m_82520_(0.0, projectile ? 0.08 : 0.18, 0.0);
        // When the projectile flag is set but the target is not a Projectile, it falls through to
        // the velocity branch.
        if (projectile && target instanceof Projectile p) {
            // Projectiles are re-owned by the caster and relaunched along the full look direction,
            // pitch included, with strength as speed and no spread.
            p.m_5602_(caster);
            p.m_6686_(forward.f_82479_, forward.f_82480_, forward.f_82481_, (float) strength, 0.0F);
            redirectAcceleration(p, forward);
        } else {
            // Velocity is replaced, not added, so the target's previous motion is discarded.
            target.m_20256_(impulse);
            // These two flags mark the velocity change so it reaches clients; fall distance is
            // reset so the push does not add to pending fall damage.
            target.f_19812_ = true;
            target.f_19864_ = true;
            if (target instanceof LivingEntity living) living.f_19789_ = 0.0F;
        }
        // The wind line runs from the caster's eye to the target's centre.
        windStream(caster.m_284548_(), caster.m_146892_(), target.m_20191_().m_82399_());
        particles(caster.m_284548_(), target.m_20191_().m_82399_(), 6);
    }

    /**
     * Chooses the living entity in the wide box that thrown items fly toward during a wide push;
     * it does not decide which entities get pushed.
     */
    private static Entity mainWideTarget(ServerPlayer caster, Vec3 forward, Vec3 right) {
        Entity best = null;
        double bestScore = Double.POSITIVE_INFINITY;
        ServerLevel level = caster.m_284548_();
        for (LivingEntity entity : level.m_45976_(LivingEntity.class,
                caster.m_20191_().m_82377_(6.0, 3.5, 6.0))) {
            // Uses the same filters as the push loop: affectable, inside the wide box, and in
            // plain sight below.
            if (!canAffect(caster, entity) || !inWideArea(caster,
                    entity.m_20191_().m_82399_(), forward, right)) continue;
            Vec3 center = entity.m_20191_().m_82399_();
            if (level.m_45547_(new ClipContext(caster.m_146892_(), center,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster))
                    .m_6662_() != HitResult.Type.MISS) continue;
            // A target 0.5 off-centre at distance 4 scores 1.5 + 0.4 = 1.9, while one dead centre
            // at distance 5 scores 0.5 and is chosen.
            Vec3 offset = center.m_82546_(caster.m_146892_());
            double lateral = Math.abs(offset.m_82526_(right));
            // Reward central targets first, then nearness.
            double score = lateral * 3.0 + offset.m_82553_() * 0.10;
            if (score < bestScore) {
                bestScore = score;
                best = entity;
            }
        }
        return best;
    }

    /**
     * Decides whether the block at position may be lifted; blockGrabOrThrow calls it both before
     * and after the Forge break event.
     */
    private static boolean safeToLiftBlock(ServerPlayer caster, BlockPos position) {
        ServerLevel level = caster.m_284548_();
        // Chunk must be loaded, and the caster must be allowed to interact and build here.
        if (!level.m_46749_(position)
                || !level.m_7966_(caster, position)
                || !caster.m_36326_()) {
            return false;
        }
        // Positions recorded in ConjurationData are refused.
        if (ConjurationData.get(level.m_7654_()).at(level, position) != null) return false;
        BlockState state = level.m_8055_(position);
        // Negative hardness means unbreakable; the block must also be strictly softer than the
        // reference block stored in obsidian.
        float hardness = state.m_60800_(level, position);
        float obsidian = Blocks.f_50080_.m_49966_().m_60800_(level, position);
        // Air, blocks whose collision test fails, blocks holding fluid and any block with a block
        // entity are refused.
        if (state.m_60795_() || hardness < 0.0f || hardness >= obsidian
                || !state.m_60838_(level, position) || !state.m_60819_().m_76178_()
                || level.m_7702_(position) != null || state.m_155947_()) return false;
        // Twelve specific block types are refused on top of the hardness rule.
        return !state.m_60713_(Blocks.f_50258_) && !state.m_60713_(Blocks.f_50257_)
                && !state.m_60713_(Blocks.f_50142_) && !state.m_60713_(Blocks.f_50110_)
                && !state.m_60713_(Blocks.f_50040_) && !state.m_60713_(Blocks.f_50752_)
                && !state.m_60713_(Blocks.f_50375_) && !state.m_60713_(Blocks.f_50677_)
                && !state.m_60713_(Blocks.f_50678_) && !state.m_60713_(Blocks.f_50272_)
                && !state.m_60713_(Blocks.f_50448_) && !state.m_60713_(Blocks.f_50447_);
    }

    /**
     * Starts a steered flight for a dropped item (thrownBlock false, no block state) toward
     * destination, following target when one is given.
     */
    private static void trackDebris(ServerPlayer caster, Entity target, Entity projectile,
            Vec3 destination) {
        PowerProgression.influence(caster, projectile, PowerProgression.Power.TELEKINESIS);
        DebrisFlight f = new DebrisFlight(projectile, caster, target, destination, false, null);
        DEBRIS.put(projectile.m_20148_(), f);
        // The debris flies without gravity or physics until its flight ends. It leaves the ground,
        // so the flight's ground check does not end it before the lift.
        projectile.m_20242_(true);
        projectile.f_19794_ = true;
        projectile.m_6853_(false);
        projectile.m_20256_(Vec3.f_82478_);
        projectile.f_19812_ = true;
        // A 40-tick pickup delay so the item cannot be collected while it flies.
        if (projectile instanceof ItemEntity drop) drop.m_32010_(40);
        if (telekineticOrbing(caster)) {
            objectParticles(caster, projectile.m_20191_().m_82399_(), 12);
        } else {
            windStream(caster.m_284548_(), projectile.m_20182_(), destination);
        }
    }

    /**
     * One key both lifts and throws: if the caster already holds a block it is thrown, otherwise
     * the block under the crosshair is lifted.
     */
    public static void blockGrabOrThrow(ServerPlayer caster) {
        if (MolecularSystem.isFrozen(caster)) return;
        // Block lifting needs tier 2 and a living caster who is not a spectator.
        if (tier(caster) < 2 || !caster.m_6084_() || caster.m_5833_()) return;
        BlockHold existing = BLOCK_HOLDS.get(caster.m_20148_());
        if (existing != null) {
            throwHeldBlock(caster, existing);
            return;
        }
        // A caster can hold an entity or a block, never both at once.
        if (HOLDS.containsKey(caster.m_20148_())) {
            message(caster, "Release the held entity before lifting a block.");
            return;
        }
        // The 12-tick cooldown is claimed before the raycast, so a miss still starts it.
        if (!ready(LAST_BLOCK, caster, 12)) return;
        ServerLevel level = caster.m_284548_();
        Vec3 eye = caster.m_146892_();
        Vec3 reach = eye.m_82549_(caster.m_20154_().m_82490_(8.0));
        // Uses the OUTLINE shape so blocks are targeted by their selection box, up to 8 blocks
        // from the eye.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, reach,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, caster));
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            message(caster, "Look at a solid block within 8 blocks.");
            return;
        }
        BlockPos position = hit.m_82425_();
        // Blocks that have no item form are refused, since releaseBlock and endFlight could not
        // give them back.
        if (!safeToLiftBlock(caster, position) || level.m_8055_(position).m_60734_()
                .m_5456_() == Items.f_41852_) {
            message(caster, "This block cannot be lifted.");
            return;
        }
        // Fires the Forge block-break event as the caster in their current game mode; -1 means a
        // handler cancelled it. Safety is checked again because handlers may have changed the
        // block.
        if (ForgeHooks.onBlockBreakEvent(level, caster.f_8941_.m_9290_(), caster, position) == -1
                || !safeToLiftBlock(caster, position)) {
            message(caster, "Block lifting was denied.");
            return;
        }
        // The state is read again after the event, so the state stored in the hold is the one
        // actually removed.
        BlockState state = level.m_8055_(position);
        // A block display entity stands in for the lifted block.
        Display.BlockDisplay visual = EntityType.f_268573_.m_20615_(level);
        if (visual == null) return;
        CompoundTag tag = new CompoundTag();
        // The display's own saved data is round-tripped with the block state and a -0.5
        // translation on every axis, which centres the rendered cube on the entity position.
        visual.m_20240_(tag);
        tag.m_128365_("block_state", NbtUtils.m_129202_(state));
        CompoundTag transform = new CompoundTag();
        ListTag offset = new ListTag();
        offset.add(FloatTag.m_128566_(-0.5F));
        offset.add(FloatTag.m_128566_(-0.5F));
        offset.add(FloatTag.m_128566_(-0.5F));
        transform.m_128365_("translation", offset);
        tag.m_128365_("transformation", transform);
        visual.m_20258_(tag);
        visual.m_20242_(true);
        visual.m_20049_("charmed_telekinesis_block");
        // The display starts at the centre of the block's cell, matching the translation above.
        Vec3 origin = Vec3.m_82512_(position);
        visual.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, 0.0F, 0.0F);
        // Stamina is spent before the block is removed from the world.
        if (!StaminaSystem.spend(caster, PowerProgression.Power.TELEKINESIS)) return;
        // Removes the block without drops; if the world refuses, the lift stops and the block
        // stays in place.
        if (!level.m_7471_(position, false)) return;
        // If the display cannot be spawned, the block is put back, but only when its cell is still
        // air.
        if (!level.m_7967_(visual)) {
            if (level.m_8055_(position).m_60795_()) level.m_46597_(position, state);
            return;
        }
        // The hold lasts HOLD_TICKS from now; tickHeldBlock moves the display from the next player
        // tick on.
        BLOCK_HOLDS.put(caster.m_20148_(), new BlockHold(visual.m_20148_(), level, state, origin, level.m_46467_() + HOLD_TICKS));
        PowerProgression.influence(caster, visual, PowerProgression.Power.TELEKINESIS);
        PowerProgression.successfulUse(caster, PowerProgression.Power.TELEKINESIS);
        gesture(caster, GRAB_GESTURES);
        if (telekineticOrbing(caster)) {
            objectParticles(caster, origin, 14);
        } else {
            // Wind runs from the block toward the hold point 2.4 blocks in front of the eye.
            windStream(level, origin, eye.m_82549_(caster.m_20154_().m_82490_(2.4)));
        }
        message(caster, "Block held. Aim and press N to throw within five seconds.");
    }

    /**
     * Converts a block hold into a debris flight toward an aimed living target or a point 22
     * blocks ahead.
     */
    private static void throwHeldBlock(ServerPlayer caster, BlockHold hold) {
        Entity visual = hold.level().m_8791_(hold.displayId());
        // Any invalid state, expiry included, drops the block as an item instead of throwing it.
        if (tier(caster) < 2 || !caster.m_6084_() || caster.m_284548_() != hold.level()
                || hold.level().m_46467_() >= hold.deadline()
                || visual == null || !visual.m_6084_()) {
            releaseBlock(caster.m_20148_(), hold);
            return;
        }
        // The hold is removed before the flight starts, so tickHeldBlock stops moving the display
        // and debrisTick takes over.
        BLOCK_HOLDS.remove(caster.m_20148_());
        LivingEntity target = null;
        // Only living entities can be aimed at here, within 22 blocks.
        Entity aimed = aimedTarget(caster, false, 22.0);
        if (aimed instanceof LivingEntity living) target = living;
        Vec3 destination = target != null ? target.m_20191_().m_82399_()
                : caster.m_146892_().m_82549_(caster.m_20154_().m_82541_().m_82490_(22.0));
        // thrownBlock true plus the stored state let endFlight discard the display and return the
        // block as an item.
        DebrisFlight flight = new DebrisFlight(visual, caster, target, destination, true, hold.state());
        DEBRIS.put(visual.m_20148_(), flight);
        // Continues the progression influence begun at lift time, so the display's later hits
        // belong to the same use.
        PowerProgression.continueInfluence(caster, visual, PowerProgression.Power.TELEKINESIS);
        visual.m_20256_(Vec3.f_82478_);
        visual.f_19794_ = true;
        if (telekineticOrbing(caster)) {
            objectParticles(caster, visual.m_20191_().m_82399_(), 16);
        } else {
            windStream(hold.level(), visual.m_20182_(), destination);
        }
        gesture(caster, WIDE_GESTURES);
    }

    /**
     * Ends a block lift by dropping the block as an item; the block is never placed back into the
     * world.
     */
    private static void releaseBlock(UUID casterId, BlockHold hold) {
        BLOCK_HOLDS.remove(casterId);
        Entity visual = hold.level().m_8791_(hold.displayId());
        // Drops at the display's position when it still exists, otherwise at the original cell
        // centre.
        Vec3 place = visual != null ? visual.m_20182_() : hold.originalPosition();
        if (visual != null) visual.m_146870_();
        // When the chosen point lies in an unloaded chunk, drops at the caster if they are online
        // in the same level, else at the original cell centre.
        if (!hold.level().m_46749_(BlockPos.m_274446_(place))) {
            ServerPlayer caster = hold.level().m_7654_().m_6846_().m_11259_(casterId);
            place = caster != null && caster.m_284548_() == hold.level()
                    ? caster.m_20182_() : hold.originalPosition();
        }
        // A block without an item form gives an empty stack, and nothing is dropped.
        ItemStack returned = new ItemStack(hold.state().m_60734_().m_5456_());
        if (!returned.m_41619_()) {
            ItemEntity drop = new ItemEntity(hold.level(), place.f_82479_, place.f_82480_,
                    place.f_82481_, returned);
            // A 10-tick pickup delay before anyone can collect the dropped block.
            drop.m_32010_(10);
            hold.level().m_7967_(drop);
        }
    }

    /**
     * Launches up to max nearby dropped items as debris toward target, or 12 blocks ahead when
     * target is null, and returns how many were launched.
     */
    private static int throwDroppedItems(ServerPlayer caster, Entity target, int max) {
        ServerLevel level = caster.m_284548_();
        int launched = 0;
        List<ItemEntity> items = level.m_45976_(ItemEntity.class, caster.m_20191_().m_82377_(6.0, 3.0, 6.0));
        // Nearest first, so the limited slots go to the closest items.
        items.sort(Comparator.comparingDouble(e -> e.m_20280_(caster)));
        for (ItemEntity item : items) {
            if (launched >= max) break;
            // Skips dead or empty items and items already in flight; the squared limit of 36 is 6
            // blocks, which trims the corners of the 6-by-3 search box.
            if (!item.m_6084_() || DEBRIS.containsKey(item.m_20148_()) || item.m_32055_().m_41619_()
                    || item.m_20280_(caster) > 36.0) continue;
            // Only items in a clear line of sight are thrown.
            if (level.m_45547_(new ClipContext(caster.m_146892_(), item.m_20191_().m_82399_(),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster))
                    .m_6662_() != HitResult.Type.MISS) continue;
            Vec3 destination = target != null ? target.m_20191_().m_82399_()
                    : caster.m_146892_().m_82549_(caster.m_20154_().m_82541_().m_82490_(12.0));
            trackDebris(caster, target, item, destination);
            launched++;
        }
        return launched;
    }

    /**
     * Tier 1 pushes one aimed living target and the projectiles in the box ahead; higher tiers push
     * everything in that box and also throw up to two dropped items.
     */
    public static void push(ServerPlayer caster) {
        // A frozen caster cannot push.
        if (MolecularSystem.isFrozen(caster)) return;
        int tier = tier(caster);
        if (tier < 1 || !caster.m_6084_() || caster.m_5833_()) return;
        // Cooldown is 8 ticks at tier 1 and 18 at higher tiers; it is claimed before stamina is
        // checked.
        if (!ready(LAST_PUSH, caster, tier == 1 ? 8 : 18)) return;
        // Stamina is spent before any target is found, so a push that hits nothing still costs it.
        if (!StaminaSystem.spend(caster, PowerProgression.Power.TELEKINESIS)) return;
        ServerLevel level = caster.m_284548_();
        int hit = 0;
        Vec3 forward = horizontalFacing(caster);
        // Horizontal perpendicular to forward; only its absolute projection is used by the area
        // tests.
        Vec3 right = new Vec3(forward.f_82481_, 0.0, -forward.f_82479_);
        if (tier == 1) {
            // Tier 1 pushes only the single living entity it aims at, within 8 blocks.
            Entity target = aimedTarget(caster, false, 8.0);
            if (target != null) {
                pushEntity(caster, target, 1.55, false);
                hit++;
            }
            // Projectiles are pushed when inside a 5 by 1.5 by 2.75 box ahead and in plain sight.
            for (Projectile projectile : level.m_45976_(Projectile.class,
                    caster.m_20191_().m_82377_(6.0, 3.0, 6.0))) {
                if (!canAffect(caster, projectile) || !inForwardArea(caster,
                        projectile.m_20191_().m_82399_(), forward, right, 5.0, 1.5, 2.75)) continue;
                if (level.m_45547_(new ClipContext(caster.m_146892_(), projectile.m_20191_().m_82399_(),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster))
                        .m_6662_() != HitResult.Type.MISS) continue;
                pushEntity(caster, projectile, 1.65, true);
                hit++;
            }
            // The wind line is drawn whether or not anything was hit.
            windStream(level, caster.m_146892_(), caster.m_146892_().m_82549_(forward.m_82490_(5.0)));
            gesture(caster, SMALL_GESTURES);
        } else {
            // Used only as the destination for up to two thrown items; when it is null they fly 12
            // blocks ahead.
            Entity mainTarget = mainWideTarget(caster, forward, right);
            // Pushes every living entity or projectile in the wide box that is in plain sight,
            // projectiles at 1.85 and living entities at 1.90.
            for (Entity e : level.m_45976_(Entity.class, caster.m_20191_().m_82377_(6.0, 3.5, 6.0))) {
                if (!(e instanceof LivingEntity || e instanceof Projectile) || !canAffect(caster, e)
                        || !inWideArea(caster, e.m_20191_().m_82399_(), forward, right)) continue;
                if (level.m_45547_(new ClipContext(caster.m_146892_(), e.m_20191_().m_82399_(),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster))
                        .m_6662_() != HitResult.Type.MISS) continue;
                pushEntity(caster, e, e instanceof Projectile ? 1.85 : 1.90, e instanceof Projectile);
                hit++;
            }
            hit += throwDroppedItems(caster, mainTarget, 2);
            windStream(level, caster.m_146892_(), caster.m_146892_().m_82549_(forward.m_82490_(5.0)));
            gesture(caster, WIDE_GESTURES);
        }
        // hit counts pushed entities plus thrown items; a progression success is recorded only
        // when at least one counted.
        if (hit == 0) {
            message(caster, "No telekinetic target in range.");
        } else {
            PowerProgression.successfulUse(caster, PowerProgression.Power.TELEKINESIS);
        }
    }

    /**
     * The same box test as inWideArea, but with caller-given dimensions and an inclusive vertical
     * limit.
     */
    private static boolean inForwardArea(ServerPlayer caster, Vec3 center, Vec3 forward,
            Vec3 right, double length, double halfWidth, double halfHeight) {
        // Offsets are measured from the caster's feet, not the eye.
        Vec3 offset = center.m_82546_(caster.m_20182_());
        double depth = offset.m_82526_(forward);
        double across = offset.m_82526_(right);
        return depth > 0.0 && depth <= length && Math.abs(across) <= halfWidth
                && Math.abs(offset.f_82480_) <= halfHeight;
    }

    /**
     * One key both grabs and throws: if the caster already holds an entity it is thrown, otherwise
     * the aimed mob, player or projectile is grabbed.
     */
    public static void grabOrThrow(ServerPlayer caster) {
        if (MolecularSystem.isFrozen(caster)) return;
        // Grabbing needs tier 3 and a living caster who is not a spectator.
        if (tier(caster) < 3 || !caster.m_6084_() || caster.m_5833_()) return;
        Hold existing = HOLDS.get(caster.m_20148_());
        // A second press throws the held entity instead of grabbing a new one.
        if (existing != null) { throwHeld(caster, existing); return; }
        if (BLOCK_HOLDS.containsKey(caster.m_20148_())) {
            message(caster, "Release the held block before grabbing an entity.");
            return;
        }
        // A 10-tick cooldown, claimed before aiming, so a miss still starts it.
        if (!ready(LAST_GRAB, caster, 10)) return;
        // Projectiles may be grabbed, within 12 blocks.
        Entity target = aimedTarget(caster, true, 12.0);
        // This test also rejects a null target.
        if (!(target instanceof LivingEntity || target instanceof Projectile)) {
            message(caster, "Aim at a mob, player or incoming projectile.");
            return;
        }
        // Stamina is spent only after a valid target was found.
        if (!StaminaSystem.spend(caster, PowerProgression.Power.TELEKINESIS)) return;
        // The flags are captured before they are overwritten below, so restore can put them back.
        Hold hold = new Hold(target.m_20148_(), caster.m_284548_(), caster.m_284548_().m_46467_() + HOLD_TICKS,
                target instanceof Projectile, target.m_20068_(), target.f_19794_,
                target instanceof Mob mob && mob.m_21525_());
        HOLDS.put(caster.m_20148_(), hold);
        PowerProgression.influence(caster, target, PowerProgression.Power.TELEKINESIS);
        PowerProgression.successfulUse(caster, PowerProgression.Power.TELEKINESIS);
        // The HELD_BY entry makes canAffect reject this entity for every caster until the hold
        // ends.
        HELD_BY.put(target.m_20148_(), caster.m_20148_());
        // Gravity is switched off, and mobs also lose AI while held.
        target.m_20242_(true);
        if (target instanceof Mob mob) mob.m_21557_(true);
        if (target instanceof Projectile projectile) {
            projectile.f_19794_ = true;
            // Fireball acceleration is zeroed, so a held fireball does not move itself.
            if (projectile instanceof AbstractHurtingProjectile fireball) {
                fireball.f_36813_ = 0.0;
                fireball.f_36814_ = 0.0;
                fireball.f_36815_ = 0.0;
            }
        }
        // Zero velocity, marked so the stop reaches clients; fall distance cleared for living
        // targets.
        target.m_20256_(Vec3.f_82478_);
        target.f_19864_ = true;
        if (target instanceof LivingEntity living) living.f_19789_ = 0.0F;
        gesture(caster, GRAB_GESTURES);
        if (telekineticOrbing(caster)) objectParticles(caster, target.m_20191_().m_82399_(), 15);
        else windStream(caster.m_284548_(), caster.m_146892_(), target.m_20191_().m_82399_());
        message(caster, "Holding target. Press B to throw (5 seconds).");
    }

    /**
     * Returns null when the entity is not loaded in the level the hold was made in.
     */
    private static Entity getHeldEntity(Hold hold) {
        return hold.level().m_8791_(hold.targetId());
    }

    /**
     * Puts back the flags saved in the hold and clears fall distance, so the entity does not take
     * fall damage built up while it was carried.
     */
    private static void restore(Hold hold, Entity target) {
        target.m_20242_(hold.oldNoGravity());
        target.f_19794_ = hold.oldNoPhysics();
        if (target instanceof Mob mob) mob.m_21557_(hold.oldNoAi());
        if (target instanceof LivingEntity living) living.f_19789_ = 0.0F;
    }

    /**
     * Removes both map entries before the entity is touched; the flags are restored only when the
     * entity still exists.
     */
    private static void unlock(ServerPlayer caster, Hold hold, Entity target) {
        HOLDS.remove(caster.m_20148_());
        HELD_BY.remove(hold.targetId());
        if (target != null) restore(hold, target);
    }

    /**
     * Ends a hold by launching the held entity along the caster's look direction.
     */
    private static void throwHeld(ServerPlayer caster, Hold hold) {
        Entity target = getHeldEntity(hold);
        // If the target is gone or the caster changed level, the hold ends quietly with no throw.
        if (target == null || !target.m_6084_() || caster.m_284548_() != hold.level()) {
            unlock(caster, hold, target);
            return;
        }
        // An expired hold is timed out rather than thrown, so a held projectile turns into an
        // item.
        if (caster.m_284548_().m_46467_() >= hold.deadline()) { timeOut(caster, hold, target); return; }
        // Unlocking first gives the entity its gravity, physics and AI back before it is launched.
        unlock(caster, hold, target);
        Vec3 direction = caster.m_20154_().m_82541_();
        PowerProgression.continueInfluence(caster, target, PowerProgression.Power.TELEKINESIS);
        if (target instanceof Projectile projectile) {
            projectile.m_5602_(caster);
            // Projectiles are re-owned by the caster and shot at speed 2.4 with no spread.
            projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 2.4F, 0.0F);
            redirectAcceleration(projectile, direction);
        } else {
            // Other entities get velocity 2.0 along the look direction plus 0.30 upward.
            target.m_20256_(direction.m_82490_(2.0).m_82520_(0.0, 0.30, 0.0));
            target.f_19812_ = true;
            target.f_19864_ = true;
        }
        gesture(caster, WIDE_GESTURES);
        objectParticles(caster, target.m_20191_().m_82399_(), 30);
    }

    /**
     * Finds the item that an expiring held projectile turns into, or the empty item when none
     * matches.
     */
    private static Item projectileItem(Projectile projectile) {
        // Vanilla projectiles map to their items; others to the item sharing their id, if any.
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(projectile.m_6095_());
        if (id.m_135827_().equals("minecraft")) {
            return switch (id.m_135815_()) {
                case "arrow" -> Items.f_42412_;
                case "spectral_arrow" -> Items.f_42737_;
                case "trident" -> Items.f_42713_;
                case "small_fireball", "fireball" -> Items.f_42613_;
                case "potion" -> Items.f_42736_;
                case "dragon_fireball" -> Items.f_42735_;
                // Other vanilla ids are looked up directly in the item registry by the same id.
                default -> BuiltInRegistries.f_257033_.m_7745_(id);
            };
        }
        // For other namespaces, the item registry is asked for the same id, and the result is kept
        // only if its own id matches; a projectile with no same-named item gets the empty item, so
        // timeOut drops nothing.
        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        return BuiltInRegistries.f_257033_.m_7981_(item).equals(id) ? item : Items.f_41852_;
    }

    /**
     * Ends a hold in place rather than throwing: a projectile is replaced by its item, and any
     * other entity is stopped.
     */
    private static void timeOut(ServerPlayer caster, Hold hold, Entity target) {
        unlock(caster, hold, target);
        if (target instanceof Projectile projectile) {
            Item item = projectileItem(projectile);
            if (item != Items.f_41852_) {
                // One item is dropped where the projectile was, and the projectile is then
                // discarded.
                ItemEntity drop = new ItemEntity(hold.level(), target.m_20185_(), target.m_20186_(),
                        target.m_20189_(), new ItemStack(item));
                hold.level().m_7967_(drop);
            }
            projectile.m_146870_();
        } else if (target != null) {
            // Living and other entities lose any remaining velocity and are left where they were.
            target.m_20256_(Vec3.f_82478_);
            target.f_19864_ = true;
        }
        // caster may be null; the message is skipped in that case.
        if (caster != null) message(caster, "Telekinetic hold expired.");
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, in the END phase and only for server players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer caster)) return;
        // The block hold is ticked first and independently, though a caster cannot have both kinds
        // of hold at once.
        tickHeldBlock(caster);
        Hold hold = HOLDS.get(caster.m_20148_());
        if (hold == null) return;
        Entity target = getHeldEntity(hold);
        // Re-checks every condition each tick, including whether a held player is still fair game,
        // since PvP or game mode can change during a hold.
        if (target == null || !target.m_6084_() || caster.m_284548_() != hold.level()
                || !caster.m_6084_() || MolecularSystem.isFrozen(caster)
                || tier(caster) < 3 || !canStillHoldPlayer(caster, target)) {
            timeOut(caster, hold, target);
            return;
        }
        if (caster.m_284548_().m_46467_() >= hold.deadline()) { timeOut(caster, hold, target); return; }
        // The target is placed 2.8 blocks out along the full look direction, lowered by half its
        // height so its middle sits on that point.
        Vec3 wanted = caster.m_146892_().m_82549_(caster.m_20154_().m_82490_(2.8))
                .m_82492_(0.0, target.m_20206_() / 2.0, 0.0);
        // The target's box is shifted to the new spot; a non-projectile target whose box would
        // collide there ends the hold, so it cannot be dragged into walls.
        AABB moved = target.m_20191_().m_82383_(wanted.m_82546_(target.m_20182_()));
        if (!(target instanceof Projectile) && !caster.m_284548_().m_45756_(target, moved)) {
            timeOut(caster, hold, target);
            return;
        }
        if (target instanceof ServerPlayer victim) {
            // Players are moved through their connection's teleport so their client follows; other
            // entities are simply repositioned.
            victim.f_8906_.m_9774_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_,
                    victim.m_146908_(), victim.m_146909_());
        } else {
            target.m_7678_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_,
                    target.m_146908_(), target.m_146909_());
        }
        // Velocity is zeroed every tick so no motion builds up while the entity is held.
        target.m_20256_(Vec3.f_82478_);
        target.f_19812_ = true;
        target.f_19864_ = true;
        if (target instanceof LivingEntity living) living.f_19789_ = 0.0F;
        // Particles only every fifth tick, by the caster's tick counter.
        if (caster.f_19797_ % 5 == 0) {
            objectParticles(caster, target.m_20191_().m_82399_(), 7);
        }
    }

    /**
     * Keeps a lifted block's display in front of the caster each tick, or releases it as an item
     * when the hold is no longer valid.
     */
    private static void tickHeldBlock(ServerPlayer caster) {
        BlockHold hold = BLOCK_HOLDS.get(caster.m_20148_());
        if (hold == null) return;
        Entity visual = hold.level().m_8791_(hold.displayId());
        // Death, being frozen, dropping below tier 2, a level change, expiry or a missing display
        // all release the block as an item.
        if (!caster.m_6084_() || MolecularSystem.isFrozen(caster)
                || tier(caster) < 2 || caster.m_284548_() != hold.level()
                || hold.level().m_46467_() >= hold.deadline()
                || visual == null || !visual.m_6084_()) {
            releaseBlock(caster.m_20148_(), hold);
            return;
        }
        // The target point is 2.4 blocks out along the look direction.
        Vec3 wanted = caster.m_146892_().m_82549_(caster.m_20154_().m_82541_().m_82490_(2.4));
        BlockHitResult obstruction = hold.level().m_45547_(new ClipContext(
                caster.m_146892_(), wanted, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, caster));
        if (obstruction.m_6662_() != HitResult.Type.MISS) {
            // If a block is in the way, the display is pulled back 0.70 along the look direction
            // from the hit point, so it stays out of the surface.
            wanted = obstruction.m_82450_().m_82546_(caster.m_20154_().m_82541_().m_82490_(0.70));
        }
        // Bobs about a point 0.45 below the target: amplitude 0.09, period about 39 ticks (2π /
        // 0.16).
        visual.m_7678_(wanted.f_82479_,
                wanted.f_82480_ - 0.45 + Math.sin(caster.f_19797_ * 0.16) * 0.09,
                wanted.f_82481_, visual.m_146908_(), visual.m_146909_());
        visual.m_20256_(Vec3.f_82478_);
        visual.f_19812_ = true;
        // Particles only every sixth tick.
        if (caster.f_19797_ % 6 == 0) {
            Vec3 point = visual.m_20182_();
            if (telekineticOrbing(caster)) objectParticles(caster, point, 7);
            else hold.level().m_8767_(ParticleTypes.f_123796_, point.f_82479_, point.f_82480_,
                    point.f_82481_, 1, 0.18, 0.18, 0.18, 0.015);
        }
    }

    /**
     * Same player rules as canAffect, checked each tick because PvP or game mode can change while
     * a player is held.
     */
    private static boolean canStillHoldPlayer(ServerPlayer caster, Entity target) {
        if (target instanceof ServerPlayer victim) {
            return !victim.m_7500_() && !victim.m_5833_() && caster.f_8924_.m_129799_();
        }
        return true;
    }

    @SubscribeEvent
    public static void heldProjectileImpact(ProjectileImpactEvent event) {
        // Cancels impacts for any projectile currently held, so a grabbed arrow or fireball does
        // nothing until it is thrown or times out.
        if (HELD_BY.containsKey(event.getProjectile().m_20148_())) event.setCanceled(true);
    }

    /**
     * Steps every debris flight that belongs to this level once per level tick.
     */
    @SubscribeEvent
    public static void debrisTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || DEBRIS.isEmpty()) return;
        // An explicit iterator lets finished flights be removed during the loop.
        Iterator<DebrisFlight> iterator = DEBRIS.values().iterator();
        while (iterator.hasNext()) {
            DebrisFlight flight = iterator.next();
            // Flights in other levels are left for those levels' own ticks.
            if (flight.level != level) continue;
            Entity flying = level.m_8791_(flight.projectileId);
            ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(flight.casterId);
            Entity target = flight.targetId == null ? null : level.m_8791_(flight.targetId);
            // When the flying entity is already gone, the flight is dropped without endFlight.
            if (flying == null || !flying.m_6084_()) { iterator.remove(); continue; }
            // An absent, dead or moved owner, expiry, or landing on the ground ends the flight
            // without impact: a block drops as an item, and an item gets its flags back.
            if (owner == null || !owner.m_6084_() || owner.m_284548_() != level
                    || level.m_46467_() >= flight.expiry || flying.m_20096_()) {
                endFlight(flight, flying, false);
                iterator.remove();
                continue;
            }
            flight.age++;
            Vec3 previous = flying.m_20182_();
            // The first three ticks raise the object 0.16 each, 0.48 blocks in all, before any
            // steering.
            if (flight.age <= 3) {
                // Brief, controlled vertical detachment.
                Vec3 lifted = previous.m_82520_(0.0, 0.16, 0.0);
                flying.m_7678_(lifted.f_82479_, lifted.f_82480_, lifted.f_82481_,
                        flying.m_146908_(), flying.m_146909_());
                flying.m_20256_(Vec3.f_82478_);
                if (flight.age == 1) particles(level, previous, 5);
                continue;
            }
            // Homes on a live target each tick; once the target is dead or gone, it heads for the
            // point fixed at throw time.
            Vec3 destination = target != null && target.m_6084_()
                    ? target.m_20191_().m_82399_() : flight.targetPoint;
            Vec3 delta = destination.m_82546_(previous);
            // Within 0.1 blocks (squared 0.01) counts as arrival, which ends the flight without
            // impact.
            if (delta.m_82556_() < 0.01) { endFlight(flight, flying, false); iterator.remove(); continue; }
            Vec3 direction = delta.m_82541_();
            // Fixed speed per tick along the straight line to the destination: 1.12 blocks for a
            // thrown block, 1.24 for an item.
            Vec3 next = previous.m_82549_(direction.m_82490_(flight.thrownBlock ? 1.12 : 1.24));
            boolean collided = false;
            // The search box covers this tick's segment with a 0.65 margin.
            AABB swept = new AABB(previous, next).m_82400_(0.65);
            for (LivingEntity hit : level.m_45976_(LivingEntity.class, swept)) {
                // An entity counts as hit when its box, grown by 0.4, contains the start point or
                // is crossed by the segment; canAffect excludes the owner and held entities. Only
                // the first match is hit.
                if (!canAffect(owner, hit) || (!hit.m_20191_().m_82400_(0.40).m_82390_(previous)
                        && hit.m_20191_().m_82400_(0.40).m_82371_(previous, next).isEmpty())) continue;
                // Deals 6 damage for a block and 3 for an item, using a thrown damage source with
                // the flying entity as the direct cause and the owner as the attacker.
                float damage = flight.thrownBlock ? 6.0F : 3.0F;
                PowerProgression.damage(owner, hit, PowerProgression.Power.TELEKINESIS,
                        level.m_269111_().m_269390_(flying, owner), damage);
                // The victim is knocked 0.45 along the flight direction horizontally and 0.18
                // upward.
                hit.m_5997_(direction.f_82479_ * 0.45, 0.18, direction.f_82481_ * 0.45);
                collided = true; break;
            }
            // Blocks along the segment also stop the flight.
            HitResult wall = level.m_45547_(new ClipContext(previous, next,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner));
            // An impact ends the flight with impact true, so a thrown block is discarded without a
            // drop and an item simply stops.
            if (collided || wall.m_6662_() != HitResult.Type.MISS) {
                particles(level, flying.m_20191_().m_82399_(), 9);
                endFlight(flight, flying, true);
                iterator.remove();
            } else {
                // Otherwise the entity is repositioned to next with zero velocity, so only this
                // handler moves it.
                flying.m_7678_(next.f_82479_, next.f_82480_, next.f_82481_,
                        flying.m_146908_(), flying.m_146909_());
                flying.m_20256_(Vec3.f_82478_);
                flying.f_19812_ = true;
                // Trail particles on every other tick.
                if (flight.age % 2 == 0) {
                    if (owner != null && telekineticOrbing(owner)) {
                        level.m_8767_(OrbingParticles.BLUE_ORB, next.f_82479_, next.f_82480_,
                                next.f_82481_, 3, 0.18, 0.18, 0.18, 0.020);
                    } else {
                        level.m_8767_(ParticleTypes.f_123796_, next.f_82479_, next.f_82480_,
                                next.f_82481_, 0, direction.f_82479_ * 0.055,
                                direction.f_82480_ * 0.055, direction.f_82481_ * 0.055, 1.0);
                    }
                }
            }
        }
    }

    /**
     * Finishes a flight; impact says whether it ended by hitting something.
     */
    private static void endFlight(DebrisFlight flight, Entity flying, boolean impact) {
        if (flight.thrownBlock) {
            // Only non-impact endings return the block as an item; the display is discarded in
            // every case.
            if (!impact && flight.blockState != null) {
                ItemStack blockItem = new ItemStack(flight.blockState.m_60734_().m_5456_());
                if (!blockItem.m_41619_()) {
                    ItemEntity drop = new ItemEntity(flight.level, flying.m_20185_(),
                            flying.m_20186_(), flying.m_20189_(), blockItem);
                    drop.m_32010_(10);
                    flight.level.m_7967_(drop);
                }
            }
            flying.m_146870_();
        } else {
            // A dropped item gets its saved physics and gravity back, stops, and can be picked up
            // after 10 ticks.
            flying.f_19794_ = flight.oldNoPhysics;
            flying.m_20242_(flight.oldNoGravity);
            flying.m_20256_(Vec3.f_82478_);
            if (flying instanceof ItemEntity item) item.m_32010_(10);
        }
    }

    @SubscribeEvent
    public static void playerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logging out ends everything the player owns and any hold on them.
        if (event.getEntity() instanceof ServerPlayer p) cleanup(p);
    }
    @SubscribeEvent
    public static void playerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // A dimension change ends holds, because they are tied to one level.
        if (event.getEntity() instanceof ServerPlayer p) cleanup(p);
    }
    @SubscribeEvent
    public static void playerDeath(LivingDeathEvent event) {
        // Fires for any dying server player, whether they are a caster or the one being held.
        if (event.getEntity() instanceof ServerPlayer p) cleanup(p);
    }

    /**
     * Ends every hold and flight the player owns, releases them if someone holds them, and forgets
     * their cooldowns.
     */
    private static void cleanup(ServerPlayer caster) {
        Hold own = HOLDS.get(caster.m_20148_());
        // The player's own entity hold is timed out, so a held projectile becomes an item.
        if (own != null) timeOut(caster, own, getHeldEntity(own));
        BlockHold block = BLOCK_HOLDS.get(caster.m_20148_());
        if (block != null) releaseBlock(caster.m_20148_(), block);
        // If this player is held by someone, that hold ends too; when the holder is not online,
        // only the map entries are removed and the flags are left untouched.
        UUID otherOwner = HELD_BY.get(caster.m_20148_());
        if (otherOwner != null) {
            Hold h = HOLDS.get(otherOwner);
            if (h != null) {
                ServerPlayer holder = caster.f_8924_.m_6846_().m_11259_(otherOwner);
                if (holder != null) timeOut(holder, h, getHeldEntity(h));
                else { HOLDS.remove(otherOwner); HELD_BY.remove(h.targetId()); }
            }
        }
        // Debris thrown by this player ends without impact.
        Iterator<DebrisFlight> iterator = DEBRIS.values().iterator();
        while (iterator.hasNext()) {
            DebrisFlight f = iterator.next();
            if (!f.casterId.equals(caster.m_20148_())) continue;
            Entity flying = f.level.m_8791_(f.projectileId);
            if (flying != null) endFlight(f, flying, false);
            iterator.remove();
        }
        // Forgetting the cooldowns means the next use after rejoining or respawning is not
        // rate-limited.
        LAST_PUSH.remove(caster.m_20148_());
        LAST_GRAB.remove(caster.m_20148_());
        LAST_BLOCK.remove(caster.m_20148_());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Iterates over a copy because releaseBlock removes entries from BLOCK_HOLDS.
        for (var entry : new ArrayList<>(BLOCK_HOLDS.entrySet())) {
            releaseBlock(entry.getKey(), entry.getValue());
        }
        // Held entities get their flags back directly rather than through timeOut, so no
        // projectile items are dropped and no messages are sent.
        for (Hold hold : HOLDS.values()) {
            Entity victim = hold.level().m_8791_(hold.targetId());
            if (victim != null) restore(hold, victim);
        }
        // Every remaining flight ends without impact, so lifted blocks come back as items and
        // dropped items regain their flags.
        for (DebrisFlight f : DEBRIS.values()) {
            Entity flying = f.level.m_8791_(f.projectileId);
            if (flying != null) endFlight(f, flying, false);
        }
        // Every map is emptied so no state carries over to the next server started in the same
        // process.
        DEBRIS.clear();
        HOLDS.clear();
        HELD_BY.clear();
        LAST_PUSH.clear();
        LAST_GRAB.clear();
        BLOCK_HOLDS.clear();
        LAST_BLOCK.clear();
    }
}
