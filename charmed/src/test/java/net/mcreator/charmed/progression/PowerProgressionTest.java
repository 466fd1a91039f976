/*
 * Exercises PowerProgression through host commands. It covers the /powerxp listing, XP from a
 * lasting spell effect and from a qualifying kill, the good/evil kill rule, and rank-ups that
 * survive death. XP and rank values are read from chat and action-bar lines. The per-use amount is
 * a Forge config value; the third test changes it and restores it in finally.
 */
package net.mcreator.charmed.progression;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ForgeConfigSpec;
import standin.Host;

class PowerProgressionTest {
	@TempDir
	Path dir;

	@Test
	void xpComesFromUseKillAndPassiveEffects() {
		Host host = Host.start(dir, "Dev");
		List<String> ranks = host.run("/powerxp");
		// Fifteen lines, one per tracked power, each naming the power and its rank.
		assertEquals(15, ranks.size());
		assertTrue(ranks.stream().allMatch(l -> l.matches("Dev \\| chat: [a-z]+: rank \\d+.*")), ranks.toString());
		host.run("/race set Dev witch");
		host.run("key escape");
		stamina(host.player(), 500);
		assertTrue(host.run("/powerxp").contains("Dev | chat: spellcasting: rank 1, XP 0.0/20"));
		assertEquals(List.of("Dev | chat: Spell cast: light"), host.run("/spell by moon and flame, kindle light"));
		// The light cast itself prints no XP line. 0.25 spellcasting XP shows on the action bar
		// once 201 ticks have passed.
		assertTrue(host.run("tick 201").contains("Dev | action bar: spellcasting XP: 0.25/20"));
		LivingEntity zombie = spawn(host, "minecraft:zombie 0 0 3");
		zombie.m_21153_(5);
		host.run("look 0 0");
		// Killing the 5-health zombie with the vanquish spell lifts spellcasting XP from 0.25 to
		// 1.25.
		assertTrue(host.run("/spell shadow break and evil fall").contains("Dev | action bar: spellcasting XP: 1.25/20"));
		assertFalse(zombie.m_6084_());
		assertEquals(1, page(host.player(), "WITCH").m_128451_("xp"));
		assertFalse(has(host.run("tick 201"), "spellcasting XP"));
		host.run("/race set Dev whitelighter");
		// For a whitelighter, an empty CharmedGlamour tag is enough for 200 ticks to award 0.25
		// glamouring XP.
		host.player().getPersistentData().m_128365_("CharmedGlamour", new CompoundTag());
		assertTrue(host.run("tick 200").contains("Dev | action bar: glamouring XP: 0.25/20"));
		host.stop();
	}

	@Test
	void goodKillersEarnOnlyFromEvil() {
		Host host = Host.start(dir, "Dev");
		ServerPlayer other = host.join("Other");
		host.run("/race set Dev witch");
		host.run("/race set Other witch");
		LivingEntity pig = spawn(host, "minecraft:pig"), zombie = spawn(host, "minecraft:zombie");
		// A witch qualifies against the zombie but not the pig, herself or another witch. Once
		// Other is a demon she qualifies against Other, and as a warlock she qualifies even
		// against the pig.
		assertTrue(PowerProgression.qualifies(host.player(), zombie));
		assertFalse(PowerProgression.qualifies(host.player(), pig));
		assertFalse(PowerProgression.qualifies(host.player(), host.player()));
		assertFalse(PowerProgression.qualifies(host.player(), other));
		host.run("/race set Other demon");
		assertTrue(PowerProgression.qualifies(host.player(), other));
		host.run("/race set Dev warlock");
		assertTrue(PowerProgression.qualifies(host.player(), pig));
		host.stop();
	}

	@Test
	void oneAwardCanPassSeveralRanksAndRanksSurviveDeath() {
		// The config value is shared by every test, so it is set to 60 only around the /blink and
		// put back to 0.25 in finally, even if the run throws.
		ForgeConfigSpec.DoubleValue perUse = (ForgeConfigSpec.DoubleValue) PowerProgression.CONFIG.getValues().get("xpPerUse");
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev warlock");
		stamina(host.player(), 500);
		perUse.set(60.0);
		List<String> out;
		try {
			out = host.run("/blink");
		} finally {
			perUse.set(0.25);
		}
		assertTrue(has(out, "Dev | chat: Maximum stamina increased by "));
		// A single 60-XP award crosses more than one threshold, ending at rank 3 and raising
		// maximum stamina on the way.
		assertTrue(out.contains("Dev | chat: blinking advanced to rank 3!"));
		// Lethal damage and one tick; the listing afterwards still shows rank 3 with 0.0 of 60 XP.
		host.player().m_6469_(host.player().m_269291_().m_269425_(), 1000);
		host.run("tick");
		assertTrue(host.run("/powerxp").contains("Dev | chat: blinking: rank 3, XP 0.0/60"));
		host.stop();
	}
}
