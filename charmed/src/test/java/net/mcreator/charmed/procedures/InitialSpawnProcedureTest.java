/*
 * Joins sixteen fresh players and checks the first-login roll. Each player must get exactly one
 * role message, role flags that match it, and each power line exactly when the matching variable
 * holds that power. The host is then restarted on the same directory and W0 rejoins; no new roll
 * may be printed, because Joined was saved.
 */
package net.mcreator.charmed.procedures;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import standin.Host;

class InitialSpawnProcedureTest {
	/**
	 * Maps the opening of each role chat line to a short tag used in the assertions. Both witch
	 * tags must set Witch.
	 */
	static final Map<String, String> ROLES = Map.of("You Are A Demon, A Generally Evil Being", "demon", "You Are A Whitelighter, A Hero Of The Past", "whitelighter", "You are a Magical Witch", "magical",
			"You are a Practitioner Witch", "practitioner");
	@TempDir
	Path dir;

	/** Each power line the roll can show, and whether the variables hold that power. */
	static Map<String, Boolean> powers(CharmedModVariables.PlayerVariables v) {
		// Insertion order keeps the failure messages in a fixed order. Each key is a regex
		// alternative, matched as one group in the test.
		Map<String, Boolean> m = new LinkedHashMap<>();
		m.put("You Have Pyrokinesis", v.pyro == 1);
		m.put("You Have Geokinesis", v.Geo);
		m.put("You Have Electrokinesis", v.electro == 1);
		m.put("You Have Plasmakinesis", v.Plasma);
		m.put("You Have Aerokinesis", v.aero == 1);
		m.put("You Have Hydrokinesis", v.Hydro);
		m.put("You Can Blink", v.blinking);
		// Either wording counts as the levitation line.
		m.put("You Can Levitate|You Have Levitation", v.levitation >= 1);
		m.put("You Have Molecular Manipulation", v.molecular >= 1);
		m.put("You Have Telekinesis", v.telekinesis >= 1);
		m.put("You are a Whitelighter-Witch", v.WhitelighterWitch);
		return m;
	}

	@Test
	void firstLoginRollsARoleAndPowersOnce() {
		Host host = Host.start(dir, "Dev");
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 16; i++) {
			String name = "W" + i;
			List<String> lines = host.run("join " + name);
			CharmedModVariables.PlayerVariables v = vars(host.player(name));
			// Collects every role whose message begins one of this player's chat lines; exactly
			// one may match.
			List<String> roles = ROLES.keySet().stream().filter(r -> lines.stream().anyMatch(l -> l.startsWith(name + " | chat: " + r))).map(ROLES::get).toList();
			assertEquals(1, roles.size(), lines.toString());
			String role = roles.get(0);
			seen.add(role);
			assertTrue(v.Joined);
			assertEquals(role.equals("demon"), v.demon == 1);
			assertEquals(role.equals("whitelighter"), v.WhiteLighter);
			assertEquals(role.equals("magical") || role.equals("practitioner"), v.Witch);
			assertEquals(role.equals("magical"), v.MagicalWitch);
			assertEquals(role.equals("practitioner"), v.PractitionerWitch);
			// Each power's text must appear exactly when its variable holds the power, so a line
			// without the power fails, and so does a power without a line.
			powers(v).forEach((text, has) -> assertEquals(has, lines.stream().anyMatch(l -> l.matches(name + " \\| chat: (" + text + ").*")), text + " " + lines));
			// Whitelighters and practitioner witches must end with every power false.
			if (!role.equals("demon") && !role.equals("magical"))
				assertFalse(powers(v).containsValue(true), role + " gets no powers");
		}
		// The roll is random, so the only requirement is more than one distinct role across
		// sixteen joins.
		assertTrue(seen.size() > 1, "more than one role among 16 players: " + seen);
		host.stop();
		// A new Host on the same directory loads the saved data. W0's rejoin must print no role
		// line and no "You Have" or "You Can" line.
		Host again = Host.start(dir, "Dev");
		List<String> relog = again.run("join W0");
		assertFalse(relog.stream().anyMatch(l -> ROLES.keySet().stream().anyMatch(l::contains) || l.contains("You Have") || l.contains("You Can")), relog.toString());
		assertTrue(vars(again.player("W0")).Joined);
		again.stop();
	}
}
