/*
 * Drives RaceSystem end to end through a Host. It covers the one-time race choice and stat page on
 * the heritage screen, the operator-only /race set command, race levels from kills, and how spent
 * stat points change maximum health, stamina and damage in both directions. Per-race progress
 * lives on tags reached through page(player, race). Tests write those tags directly and then call
 * RaceSystem.applyStats or click Refresh so the player picks up the change.
 */
package net.mcreator.charmed.race;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.procedures.CharmedChooseRaceProcedure;
import net.mcreator.charmed.procedures.CharmedOpenCharacterMenuProcedure;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;
import standin.Out;

class RaceSystemTest {
	@TempDir
	Path dir;

	@Test
	void heritageScreenChoosesOnceThenShowsPages() {
		Host host = Host.start(dir, "Dev");
		// A fresh player gets the heritage screen at startup, before any command runs.
		assertTrue(Out.take().contains("screen opened: Charmed — Heritage"));
		List<String> picker = host.run("screen");
		for (String race : new String[] { "Witch", "Demon", "Half-Demon", "Warlock", "Whitelighter" })
			assertTrue(picker.contains("  button [" + race + "]"));
		host.run("click Witch");
		String race = vars(host.player()).race;
		// Picking Witch can come out as a whitelighter-witch through the hybrid roll, so both
		// results are accepted.
		assertTrue(race.equals("WITCH") || race.equals("WHITELIGHTER_WITCH"), race);
		assertEquals(50, vars(host.player()).alignment);
		assertTrue(vars(host.player()).telekinesis >= 1);
		assertTrue(has(host.run("screen"), "Spend Stat Points"));
		// Once a race is chosen, a later choice through the procedure leaves it unchanged.
		CharmedChooseRaceProcedure.execute(host.player(), "DEMON");
		assertEquals(race, vars(host.player()).race);
		page(host.player(), "WITCH").m_128405_("points", 2);
		// Points written straight onto the page leave the button inactive until Refresh redraws
		// the screen, after which the Health click is accepted.
		assertTrue(host.run("screen").contains("  button [+ Health  0/10] (inactive)"));
		host.run("click Refresh");
		host.run("click + Health");
		// One Health point lifts maximum health from 20 to 22 and leaves one unspent point.
		assertEquals(22, host.player().m_21233_());
		assertTrue(host.run("screen").containsAll(List.of("  button [+ Health  1/10]", "  text: Unspent points: 1")));
		// The keybind, /charmed and /race each reopen the same screen; escape closes it between
		// them.
		assertEquals(List.of("screen closed"), host.run("key escape"));
		assertEquals(List.of("screen opened: Charmed — Heritage"), host.run("key key.charmed.character"));
		host.run("key escape");
		assertEquals(List.of("screen opened: Charmed — Heritage"), host.run("/charmed"));
		host.run("key escape");
		assertEquals(List.of("screen opened: Charmed — Heritage"), host.run("/race"));
		host.run("key escape");
		CharmedOpenCharacterMenuProcedure.execute(host.player());
		assertTrue(has(host.run("screen"), "Spend Stat Points"));
		host.stop();
	}

	@Test
	void raceSetNeedsOpAndAKnownRace() {
		Host host = Host.start(dir, "Dev");
		// An operator can set a race by name. demon_witch also gives molecular rank 2 and sets the
		// WITCH page to level 1.
		host.run("/race set Dev demon_witch");
		assertEquals("DEMON_WITCH", vars(host.player()).race);
		assertEquals(2, vars(host.player()).molecular);
		assertEquals(1, page(host.player(), "WITCH").m_128451_("level"));
		// An unknown race name leaves the race unchanged.
		host.run("/race set Dev elf");
		assertEquals("DEMON_WITCH", vars(host.player()).race);
		// After op 0, even a valid race name is refused.
		host.run("op 0");
		host.run("/race set Dev warlock");
		assertEquals("DEMON_WITCH", vars(host.player()).race);
		host.stop();
	}

	@Test
	void killsRaiseRaceLevelAndStatsOutlastDeath() {
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev demon");
		List<String> seen = new java.util.ArrayList<>();
		// Twenty zombies killed by player damage bring the DEMON page to level 2 and print a
		// level-up line.
		for (int i = 0; i < 20; i++) {
			LivingEntity zombie = spawn(host, "minecraft:zombie");
			Out.take();
			zombie.m_6469_(host.player().m_269291_().m_269075_(host.player()), 100);
			seen.addAll(Out.take());
		}
		assertEquals(2, page(host.player(), "DEMON").m_128451_("level"));
		assertTrue(has(seen, "Dev | chat: DEMON level 2: +"));
		host.run("click Refresh");
		host.run("click + Health");
		assertEquals(22, host.player().m_21233_());
		// After lethal damage and a tick the player is alive again, still with 22 maximum health
		// and demonlevel 2.
		host.player().m_6469_(host.player().m_269291_().m_269425_(), 1000);
		host.run("tick");
		assertTrue(host.player().m_6084_());
		assertEquals(22, host.player().m_21233_());
		assertEquals(2, vars(host.player()).demonlevel);
		host.stop();
	}

	@Test
	void statPointsScaleDamageBothWaysAndHealthHasACap() {
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev demon");
		// 10 HEALTH points give 40 maximum health (20 + 10 × 2), and 3 STAMINA points give a
		// raceBonus of 30.
		page(host.player(), "DEMON").m_128405_("DAMAGE", 2);
		page(host.player(), "DEMON").m_128405_("RESISTANCE", 10);
		page(host.player(), "DEMON").m_128405_("HEALTH", 10);
		page(host.player(), "DEMON").m_128405_("STAMINA", 3);
		page(host.player(), "DEMON").m_128405_("points", 1);
		RaceSystem.applyStats(host.player());
		assertEquals(40, host.player().m_21233_());
		assertEquals(30, host.player().getPersistentData().m_128469_("CharmedStamina").m_128451_("raceBonus"));
		LivingEntity zombie = spawn(host, "minecraft:zombie");
		zombie.m_6469_(host.player().m_269291_().m_269075_(host.player()), 10);
		// A 10-damage hit on the 20-health zombie leaves 9, so 2 DAMAGE points turn 10 into 11.
		assertEquals(9, zombie.m_21223_(), 1e-4);
		host.player().m_21153_(20);
		host.player().m_6469_(host.player().m_269291_().m_269333_(zombie), 10);
		// A 10-damage hit from the zombie takes the player from 20 to 13, so 10 RESISTANCE points
		// cut it to 7.
		assertEquals(13, host.player().m_21223_(), 1e-4);
		// HEALTH is already at the 10 cap, so spending is refused and points stays at 1.
		RaceSystem.spendPoint(host.player(), "DEMON", "HEALTH");
		assertEquals(1, page(host.player(), "DEMON").m_128451_("points"));
		host.stop();
	}
}
