/*
 * Checks the species roll at a player's first login: the two chat lines, the stored species, its
 * attack kit, power and magic maximum. A second start on the same world directory must roll
 * nothing and keep the stored values. assertRolled is public and checks one player against NAMES
 * and KITS, both indexed by species minus one.
 */
package net.mcreator.charmed.procedures;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.world.entity.Entity;
import standin.Host;
import standin.Out;

public class BeginYourJourneyProcedureTest {
	/** Species 1..8: name and attack1..3 (demonlevel is left out: RaceSystem's login sync rewrites it). */
	static final String[] NAMES = { "witch", "witch-whitelighter", "whitelighter", "darklighter", "witch-darklighter", "warlock", "witch-demon", "demon" };
	/**
	 * One row per species gives attack1, attack2 and attack3; for example, species 5,
	 * witch-darklighter, gets 4, 3, 1.
	 */
	static final int[][] KITS = { { 7, 4, 4 }, { 5, 2, 0 }, { 5, 0, 0 }, { 1, 0, 0 }, { 4, 3, 1 }, { 1, 2, 3 }, { 1, 2, 6 }, { 1, 2, 3 } };
	@TempDir
	Path dir;

	/** The roll's two chat lines match the stored species, its kit and magic. */
	public static void assertRolled(String name, List<String> lines, CharmedModVariables.PlayerVariables v) {
		assertTrue(v.haspowers);
		int s = (int) v.species;
		assertTrue(s >= 1 && s <= 8, "species " + s);
		assertTrue(lines.contains(name + " | chat: You are a " + NAMES[s - 1]), lines.toString());
		assertArrayEquals(KITS[s - 1], new int[] { (int) v.attack1, (int) v.attack2, (int) v.attack3 });
		// Only the witch, species 1, starts with power 1.
		assertEquals(s == 1 ? 1 : 0, v.power);
		// witch-demons and demons keep their own roll of 1 to 7
		assertTrue((s >= 7 ? v.magicmax >= 1 && v.magicmax <= 7 : v.magicmax >= 10 && v.magicmax <= 500) && v.magic == v.magicmax, "magic " + v.magicmax);
		assertTrue(lines.contains(name + " | chat: Your max magic " + v.magicmax), lines.toString());
	}

	@Test
	void firstLoginRollsSpeciesAndTheNextLoginRollsNothing() {
		Host host = Host.start(dir, "Dev");
		// Out.take() returns the lines gathered while the host started, which include the roll.
		List<String> login = Out.take();
		assertRolled("Dev", login, vars(host.player()));
		// The state listing writes the species as a double with a trailing d.
		assertTrue(host.run("state").stream().anyMatch(l -> l.contains("species:" + vars(host.player()).species + "d")));
		double species = vars(host.player()).species, magic = vars(host.player()).magicmax;
		host.stop();
		// The same directory reopens the saved world, so Dev is a returning player.
		Host again = Host.start(dir, "Dev");
		assertFalse(Out.take().stream().anyMatch(l -> l.contains("You are a") || l.contains("Your max magic")));
		assertEquals(species, vars(again.player()).species);
		assertEquals(magic, vars(again.player()).magicmax);
		again.stop();
	}

	@Test
	void everyRolledSpeciesGetsItsOwnKit() {
		Host host = Host.start(dir, "Dev");
		// until a witch-demon or demon has rolled too
		for (int i = 0; i < 12 || vars(host.player("P" + (i - 1))).species < 7 && i < 200; i++)
			assertRolled("P" + i, host.run("join P" + i), vars(host.player("P" + i)));
		host.stop();
	}
}
