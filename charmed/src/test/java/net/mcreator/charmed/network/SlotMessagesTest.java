/*
 * Drives a hosted server with the three attack-slot keys and checks which projectile each slot's
 * stored code fires. For each shot it checks the owner, power, start height, velocity and how far
 * it flies in one tick. start closes the first-login chooser and turns the player south, so every
 * velocity check reads along +z. shots gathers the arrow-type entities of the player's level. The
 * tests use it both to find a new shot and to prove that one is gone.
 */
package net.mcreator.charmed.network;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.entity.ExplosionpowerEntity;
import net.mcreator.charmed.entity.FireballEntity;
import net.mcreator.charmed.entity.TelekinesisleveloneEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import standin.Host;

class SlotMessagesTest {
	@TempDir
	Path dir;

	/**
	 * Filters the whole entity list of the level, not only entities near the player, so an empty
	 * result means nothing was fired or the shot was removed.
	 */
	static List<AbstractArrow> shots(ServerPlayer p) {
		return p.m_284548_().entityList().stream().filter(e -> e instanceof AbstractArrow).map(e -> (AbstractArrow) e).toList();
	}

	static Host start(Path dir) {
		Host host = Host.start(dir, "Dev");
		host.run("key escape"); // the race chooser of the first login
		host.run("look 0 0"); // facing south (+z)
		return host;
	}

	@Test
	void slotKeysShootTheProjectileOfTheirCodeFromTheEyesAlongTheLook() {
		Host host = start(dir);
		ServerPlayer p = host.player();
		CharmedModVariables.PlayerVariables v = vars(p);
		v.attack1 = 1;
		v.attack2 = 7;
		// Code 0 is tried first, so the later get(0) calls can only see the shot from slot 1.
		v.attack3 = 0;
		host.run("key key.charmed.slot_3");
		assertEquals(List.of(), shots(p), "code 0 shoots nothing");
		host.run("key key.charmed.slot_1");
		AbstractArrow ball = shots(p).get(0);
		assertInstanceOf(FireballEntity.class, ball);
		assertSame(p, ball.m_19749_());
		assertEquals(8, ball.m_36789_());
		assertEquals(p.m_20188_() - 0.1, ball.m_20186_(), 1e-9);
		// With the look at yaw 0, pitch 0, the whole speed of 8 lies on z.
		assertEquals(8, ball.m_20184_().f_82481_, 1e-9);
		double z = ball.m_20189_();
		host.run("tick");
		assertEquals(z + 8, ball.m_20189_(), 1e-9, "flies 8 blocks a tick");
		// Removing the fireball makes get(0) below return the slot-2 shot.
		ball.m_146870_();
		// The zombie stands 6 blocks south, in the flight path, so the next tick's hit gives the
		// explosion and smoke lines.
		host.run("spawn minecraft:zombie 0 0 6");
		host.run("key key.charmed.slot_2");
		assertInstanceOf(ExplosionpowerEntity.class, shots(p).get(0));
		List<String> out = host.run("tick");
		assertTrue(out.stream().anyMatch(l -> l.startsWith("explosion radius 0.0")), out.toString());
		assertTrue(out.stream().anyMatch(l -> l.startsWith("particles minecraft:smoke x1000")), out.toString());
		assertEquals(List.of(), shots(p), "the projectile is used up by the hit");
		host.stop();
	}

	@Test
	void telekinesisFliesFasterAndAShotIntoTheGroundIsGone() {
		Host host = start(dir);
		ServerPlayer p = host.player();
		vars(p).attack1 = 4;
		host.run("key key.charmed.slot_1");
		AbstractArrow tk = shots(p).get(0);
		assertInstanceOf(TelekinesisleveloneEntity.class, tk);
		assertEquals(12, tk.m_36789_());
		// The total speed of the telekinesis shot equals its power of 12, against 8 for the
		// fireball.
		assertEquals(12, tk.m_20184_().m_82553_(), 1e-9);
		tk.m_146870_();
		// Pitch 90 aims straight down, so the shot lands in the ground within the tick.
		host.run("look 0 90");
		host.run("key key.charmed.slot_1");
		host.run("tick");
		assertEquals(List.of(), shots(p), "stuck in the ground, then discarded");
		host.stop();
	}
}
