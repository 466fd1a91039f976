/*
 * Checks clip loading, the animation commands and client playback end to end on a host game. The
 * first test lists the bundled clips, plays and stops one, sends a playing clip to a player who
 * joins later, and checks that reload reports a broken config file. The second test feeds Playback
 * records straight to AnimationClient and reads the right arm's angle after a render, covering
 * loop, hold, a future start and partial ticks.
 */
package net.mcreator.charmed.animation;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.charmed.procedures.CharmedPlayAnimationProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import standin.Host;

class AnimationSystemTest {
	/**
	 * Right-arm rotation ramp from 0 degrees at 0 s to 60 degrees at 1 s, spliced into clip JSON.
	 */
	private static final String RAMP = "\"bones\":{\"right_arm\":{\"rotation\":{\"0\":[0,0,0],\"1\":[60,0,0]}}}";
	@TempDir
	Path dir;

	/** The right arm's forward swing in degrees after the player's renderer has drawn them (posing the model). */
	private static double arm(Player who) {
		PlayerRenderer renderer = (PlayerRenderer) (Object) Minecraft.m_91087_().m_91290_().m_114382_(who);
		renderer.m_7392_((AbstractClientPlayer) who, 0, Minecraft.m_91087_().partialTick, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0);
		// The model holds radians with the sign flipped, so the value is negated and converted to
		// degrees after the render has posed it.
		return -Math.toDegrees(renderer.m_7200_().f_102811_.f_104203_);
	}

	private static Player client(Host host, String name) {
		return Minecraft.m_91087_().f_91073_.getPlayerByUUID(host.player(name).m_20148_());
	}

	@Test
	void clipsLoadPlayStopAndReachLaterJoiners() throws Exception {
		Path overrides = Files.createDirectories(dir.resolve("config/charmed/animations"));
		// A config file overrides the bundled piper_abort clip with the ramp, looping every 2
		// seconds.
		Files.writeString(overrides.resolve("wave.json"), "{\"animations\":{\"animation.piper_abort\":{\"loop\":true,\"animation_length\":2," + RAMP + "}}}");
		Host host = Host.start(dir, "Dev");
		String list = String.join("", host.run("/animation list"));
		for (String name : "prue_nod_sharp prue_telekinetic_flick prue_gaze_snap_left prue_gaze_snap_right prue_telekinetic_shove prue_double_shove prue_telekinetic_pull prue_look_up_lift prue_telekinesis_eyes piper_quick_freeze piper_freeze_hold piper_double_freeze piper_double_wave piper_wide_freeze piper_abort piper_wave_right piper_wave_left piper_explosion_burst piper_overhead_detonate piper_repeated_blows piper_right_sweep".split(" "))
			assertTrue(list.contains("animation." + name), name);
		assertTrue(has(host.run("/animation play animation.nope"), "Unknown animation: animation.nope"));
		assertTrue(has(host.run("/animation play animation.piper_abort"), "Playing animation.piper_abort"));
		host.run("tick 10");
		// 10 ticks are half a second, so the ramp is at 30 degrees.
		assertEquals(30, arm(client(host, "Dev")), 1e-3);
		host.run("/animation stop");
		assertEquals(0, arm(client(host, "Dev")), 1e-3);
		host.join("Other");
		CharmedPlayAnimationProcedure.execute(host.player("Other"), "animation.piper_abort");
		host.run("relog");
		host.run("tick 10");
		// The clip started before Other relogged must still reach Other's client, which shows 30
		// degrees after 10 ticks.
		assertEquals(30, arm(client(host, "Other")), 1e-3);
		Files.writeString(overrides.resolve("zbroken.json"), "{\"animations\":[]}");
		List<String> reload = host.run("/animation reload");
		// The broken file fails on its own with a red error while the 21 other clips still load.
		assertTrue(has(reload, "Loaded 21 animations (bundled + config overrides).") && has(reload, "<red>zbroken.json: missing animations object"), reload.toString());
		host.stop();
	}

	@Test
	void playbackLoopsHoldsAndEnds() {
		Host host = Host.start(dir, "Dev");
		Player me = client(host, "Dev");
		long now = me.m_9236_().m_46467_();
		// 30 ticks is 1.5 s, and looping over the 1 s ramp wraps it to 0.5 s, which gives 30.
		AnimationClient.receive(new AnimationSystem.Playback(me.m_20148_(), "{\"loop\":true," + RAMP + "}", now - 30));
		assertEquals(30, arm(me), 1e-3);
		// 100 ticks is 5 s, well past the end, and hold_on_last_frame keeps the final 60.
		AnimationClient.receive(new AnimationSystem.Playback(me.m_20148_(), "{\"loop\":\"hold_on_last_frame\"," + RAMP + "}", now - 100));
		assertEquals(60, arm(me), 1e-3);
		// A start 40 ticks in the future has not begun, so the arm rests at 0.
		AnimationClient.receive(new AnimationSystem.Playback(me.m_20148_(), "{" + RAMP + "}", now + 40));
		assertEquals(0, arm(me), 1e-3);
		Minecraft.m_91087_().partialTick = 0.5F;
		AnimationClient.receive(new AnimationSystem.Playback(me.m_20148_(), "{" + RAMP + "}", now - 10));
		// 10 ticks plus a partial tick of 0.5 is 10.5 ticks, or 0.525 s, and 60 times 0.525 is
		// 31.5.
		assertEquals(31.5, arm(me), 1e-3);
		Minecraft.m_91087_().partialTick = 0;
		// 11 more ticks bring the one-shot clip to 21 ticks, or 1.05 s, past its 1 s end, so the
		// arm returns to 0.
		host.run("tick 11");
		assertEquals(0, arm(me), 1e-3);
		host.stop();
	}
}
