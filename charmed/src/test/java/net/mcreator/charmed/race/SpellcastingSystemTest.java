/*
 * Checks the witch spell system. Incantations come through chat after a "spell:" prefix or through
 * /spell, and are matched to the default spells. The spells.json file under config/charmed is
 * listed by /spells and swapped in by /spells reload. Casts are spaced 40 ticks apart so each
 * falls outside the cooldown, and a reload that meets a bad file keeps the previous list.
 */
package net.mcreator.charmed.race;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.procedures.CharmedCastSpellProcedure;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;

class SpellcastingSystemTest {
	@TempDir
	Path dir;

	@Test
	void witchCastsTheDefaultSpells() {
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev witch");
		stamina(host.player(), 500);
		host.run("key escape");
		// The prefix matches regardless of case, and the double space still matches, so this casts
		// light.
		assertEquals(List.of("Dev | chat: Spell cast: light"), host.run("say Spell: By  moon and flame, kindle light"));
		assertTrue(host.player().m_21023_(MobEffects.f_19611_));
		host.run("tick 40");
		host.run("/spell circle of light, guard me tonight");
		assertTrue(host.player().m_21023_(MobEffects.f_19606_));
		host.run("tick 40");
		host.player().m_21153_(10);
		host.run("/spell mend this wound, let flesh renew");
		// The mend spell heals 4, from 10 to 14.
		assertEquals(14, host.player().m_21223_(), 1e-4);
		host.run("tick 40");
		// With no target in view the bind spell refuses.
		assertEquals(List.of("Dev | chat: Look at a nearby visible target."), host.run("/spell roots of earth, bind this foe"));
		LivingEntity zombie = spawn(host, "minecraft:zombie 0 0 3");
		host.run("look 0 0");
		host.run("/spell roots of earth, bind this foe");
		assertEquals(3, zombie.m_21124_(MobEffects.f_19597_).m_19564_());
		host.run("tick 40");
		CharmedCastSpellProcedure.execute(host.player(), "shadow break and evil fall");
		// Calling the procedure directly casts vanquish, which takes the zombie from 20 to 12.
		assertEquals(12, zombie.m_21223_(), 1e-4);
		// An unknown phrase after the prefix gets a hint instead of going to chat.
		assertEquals(List.of("Dev | chat: Unknown incantation. Use /spells."), host.run("say spell: abracadabra"));
		zombie.m_146870_();
		spawn(host, "minecraft:pig 0 0 3");
		host.run("look 0 15");
		host.run("tick 40");
		// Looking at the pig, a witch's vanquish is refused because the target does not suit her
		// alignment.
		assertEquals(List.of("Dev | chat: Your alignment cannot vanquish this target."), host.run("/spell shadow break and evil fall"));
		host.run("/race set Dev whitelighter");
		host.run("key escape");
		// A whitelighter's "spell:" chat produces no output at all.
		assertEquals(List.of(), host.run("say spell: by moon and flame, kindle light"));
		host.stop();
	}

	@Test
	void spellFileIsListedReloadedAndABadFileIsKeptOut() throws Exception {
		Host host = Host.start(dir, "Dev");
		List<String> listed = host.run("/spells");
		// Five lines, one per default spell, each in the form "name: spell: phrase".
		assertEquals(5, listed.size());
		assertTrue(listed.contains("Dev | chat: vanquish: spell: shadow break and evil fall"));
		Path file = dir.resolve("config/charmed/spells.json");
		// Keys are normalised: "Abra  Cadabra" is listed as "abra cadabra", mapped to light.
		Files.writeString(file, "{\"Abra  Cadabra\": \"light\"}");
		host.run("/spells reload");
		assertEquals(List.of("Dev | chat: light: spell: abra cadabra"), host.run("/spells"));
		// The bad files are: an unknown spell, a spell name in the wrong case, a blank key, a
		// 201-character key, an array instead of an object, and a file padded past 70000
		// characters. Each is refused, and the earlier list stays.
		for (String bad : new String[] { "{\"x\": \"fly\"}", "{\"x\": \"Light\"}", "{\" \": \"light\"}", "{\"" + "a".repeat(201) + "\": \"ward\"}", "[\"light\"]", "{\"x\": \"ward\", \"pad\": \"" + " ".repeat(70000) + "\"}" }) {
			Files.writeString(file, bad);
			host.run("/spells reload");
			assertEquals(List.of("Dev | chat: light: spell: abra cadabra"), host.run("/spells"), bad);
		}
		// After op 0 the reload is refused, so the empty file is never loaded and the one custom
		// spell remains.
		Files.writeString(file, "{}");
		host.run("op 0");
		host.run("/spells reload");
		assertEquals(1, host.run("/spells").size());
		host.stop();
	}
}
