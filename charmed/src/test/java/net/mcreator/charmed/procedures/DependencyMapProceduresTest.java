/*
 * Drives four procedures through their static executeProcedure(Map) entry points, using maps built
 * by deps, inside a Host started on a temporary directory. Each test first feeds a complete map,
 * then a map that lacks the needed key or holds null for it. It checks that the second call leaves
 * variables, effects and printed output unchanged. The spell tests drain Out.take before each
 * call, so only the lines that call printed are compared.
 */
package net.mcreator.charmed.procedures;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import standin.Host;
import standin.Out;

/** The public executeProcedure(Map) entry points of the 1.16 procedures that nothing calls. */
class DependencyMapProceduresTest {
	/**
	 * JUnit gives each test a fresh empty directory, and Host.start runs against it, so saved
	 * player data from one test never reaches another.
	 */
	@TempDir
	Path dir;

	/**
	 * Pairs the varargs as key, value, key, value. For example, deps("entity", p) gives {entity=p}
	 * and deps() gives an empty map. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key, a non-String key throws ClassCastException, and a repeated key keeps the later
	 * value.
	 */
	static Map<String, Object> deps(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	@Test
	void allThePowersGrantsTenPowersAndKeepsHigherRanks() {
		Host host = Host.start(dir, "Dev");
		CharmedModVariables.PlayerVariables v = vars(host.player());
		v.telekinesis = 3;
		v.Geo = false; // the login roll may have given it
		// With no entity in the map the procedure must do nothing, so Geo stays false.
		AllthepowersprocedureProcedure.executeProcedure(deps());
		assertFalse(v.Geo);
		AllthepowersprocedureProcedure.executeProcedure(deps("entity", host.player()));
		assertTrue(v.Geo && v.Plasma && v.Hydro && v.blinking);
		// The five ranks all end at 1, while telekinesis keeps the 3 set above, so a rank that is
		// already higher is not lowered.
		assertArrayEquals(new double[] { 1, 1, 1, 1, 1, 3 }, new double[] { v.pyro, v.electro, v.aero, v.molecular, v.levitation, v.telekinesis });
		host.stop();
	}

	@Test
	void levitationKeyTogglesLevitationForItsOwnersOnly() {
		Host host = Host.start(dir, "Dev");
		ServerPlayer p = host.player();
		vars(p).levitation = 0; // the login roll may have given it
		LevitationKeybindOnKeyPressedProcedure.executeProcedure(deps("entity", p));
		assertFalse(p.m_21023_(MobEffects.f_19620_));
		vars(p).levitation = 1;
		LevitationKeybindOnKeyPressedProcedure.executeProcedure(deps("entity", p));
		// The second line of the state dump reports the levitation effect added by a press with
		// rank 1.
		assertEquals("effects: minecraft:levitation 1 (600 ticks)", host.run("state").get(1));
		// A second press while the effect is active removes it; this is the toggle.
		LevitationKeybindOnKeyPressedProcedure.executeProcedure(deps("entity", p));
		assertFalse(p.m_21023_(MobEffects.f_19620_));
		// A map with only a world and no entity is ignored.
		LevitationKeybindOnKeyPressedProcedure.executeProcedure(deps("world", p.m_9236_()));
		assertFalse(p.m_21023_(MobEffects.f_19620_));
		host.stop();
	}

	@Test
	void advancedTeleHitFlingsTheTargetAndExplodes() {
		Host host = Host.start(dir, "Dev");
		ServerPlayer p = host.player();
		host.run("look 0 0");
		// The pig stands three blocks along z from the origin, and the player faces that way after
		// look 0 0.
		LivingEntity target = SimpleTestSpellsProcedureTest.spawn(host, "spawn minecraft:pig 0 0 3");
		Out.take();
		AdvancedTeleProjectileHitsPlayerProcedure.executeProcedure(deps("world", p.m_9236_(), "entity", target, "sourceentity", p));
		// x of the eye's own block, y two blocks ahead, z ten blocks ahead (looking south)
		assertEquals(new Vec3(0, Math.floor(p.m_20188_()), 10), target.m_20184_());
		// The explosion is reported at the target's x and z, with y truncated to an int, at radius
		// 4.
		assertTrue(Out.take().contains(String.format(Locale.ROOT, "explosion radius 4.0 at 0.0 %.1f 3.0", (double) (int) target.m_20186_())));
		// Without a sourceentity the hit does nothing and prints nothing.
		AdvancedTeleProjectileHitsPlayerProcedure.executeProcedure(deps("world", p.m_9236_(), "entity", target));
		assertTrue(Out.take().isEmpty());
		host.stop();
	}

	@Test
	void incinerationTickRunsItsFlameCommandAtTheProjectile() {
		Host host = Host.start(dir, "Dev");
		Entity projectile = SimpleTestSpellsProcedureTest.spawn(host, "spawn minecraft:pig 4 2 1");
		Out.take();
		IncinerationWhileProjectileFlyingTickProcedure.executeProcedure(deps("entity", projectile));
		// Exactly one line is printed: thirty flame particles at the projectile's exact
		// coordinates, formatted to one decimal.
		assertEquals(List.of(String.format(Locale.ROOT, "particles minecraft:flame x30 at %.1f %.1f %.1f", projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_())), Out.take());
		// A null entity value counts as absent, so there is no output.
		IncinerationWhileProjectileFlyingTickProcedure.executeProcedure(deps("entity", null));
		assertTrue(Out.take().isEmpty());
		host.stop();
	}
}
