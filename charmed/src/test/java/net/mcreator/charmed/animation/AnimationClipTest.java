/*
 * Parses clip JSON strings into AnimationClip objects and checks the sampled bone values. The
 * tests cover constants, linear timelines, pre and post values, the step and catmullrom lerp
 * modes, the default length and loop flags, and the error messages for malformed input. The
 * helpers parse a JSON string and sample one channel of the right_arm bone at a time given in
 * seconds.
 */
package net.mcreator.charmed.animation;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

class AnimationClipTest {
	private static AnimationClip clip(String json) {
		return AnimationClip.parse(JsonParser.parseString(json).getAsJsonObject());
	}

	private static double[] at(AnimationClip clip, String channel, double t) {
		return clip.bones().get("right_arm").get(channel).sample(t);
	}

	@Test
	void constantsTimelinesAndLength() {
		AnimationClip c = clip("{\"bones\":{\"right_arm\":{\"rotation\":{\"0.0\":[0,0,0],\"2.0\":[10,20,-40]},\"position\":2,"
				+ "\"scale\":{\"pre\":[1,2,3]},\"glow\":\"ignored\"}}}");
		assertEquals(2.0, c.length());
		assertFalse(c.loop() || c.hold());
		// At 0.5 s of a 2 s linear blend from 0, the value is a quarter of 10, 20, -40, which is
		// 2.5, 5, -10; past the last keyframe the last value holds.
		assertArrayEquals(new double[] { 2.5, 5, -10 }, at(c, "rotation", 0.5));
		assertArrayEquals(new double[] { 10, 20, -40 }, at(c, "rotation", 9));
		// A single number expands to all three axes, and a lone keyframe object with only pre acts
		// as a constant. An unknown channel such as glow is dropped, which leaves 3 channels.
		assertArrayEquals(new double[] { 2, 2, 2 }, at(c, "position", 1));
		assertArrayEquals(new double[] { 1, 2, 3 }, at(c, "scale", 1));
		assertEquals(3, c.bones().get("right_arm").size());
		// With no keyframes and no animation_length, the length is 0.05.
		assertEquals(0.05, clip("{\"bones\":{}}").length());
		assertEquals(3.0, clip("{\"bones\":{},\"animation_length\":3,\"loop\":true}").length());
		// loop accepts true or the string true, hold_on_last_frame sets hold instead, and any
		// other string is not a loop.
		assertTrue(clip("{\"bones\":{},\"loop\":\"true\"}").loop());
		assertTrue(clip("{\"bones\":{},\"loop\":\"hold_on_last_frame\"}").hold());
		assertFalse(clip("{\"bones\":{},\"loop\":\"sometimes\"}").loop());
	}

	@Test
	void stepCatmullromAndPrePost() {
		AnimationClip c = clip("{\"bones\":{\"right_arm\":{\"rotation\":{\"0\":{\"post\":[0,0,0],\"lerp_mode\":\"step\"},\"1\":{\"pre\":[10,10,10],\"post\":[20,20,20],\"lerp_mode\":\"catmullrom\"},"
				+ "\"2\":[40,40,40]}}}}");
		// A step keyframe holds its post value until the next keyframe, which starts at 1.0 from
		// its own post value of 20.
		assertArrayEquals(new double[] { 0, 0, 0 }, at(c, "rotation", 0.99));
		assertArrayEquals(new double[] { 20, 20, 20 }, at(c, "rotation", 1.0));
		// At 1.5 the catmullrom curve between 20 and 40 gives 31.25, not the linear midpoint of
		// 30.
		assertEquals(31.25, at(c, "rotation", 1.5)[0], 1e-9);
		assertEquals(40.0, at(c, "rotation", 2.0)[0]);
		AnimationClip late = clip("{\"bones\":{\"right_arm\":{\"rotation\":{\"1\":{\"pre\":5,\"post\":7}}}}}");
		// Before the only keyframe its pre value applies, and after it its post value applies.
		assertArrayEquals(new double[] { 5, 5, 5 }, at(late, "rotation", 0.2));
		assertArrayEquals(new double[] { 7, 7, 7 }, at(late, "rotation", 1.2));
	}

	@Test
	void badClipsAreRejected() {
		String[][] bad = { { "{}", "Animation needs bones" }, { "{\"bones\":{\"head\":{\"rotation\":{}}}}", "Empty animation channel" },
				{ "{\"bones\":{\"head\":{\"rotation\":{\"-1\":[0,0,0]}}}}", "Invalid keyframe time" },
				{ "{\"bones\":{\"head\":{\"rotation\":{\"0\":{\"post\":1,\"lerp_mode\":\"bezier\"}}}}}", "Unsupported lerp_mode: bezier" },
				{ "{\"bones\":{\"head\":{\"rotation\":[1,2]}}}", "Expected a three-number vector" },
				{ "{\"bones\":{\"head\":{\"rotation\":{\"2\":[0,0,0]}}},\"animation_length\":1}", "Invalid animation_length" } };
		for (String[] b : bad)
			assertEquals(b[1], assertThrows(IllegalArgumentException.class, () -> clip(b[0])).getMessage(), b[0]);
		// A string expression in a vector is refused with a runtime exception, and a key that is
		// not a number fails the number parse.
		assertThrows(RuntimeException.class, () -> clip("{\"bones\":{\"head\":{\"rotation\":[\"math.sin(q.anim_time)\",0,0]}}}"));
		assertThrows(NumberFormatException.class, () -> clip("{\"bones\":{\"head\":{\"rotation\":{\"soon\":[0,0,0]}}}}"));
	}
}
