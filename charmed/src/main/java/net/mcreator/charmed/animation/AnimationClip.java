/*
 * Parses keyframe animation JSON into immutable clips and samples them over time. parse walks each
 * bone's rotation, position and scale channels and turns every keyframe, through key and vector,
 * into a Key holding pre and post values and an interpolation mode. The keys are sorted by time
 * into a Track, and Track.sample finds the pair of keys around a given time and blends between
 * them. Values must be finite numbers, and invalid input throws IllegalArgumentException or a Gson
 * error.
 */
package net.mcreator.charmed.animation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public record AnimationClip(double length, boolean loop, boolean hold, Map<String, Map<String, Track>> bones) {
    public record Key(double time, double[] pre, double[] post, String interpolation) {
    }

    public record Track(List<Key> keys) {
        /**
         * Before the first key this returns that key's pre value, after the last it returns the
         * last key's post value, and between keys a and b it uses a's mode. For example, linear
         * from a.post 0 at 0 s to b.pre 10 at 1 s gives 2.5 at 0.25 s.
         */
        public double[] sample(double time) {
            Key first = keys.get(0);
            if (time < first.time()) return first.pre().clone();
            for (int i = 1; i < keys.size(); i++) {
                Key a = keys.get(i - 1), b = keys.get(i);
                if (time < b.time()) {
                    double t = (time - a.time()) / (b.time() - a.time());
                    double[] out = new double[3];
                    for (int c = 0; c < 3; c++) {
                        if (a.interpolation().equals("step")) out[c] = a.post()[c];
                        else if (a.interpolation().equals("catmullrom")) {
                            // Catmull-Rom needs a neighbour on each side, and the index is clamped
                            // at the ends. The first segment therefore reuses a as p0, and the
                            // last segment reuses b as p3.
                            double p0 = keys.get(Math.max(0, i - 2)).post()[c], p1 = a.post()[c], p2 = b.pre()[c], p3 = keys.get(Math.min(keys.size() - 1, i + 1)).pre()[c];
                            out[c] = 0.5 * (2 * p1 + (-p0 + p2) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t + (-p0 + 3 * p1 - 3 * p2 + p3) * t * t * t);
                        } else out[c] = a.post()[c] + (b.pre()[c] - a.post()[c]) * t;
                    }
                    return out;
                }
            }
            return keys.get(keys.size() - 1).post().clone();
        }
    }

    public static AnimationClip parse(JsonObject json) {
        Map<String, Map<String, Track>> bones = new LinkedHashMap<>();
        double last = 0;
        if (!json.has("bones")) throw new IllegalArgumentException("Animation needs bones");
        for (var bone : json.getAsJsonObject("bones").entrySet()) {
            Map<String, Track> channels = new LinkedHashMap<>();
            for (var channel : bone.getValue().getAsJsonObject().entrySet()) {
                // Any channel other than these three is ignored.
                if (!Set.of("rotation", "position", "scale").contains(channel.getKey())) continue;
                List<Key> keys = new ArrayList<>();
                JsonElement value = channel.getValue();
                // A bare number, an array or an object with pre or post becomes one constant key
                // at 0 s. Any other object maps time strings to keyframes.
                if (value.isJsonPrimitive() || value.isJsonArray() || value.isJsonObject() && (value.getAsJsonObject().has("post") || value.getAsJsonObject().has("pre"))) {
                    keys.add(key(0, value));
                } else for (var frame : value.getAsJsonObject().entrySet()) {
                    double t = Double.parseDouble(frame.getKey());
                    if (!Double.isFinite(t) || t < 0) throw new IllegalArgumentException("Invalid keyframe time");
                    keys.add(key(t, frame.getValue()));
                    // Tracks the latest keyframe time across all bones, which becomes the default
                    // length.
                    last = Math.max(last, t);
                }
                if (keys.isEmpty()) throw new IllegalArgumentException("Empty animation channel");
                keys.sort(Comparator.comparingDouble(Key::time));
                channels.put(channel.getKey(), new Track(List.copyOf(keys)));
            }
            bones.put(bone.getKey(), Map.copyOf(channels));
        }
        double length = json.has("animation_length") ? json.get("animation_length").getAsDouble() : last;
        // The length must reach the last keyframe. It is then floored at 0.05 s, so a clip with
        // only 0 s keys still has a nonzero length for the client's modulo.
        if (!Double.isFinite(length) || length < last || length < 0) throw new IllegalArgumentException("Invalid animation_length");
        String loop = json.has("loop") ? json.get("loop").getAsString() : "false";
        // A loop value of "true" (a JSON true reads as the same string) loops the clip, and
        // "hold_on_last_frame" freezes it at the end. Any other value plays the clip once.
        return new AnimationClip(Math.max(length, 0.05), loop.equals("true"), loop.equals("hold_on_last_frame"), Map.copyOf(bones));
    }

    private static Key key(double time, JsonElement value) {
        if (value.isJsonPrimitive() || value.isJsonArray()) {
            double[] v = vector(value);
            return new Key(time, v, v, "linear");
        }
        JsonObject object = value.getAsJsonObject();
        // A missing pre falls back to post and a missing post falls back to pre, so a single value
        // serves both sides of the key.
        JsonElement pre = object.has("pre") ? object.get("pre") : object.get("post"), post = object.has("post") ? object.get("post") : pre;
        String mode = object.has("lerp_mode") ? object.get("lerp_mode").getAsString() : "linear";
        if (!Set.of("linear", "catmullrom", "step").contains(mode)) throw new IllegalArgumentException("Unsupported lerp_mode: " + mode);
        return new Key(time, vector(pre), vector(post), mode);
    }

    private static double[] vector(JsonElement value) {
        // A single number is spread to all three axes, so 2 becomes [2, 2, 2].
        if (value != null && value.isJsonPrimitive()) {
            double s = value.getAsDouble();
            if (!Double.isFinite(s)) throw new IllegalArgumentException("Expected a finite number");
            return new double[]{s, s, s};
        }
        JsonArray a = value.getAsJsonArray();
        if (a.size() != 3) throw new IllegalArgumentException("Expected a three-number vector");
        double[] out = new double[3];
        for (int i = 0; i < 3; i++) {
            out[i] = a.get(i).getAsDouble();
            if (!Double.isFinite(out[i])) throw new IllegalArgumentException("Only finite numeric keyframes are supported (no Molang)");
        }
        return out;
    }
}
