/*
 * Tests the healing key of a whitelighter on a player in view. heal presses the key and returns
 * the output lines. The first test walks through the replies: no power, the wrong alignment,
 * already full health, a successful heal with XP and particles, then silence during a cooldown.
 * The second test shows how the healer's alignment and healing level decide which target
 * alignments are healed.
 */
package net.mcreator.charmed.healing;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;
import standin.Host;

class HealingSystemTest {
	@TempDir
	Path dir;

	private static List<String> heal(Host host) { return host.run("key key.charmed.healing"); }

	@Test
	void whitelighterHealsTheLookedAtAlly() {
		Host host = Host.start(dir, "Dev");
		host.run("key escape");
		ServerPlayer ally = host.join("Ally");
		// The ally stands three blocks ahead of Dev, so look 0 0 points at it.
		ally.m_6021_(0.5, -60, 3.5);
		host.run("look 0 0");
		assertEquals(List.of("Dev | action bar: You do not possess healing."), heal(host));
		host.run("/race set Dev whitelighter");
		host.run("key escape");
		stamina(host.player(), 500);
		// The ally's alignment at this point is refused at this level; moving it to 50 lets the
		// heal go ahead.
		assertEquals(List.of("Dev | action bar: Your healing cannot affect that alignment at this level."), heal(host));
		vars(ally).alignment = 50;
		assertEquals(List.of("Dev | action bar: Ally is already fully healed."), heal(host));
		ally.m_21153_(5);
		List<String> out = heal(host);
		assertEquals(20, ally.m_21223_());
		// A heal restores the ally from 5 to 20 health and grants 0.25 of 20 healing XP.
		assertTrue(out.contains("Dev | action bar: healing XP: 0.25/20"));
		assertTrue(has(out, "particles minecraft:"));
		ally.m_21153_(5);
		// A second heal right after the first gives no output at all.
		assertEquals(List.of(), heal(host));
		host.run("look 180 0");
		// Looking away and waiting 80 ticks makes the key answer again, with the no-target reply.
		host.run("tick 80");
		assertEquals(List.of("Dev | action bar: Look at another player to heal them."), heal(host));
		host.stop();
	}

	@Test
	void levelDecidesWhichAlignmentsAreHealed() {
		Host host = Host.start(dir, "Dev");
		ServerPlayer ally = host.join("Ally");
		ally.m_6021_(0.5, -60, 3.5);
		host.run("look 0 0");
		host.run("/race set Dev whitelighter");
		host.run("key escape");
		stamina(host.player(), 500);
		String refused = "Dev | action bar: Your healing cannot affect that alignment at this level.";
		// Each case is the healer alignment, healing level, ally alignment and 1 if healed. For
		// example, healer 50 at level 2 heals ally 0 but not -50, which needs level 3; healer -50
		// at level 1 heals ally -50 but not 50; and healer 0 heals ally 50.
		int[][] cases = { { 50, 1, 0, 0 }, { 50, 2, 0, 1 }, { 50, 2, -50, 0 }, { 50, 3, -50, 1 }, { -50, 1, -50, 1 }, { -50, 1, 50, 0 }, { 0, 1, 50, 1 } };
		for (int[] c : cases) {
			vars(host.player()).alignment = c[0];
			vars(host.player()).healing = c[1];
			vars(ally).alignment = c[2];
			ally.m_21153_(5);
			assertEquals(c[3] == 0, heal(host).contains(refused), java.util.Arrays.toString(c));
			// Eighty ticks between cases keep the previous heal's silent period from hiding the
			// next result.
			host.run("tick 80");
		}
		host.stop();
	}
}
