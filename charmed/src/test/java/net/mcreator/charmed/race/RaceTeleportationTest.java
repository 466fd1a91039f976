/*
 * Checks the two race teleports, the warlock blink and the demon shimmer, reached by command,
 * keybind and procedure. Each test fills stamina, faces along z with look 0 0, and compares the
 * player's z after each jump. Jumps are separated by 40 ticks, because a jump inside the cooldown
 * leaves the player where they are.
 */
package net.mcreator.charmed.race;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.procedures.CharmedDemonShimmerProcedure;
import net.mcreator.charmed.procedures.CharmedWarlockBlinkProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import standin.Host;

class RaceTeleportationTest {
	@TempDir
	Path dir;

	@Test
	void warlockBlinksAlongTheViewOncePerCooldown() {
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev warlock");
		host.run("key escape");
		stamina(host.player(), 500);
		host.run("look 0 0");
		List<String> out = host.run("/blink");
		// Blink moves 12 blocks along the view, from z 0.5 to 12.5, costing 10 of the 500 stamina.
		assertEquals(12.5, host.player().m_20189_(), 1e-6);
		assertTrue(has(out, "particles minecraft:reverse_portal x10 at 0.5 -59.0 12.5"));
		assertTrue(out.contains("Dev | action bar: blinking XP: 0.25/20"));
		assertEquals(490, vars(host.player()).stamina);
		// Pressed at once, inside the cooldown, the key does nothing.
		host.run("key key.charmed.race_teleport");
		assertEquals(12.5, host.player().m_20189_(), 1e-6);
		host.run("tick 40");
		// With fire at (0, -60, 24) where the next 12-block jump would end, the blink stops one
		// block short, at 23.5.
		host.player().m_9236_().m_46597_(new BlockPos(0, -60, 24), Blocks.FIRE.m_49966_());
		host.run("key key.charmed.race_teleport");
		assertEquals(23.5, host.player().m_20189_(), 1e-6);
		host.run("tick 40");
		// The procedure performs the same 12-block blink, from 23.5 to 35.5.
		CharmedWarlockBlinkProcedure.execute(host.player());
		assertEquals(35.5, host.player().m_20189_(), 1e-6);
		host.run("tick 40");
		host.player().m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
		// While the effect is applied, /blink only prints the blinded refusal. A warlock's
		// /shimmer does not move the player either.
		assertEquals(List.of("Dev | chat: You cannot blink while blinded."), host.run("/blink"));
		host.run("/shimmer");
		assertEquals(35.5, host.player().m_20189_(), 1e-6);
		host.stop();
	}

	@Test
	void demonShimmersAndTravelsToTheUnderworldAndBack() {
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev demon");
		stamina(host.player(), 500);
		host.run("key escape");
		host.run("look 0 0");
		host.run("key key.charmed.race_teleport");
		// A demon's teleport key shimmers 16 blocks, from 0.5 to 16.5. /blink leaves z where it is
		// for a demon.
		assertEquals(16.5, host.player().m_20189_(), 1e-6);
		host.run("/blink");
		assertEquals(16.5, host.player().m_20189_(), 1e-6);
		host.run("tick 40");
		// /shimmer with a target name moves the player to charmed:underworld and back to
		// minecraft:overworld.
		host.run("/shimmer underworld");
		assertEquals("charmed:underworld", host.player().m_9236_().m_46472_().m_135782_().toString());
		host.run("tick 40");
		host.run("/shimmer overworld");
		assertEquals("minecraft:overworld", host.player().m_9236_().m_46472_().m_135782_().toString());
		host.run("tick 40");
		CharmedDemonShimmerProcedure.execute(host.player());
		assertEquals(16.5, host.player().m_20189_(), 1e-6);
		host.stop();
	}

	@Test
	void noSafeLandingCostsNothing() {
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev warlock");
		// Below the world at y -200 no landing is found, so /blink refuses and stamina is
		// unchanged.
		host.run("tp 0.5 -200 0.5");
		int stamina = (int) vars(host.player()).stamina;
		assertEquals(List.of("Dev | chat: No safe teleport landing point found."), host.run("/blink"));
		assertEquals(stamina, vars(host.player()).stamina);
		host.stop();
	}
}
