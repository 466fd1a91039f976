/*
 * Calls the five molecular procedure entry points directly, without keys or screens. It checks
 * that they act only when given a player and that a frozen caster gets no effect. setup gives
 * molecular level 2 and 1000 stamina, through the player capability and the persistent data.
 */
package net.mcreator.charmed.procedures;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.piper.MolecularSystem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;

class CharmedMolecularProceduresTest {
	@TempDir
	Path dir;

	static void setup(ServerPlayer p) {
		p.getCapability(CharmedModVariables.PLAYER_VARIABLES, null).orElse(null).molecular = 2;
		CompoundTag stamina = new CompoundTag();
		stamina.m_128405_("maximum", 1000);
		stamina.m_128405_("current", 1000);
		p.getPersistentData().m_128365_("CharmedStamina", stamina);
	}

	@Test
	void theFiveEntryPointsRunThePowersForPlayersOnly() {
		Host host = Host.start(dir, "Dev");
		ServerPlayer dev = host.player();
		setup(dev);
		String line = host.run("spawn minecraft:pig 3 0 0").stream().filter(l -> l.startsWith("spawned")).findFirst().orElseThrow();
		LivingEntity pig = (LivingEntity) dev.m_9236_().m_6815_(Integer.parseInt(line.split(" ")[3]));
		host.run("look -90 20");
		// With the pig as caster, nothing is frozen.
		CharmedFreezeTargetProcedure.execute(pig);
		assertFalse(MolecularSystem.isFrozen(pig));
		// Dev looks at the pig 3 blocks east at pitch 20, which makes it his target.
		CharmedFreezeTargetProcedure.execute(dev);
		assertTrue(MolecularSystem.isFrozen(pig));
		CharmedUnfreezeTargetProcedure.execute(dev);
		assertFalse(MolecularSystem.isFrozen(pig));
		CharmedFreezeAreaProcedure.execute(dev);
		assertTrue(MolecularSystem.isFrozen(pig));
		CharmedUnfreezeAreaProcedure.execute(dev);
		assertFalse(MolecularSystem.isFrozen(pig));
		// Combustion, run last, must still hurt the unfrozen pig.
		CharmedCombustionProcedure.execute(dev);
		assertTrue(pig.m_21223_() < pig.m_21233_());
		host.stop();
	}

	@Test
	void aFrozenCasterCannotUseMolecularPowers() {
		Host host = Host.start(dir, "Dev");
		setup(host.player());
		ServerPlayer bob = host.join("Bob");
		setup(bob);
		host.run("as Bob tp 3.5 -60 0.5");
		host.run("as Bob look 90 0");
		// Dev and Bob face each other, so each is the other's target.
		host.run("look -90 10");
		CharmedFreezeTargetProcedure.execute(host.player());
		assertTrue(MolecularSystem.isFrozen(bob));
		CharmedFreezeTargetProcedure.execute(bob);
		CharmedCombustionProcedure.execute(bob);
		assertFalse(MolecularSystem.isFrozen(host.player()));
		// Frozen Bob's freeze and combustion leave Dev unfrozen and unhurt.
		assertEquals(host.player().m_21233_(), host.player().m_21223_());
		host.stop();
	}
}
