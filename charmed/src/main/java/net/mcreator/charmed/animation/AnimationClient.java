/*
 * Keeps the animation each player is playing on the client and poses a player model from it
 * whenever apply runs. Network packets reach receive, which stores or drops a parsed clip per
 * player UUID along with its server start tick. apply looks that entry up, converts elapsed ticks
 * to seconds, samples every track and writes the values into the model's parts. One-shot clips
 * remove their own entry once they end, and clear empties the map on logout.
 */
package net.mcreator.charmed.animation;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public final class AnimationClient {
    private record Playing(AnimationClip clip, long start) {
    }

    private static final Map<UUID, Playing> ACTIVE = new HashMap<>();

    /**
     * An empty JSON string is the stop signal. Any other payload replaces the player's current
     * clip, so a malformed payload throws here before anything is stored.
     */
    public static void receive(AnimationSystem.Playback p) {
        if (p.json().isEmpty()) ACTIVE.remove(p.player());
        else ACTIVE.put(p.player(), new Playing(AnimationClip.parse(JsonParser.parseString(p.json()).getAsJsonObject()), p.start()));
    }

    /**
     * Drops all client-side playback.
     */
    public static void clear() {
        ACTIVE.clear();
    }

    public static void apply(PlayerModel<?> m, LivingEntity entity) {
        Playing playing = ACTIVE.get(entity.m_20148_());
        if (playing == null || Minecraft.m_91087_().f_91073_ == null) return;
        AnimationClip clip = playing.clip();
        // Seconds since the start, counting the partial tick. For example, tick 1040, start 1000
        // and partial 0.5 give 40.5 / 20 = 2.025 s, and a negative gap clamps to 0.
        double t = Math.max(0, (Minecraft.m_91087_().f_91073_.m_46467_() - playing.start() + Minecraft.m_91087_().m_91296_()) / 20.0);
        // A looping clip wraps time, so 2.025 s in a 1.5 s clip samples at 0.525 s, while a held
        // clip freezes on its final pose.
        if (clip.loop()) t %= clip.length();
        else if (t >= clip.length()) {
            if (clip.hold()) t = clip.length();
            else {
                ACTIVE.remove(entity.m_20148_());
                return;
            }
        }
        for (Map.Entry<String, Map<String, AnimationClip.Track>> bone : clip.bones().entrySet()) {
            // Bone names match case-insensitively with underscores ignored, so Right_Arm and
            // rightarm both reach the right arm. Unknown bones are skipped.
            ModelPart p = switch (bone.getKey().toLowerCase(Locale.ROOT).replace("_", "")) {
                case "head" -> m.f_102808_;
                case "body", "torso" -> m.f_102810_;
                case "rightarm" -> m.f_102811_;
                case "leftarm" -> m.f_102812_;
                case "rightleg" -> m.f_102813_;
                case "leftleg" -> m.f_102814_;
                default -> null;
            };
            if (p == null) continue;
            for (Map.Entry<String, AnimationClip.Track> c : bone.getValue().entrySet()) {
                double[] v = c.getValue().sample(t);
                switch (c.getKey()) {
                    case "rotation" -> {
                        // Degrees become radians, with X and Y negated and Z kept as given.
                        p.f_104203_ = (float) Math.toRadians(-v[0]);
                        p.f_104204_ = (float) Math.toRadians(-v[1]);
                        p.f_104205_ = (float) Math.toRadians(v[2]);
                    }
                    case "position" -> {
                        // Position is added on top of the pose the model already has, with Y
                        // inverted, whereas rotation and scale overwrite it.
                        p.f_104200_ += (float) v[0];
                        p.f_104201_ -= (float) v[1];
                        p.f_104202_ += (float) v[2];
                    }
                    case "scale" -> {
                        p.f_233553_ = (float) v[0];
                        p.f_233554_ = (float) v[1];
                        p.f_233555_ = (float) v[2];
                    }
                }
            }
        }
        // Keep the outer layers (hat, jacket, sleeves, pants) in sync with their base parts.
        m.f_102809_.m_104315_(m.f_102808_);
        m.f_103378_.m_104315_(m.f_102810_);
        m.f_103374_.m_104315_(m.f_102812_);
        m.f_103375_.m_104315_(m.f_102811_);
        m.f_103376_.m_104315_(m.f_102814_);
        m.f_103377_.m_104315_(m.f_102813_);
    }
}
