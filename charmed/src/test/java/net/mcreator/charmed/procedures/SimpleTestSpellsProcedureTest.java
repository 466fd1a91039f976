/*
 * Checks the chat-triggered dead to life spell and the spawn helper that other tests share. With
 * spellcasting set, saying the exact phrase replaces the chat message with three incantation
 * lines. It then hurts the nearby zombie in two waves thirty ticks apart, while a far zombie and a
 * pig are left alone. Without spellcasting, or with different capitalisation, the words go out as
 * plain chat.
 */
package net.mcreator.charmed.procedures;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import standin.Host;

class SimpleTestSpellsProcedureTest {
	@TempDir
	Path dir;

	/**
	 * Runs a spawn line, takes its first output line and pulls out the number between " id " and "
	 * at ". It then casts the result of m_6815_ for that number on the player's level. For
	 * example, "... id 42 at ..." yields entity 42. A line of another shape throws
	 * NumberFormatException, and a non-living entity throws ClassCastException.
	 */
	static LivingEntity spawn(Host host, String line) {
		String out = host.run(line).get(0);
		return (LivingEntity) host.player().m_9236_().m_6815_(Integer.parseInt(out.replaceAll(".* id (\\d+) at .*", "$1")));
	}

	@Test
	void deadToLifeHurtsNearbyUndeadTwice() {
		Host host = Host.start(dir, "Dev");
		vars(host.player()).spellcasting = 1;
		LivingEntity zombie = spawn(host, "spawn minecraft:zombie 3 0 0"), far = spawn(host, "spawn minecraft:zombie 8 0 0"), pig = spawn(host, "spawn minecraft:pig 0 0 2");
		zombie.m_21051_(Attributes.f_22276_).m_22100_(500); // a tough zombie lives to take the second wave
		zombie.m_21153_(500);
		List<String> out = host.run("say dead to life");
		// The first three lines are the incantation, and no "<Dev>" chat line appears, so the
		// spoken phrase is swallowed.
		assertEquals(List.of("Dev | chat: Death to life,", "Dev | chat: Now dust you return,", "Dev | chat: Take this evil, to the earth return."), out.subList(0, 3));
		assertFalse(out.stream().anyMatch(l -> l.contains("<Dev>")));
		// The first wave takes 100 of the 500 health, leaving 400.
		assertEquals(400, zombie.m_21223_());
		assertEquals(5, zombie.m_21124_(MobEffects.f_19620_).m_19564_());
		assertEquals(40, zombie.m_21124_(MobEffects.f_19620_).m_19557_());
		// After 29 further ticks health is unchanged. The next tick prints particles and brings
		// the second 100-point wave.
		host.run("tick 29");
		assertEquals(400, zombie.m_21223_());
		assertTrue(host.run("tick").stream().anyMatch(l -> l.startsWith("particles")));
		assertEquals(300, zombie.m_21223_());
		// The zombie at x 8 and the pig keep their 20 health.
		assertEquals(20, far.m_21223_());
		assertEquals(20, pig.m_21223_());
		assertTrue(far.m_21220_().isEmpty() && pig.m_21220_().isEmpty());
		host.stop();
	}

	@Test
	void withoutSpellcastingTheWordsAreJustChat() {
		Host host = Host.start(dir, "Dev");
		LivingEntity zombie = spawn(host, "spawn minecraft:zombie");
		// Without spellcasting the phrase is ordinary chat. With spellcasting, "Dead to life"
		// still goes out as chat, so the trigger is case-sensitive.
		assertEquals(List.of("Dev | chat: <Dev> dead to life"), host.run("say dead to life"));
		vars(host.player()).spellcasting = 1;
		assertEquals(List.of("Dev | chat: <Dev> Dead to life"), host.run("say Dead to life"));
		assertEquals(20, zombie.m_21223_());
		host.stop();
	}
}
