/*
 * Handles two teleport moves for players: a shorter one (blink) and a longer one (shimmer), which
 * can also send the player to another level's spawn area. travel checks the power's rank and a
 * 40-tick per-player cooldown held in LAST, picks an anchor (a ray along the look direction, or
 * the destination's spawn position), and asks landing for a spot near it. Only once a spot is
 * found does it spend stamina, play effects at both ends, move the player and record the use.
 * Commands and event handlers call in, and LAST loses a player's entry on logout and is emptied on
 * server stop.
 */
package net.mcreator.charmed.race;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "charmed")
public final class RaceTeleportation {
    /**
     * Last successful use per player, read from the game clock in travel. Entries are dropped on
     * logout and when the server stops.
     */
    private static final Map<UUID, Long> LAST = new HashMap<>();

    private RaceTeleportation() {
    }

    public static void blink(ServerPlayer player) {
        travel(player, false, null);
    }

    public static void shimmer(ServerPlayer player) {
        travel(player, true, null);
    }

    public static void travel(ServerPlayer player, boolean shimmer, ServerLevel destination) {
        var power = shimmer ? PowerProgression.Power.SHIMMERING : PowerProgression.Power.BLINKING;
        // A rank below 1 means the power is not unlocked; these checks return silently, before any
        // cost or cooldown.
        if (PowerProgression.rank(player, power) < 1 || !player.m_6084_() || player.m_5833_() || MolecularSystem.isFrozen(player))
            return;
        // Only blink is refused under this effect; shimmer ignores it.
        if (!shimmer && player.m_21023_(MobEffects.f_19610_)) {
            player.m_213846_(Component.m_237113_("You cannot blink while blinded."));
            return;
        }
        long now = player.f_8924_.m_129783_().m_46467_();
        // A player with no entry gets -100000, so a first use always passes; with a last use at
        // tick 1000, tick 1039 gives 39 and is silently refused, while tick 1040 passes.
        if (now - LAST.getOrDefault(player.m_20148_(), -100000L) < 40L) return;

        ServerLevel target = destination == null ? player.m_284548_() : destination;
        Vec3 anchor;
        if (destination == null) {
            // Range grows by 2 per rank above 1, capped at 20 extra steps: blink at rank 1 reaches
            // 12, at rank 5 reaches 20, and at rank 21 or above reaches 52; shimmer runs from 16
            // to 56.
            double range = (shimmer ? 16 : 12) + Math.min(20, PowerProgression.rank(player, power) - 1) * 2;
            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            BlockHitResult hit = player.m_284548_().m_45547_(new ClipContext(eye, eye.m_82549_(look.m_82490_(range)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // On a miss the anchor is the ray's end; on a hit it is pulled back 1.2 times the look
            // vector, so the search starts in front of the struck surface rather than in it.
            anchor = hit.m_6662_() == HitResult.Type.MISS ? hit.m_82450_()
                    : hit.m_82450_().m_82546_(look.m_82490_(1.2));
        } else {
            // For cross-level travel the anchor comes from the target level's spawn position, and
            // m_46745_ is called on it before landing probes blocks there.
            BlockPos spawn = target.m_220360_();
            target.m_46745_(spawn);
            anchor = Vec3.m_82512_(spawn);
        }
        // An explicit destination widens the vertical search to 128 layers, since a spawn position
        // may sit far from open ground.
        Vec3 safe = landing(target, player, anchor, destination != null);
        if (safe == null) {
            player.m_213846_(Component.m_237113_("No safe teleport landing point found."));
            return;
        }
        // Stamina is spent only after a landing exists, so a failed search costs nothing; if
        // spending fails, the cooldown is not set either.
        if (!StaminaSystem.spend(player, power)) return;
        effect(player.m_284548_(), player.m_20182_(), shimmer);
        // The origin effect is played before the move, and the arrival effect below after it,
        // using the new position.
        player.m_8127_();
        player.m_8999_(target, safe.f_82479_, safe.f_82480_, safe.f_82481_, player.m_146908_(), player.m_146909_());
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0;
        effect(target, player.m_20182_(), shimmer);
        // The cooldown uses the tick read before the move and is recorded only after a completed
        // teleport.
        LAST.put(player.m_20148_(), now);
        PowerProgression.successfulUse(player, power);
    }

    // Searches outward from the anchor for a sturdy, dry, collision-free spot away from hazards.
    private static Vec3 landing(ServerLevel level, ServerPlayer player, Vec3 anchor, boolean searchHeight) {
        // Layers run from dy 0 outward, each tried above then below (so dy 0 is tried twice), and
        // each layer tests a 7 by 7 set of columns from the centre outward; the first candidate to
        // pass wins, and at most 129 × 2 × 49 positions are tried.
        int reach = searchHeight ? 128 : 5;
        for (int dy = 0; dy <= reach; dy++) for (int sign : new int[]{1, -1}) {
            for (int x : new int[]{0, -1, 1, -2, 2, -3, 3}) for (int z : new int[]{0, -1, 1, -2, 2, -3, 3}) {
                BlockPos feet = BlockPos.m_274561_(anchor.f_82479_ + x, anchor.f_82480_ + dy * sign, anchor.f_82481_ + z);
                // Keeps the feet at least one block above the bottom limit and the head block
                // below the top limit.
                if (feet.m_123342_() < level.m_141937_() + 1 || feet.m_123342_() + 2 >= level.m_151558_()) continue;
                if (!level.m_46805_(feet) || !level.m_6857_().m_61937_(feet)) continue;
                if (!level.m_8055_(feet.m_7495_()).m_60783_(level, feet.m_7495_(), Direction.UP)) continue;
                if (!level.m_6425_(feet).m_76178_() || !level.m_6425_(feet.m_7494_()).m_76178_()) continue;
                var floor = level.m_8055_(feet.m_7495_());
                if (floor.m_60713_(Blocks.f_50450_) || floor.m_60713_(Blocks.f_50128_)
                        || floor.m_204336_(BlockTags.f_13087_) || level.m_8055_(feet).m_204336_(BlockTags.f_13076_)
                        || level.m_8055_(feet.m_7494_()).m_204336_(BlockTags.f_13076_)) continue;
                // Block-centred horizontally, at the feet's block height.
                Vec3 point = new Vec3(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
                // The player's own box is shifted by the offset from its current position to the
                // point, so the space check uses the player's real size.
                if (level.m_45756_(player, player.m_20191_().m_82383_(point.m_82546_(player.m_20182_())))) return point;
            }
        }
        return null;
    }

    /**
     * Shimmer uses 48 particles and a low pitch of 0.75, blink uses 10 particles and 1.7;
     * particles are centred one block above pos.
     */
    private static void effect(ServerLevel level, Vec3 pos, boolean shimmer) {
        level.m_8767_(shimmer ? ParticleTypes.f_123789_ : ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_ + 1,
                pos.f_82481_, shimmer ? 48 : 10, 0.35, 0.8, 0.35, 0.03);
        level.m_5594_(null, BlockPos.m_274446_(pos), SoundEvents.f_11852_, SoundSource.PLAYERS,
                0.6f, shimmer ? 0.75f : 1.7f);
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // Each command returns 1 whatever travel does; a refusal shows only through a player
        // message or not at all.
        event.getDispatcher().register(Commands.m_82127_("blink").executes(ctx -> {
            blink(ctx.getSource().m_81375_());
            return 1;
        }));
        event.getDispatcher().register(Commands.m_82127_("shimmer").executes(ctx -> {
            shimmer(ctx.getSource().m_81375_());
            return 1;
        }).then(Commands.m_82127_("underworld").executes(ctx -> {
            var player = ctx.getSource().m_81375_();
            var level = player.f_8924_.m_129880_(ResourceKey.m_135785_(
                    Registries.f_256858_,
                    ResourceLocation.fromNamespaceAndPath("charmed", "underworld")));
            // If the charmed:underworld level is not present, the command does nothing.
            if (level != null) travel(player, true, level);
            return 1;
        })).then(Commands.m_82127_("overworld").executes(ctx -> {
            var player = ctx.getSource().m_81375_();
            travel(player, true, player.f_8924_.m_129783_());
            return 1;
        })));
    }

    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST.remove(event.getEntity().m_20148_());
    }
    @SubscribeEvent public static void stop(ServerStoppedEvent event) { LAST.clear(); }
}
