/*
 * Tests the /reroll command. At the default permission of the Dev host it resets species, attacks,
 * flags and counters, and then rolls a new species; BeginYourJourneyProcedureTest.assertRolled
 * checks the roll. At op level 3 the command is not offered at all, and species keeps its planted
 * value.
 */
package net.mcreator.charmed.command;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.procedures.BeginYourJourneyProcedureTest;
import net.minecraft.world.entity.Entity;
import standin.Host;

class RerollCommandTest {
	@TempDir
	Path dir;

	@Test
	void rerollResetsThenRollsAgain() {
		Host host = Host.start(dir, "Dev");
		CharmedModVariables.PlayerVariables v = vars(host.player());
		// Every field gets a value a fresh roll would not leave behind: species 99, attacks 9,
		// both flags true and the four counters 5.
		v.species = 99;
		v.attack1 = v.attack2 = v.attack3 = 9;
		v.binded = v.demonform = true;
		v.vanquishcounter = v.spellslots = v.passive = v.teleportation = 5;
		List<String> out = host.run("/reroll");
		// the kit is exactly the new species' one, so slots it leaves empty were reset from 9 to 0
		BeginYourJourneyProcedureTest.assertRolled("Dev", out, v);
		assertFalse(v.binded || v.demonform);
		assertEquals(0, v.vanquishcounter + v.spellslots + v.passive + v.teleportation);
		host.stop();
	}

	@Test
	void rerollIsRefusedBelowLevelFour() {
		Host host = Host.start(dir, "Dev");
		CharmedModVariables.PlayerVariables v = vars(host.player());
		v.species = 99;
		// Level 3 is below the level the command requires, so the command parser answers as if no
		// such command existed.
		host.run("op 3");
		List<String> out = host.run("/reroll");
		assertTrue(out.stream().anyMatch(l -> l.contains("<red>Unknown or incomplete command")), out.toString());
		// The refused command must leave the planted species 99 untouched.
		assertEquals(99, v.species);
		host.stop();
	}
}
