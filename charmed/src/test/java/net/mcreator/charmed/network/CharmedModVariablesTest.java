/*
 * Checks the player variables capability. The mod loads and the server state lists the variables.
 * A change marked with markSyncDirty reaches the client copy only on the next tick. Values survive
 * death and respawn, and also a full restart of a Host on the same directory.
 */
package net.mcreator.charmed.network;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.mcreator.charmed.CharmedMod;
import standin.Host;
import standin.ModLoader;

class CharmedModVariablesTest {
	@TempDir
	Path dir;

	@Test
	void modLoadsAndPlayerHasVariables() {
		Host host = Host.start(dir, "Dev");
		assertInstanceOf(CharmedMod.class, ModLoader.mod());
		// The serialized state must start with the capability key and begun set to false.
		assertTrue(host.run("state").stream().anyMatch(l -> l.startsWith("variables: {\"charmed:player_variables\":{begun:0b")));
		assertNotNull(vars(Minecraft.m_91087_().f_91074_));
		host.stop();
	}

	@Test
	void dirtyChangeReachesClientOnNextTick() {
		Host host = Host.start(dir, "Dev");
		vars(host.player()).orbing = 7;
		vars(host.player()).markSyncDirty();
		// Before the tick, the client copy must still hold the old 0.
		assertEquals(0, vars(Minecraft.m_91087_().f_91074_).orbing);
		host.run("tick");
		assertEquals(7, vars(Minecraft.m_91087_().f_91074_).orbing);
		host.stop();
	}

	@Test
	void variablesSurviveQuitAndRespawn() {
		Host host = Host.start(dir, "Dev");
		vars(host.player()).telekinesis = 3;
		// A thousand damage kills the player; after one tick the respawned player must be alive
		// with telekinesis still 3.
		host.player().m_6469_(host.player().m_9236_().m_269111_().m_269425_(), 1000);
		host.run("tick");
		assertTrue(host.player().m_6084_());
		assertEquals(3, vars(host.player()).telekinesis);
		host.stop();
		// A new Host on the same directory loads the saved world, so the value must come back from
		// disk.
		Host again = Host.start(dir, "Dev");
		assertEquals(3, vars(again.player()).telekinesis);
		again.stop();
	}
}
