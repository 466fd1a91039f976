package net.mcreator.charmed.piper;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import standin.Host;

class MolecularSystemTest {
	static final String Z = "key key.charmed.freeze_target", C = "key key.charmed.freeze_area", U = "key key.charmed.unfreeze_target", I = "key key.charmed.unfreeze_area", X = "key key.charmed.molecular_combust";
	@TempDir
	Path dir;

	/** Gives the player a molecular level and 1000 stamina. */
	static void setup(ServerPlayer p, int molecular) {
		vars(p).molecular = molecular;
		CompoundTag stamina = new CompoundTag();
		stamina.m_128405_("maximum", 1000);
		stamina.m_128405_("current", 1000);
		p.getPersistentData().m_128365_("CharmedStamina", stamina);
	}

	/**
	 * Reads the same current value that setup fills, so any spending shows as less than 1000.
	 */
	static int stamina(ServerPlayer p) { return p.getPersistentData().m_128469_("CharmedStamina").m_128451_("current"); }

	static String text(List<String> lines) { return String.join("\n", lines); }

	static boolean tagged(Entity e) { return e.getPersistentData().m_128441_("CharmedMolecularFrozen"); }

	static long until(Entity e) { return e.getPersistentData().m_128469_("CharmedMolecularFrozen").m_128454_("Until"); }

	/**
	 * Until is compared against this value: a mob freeze stores now + 100.
	 */
	static long now(Host host) { return host.server().m_129783_().m_46467_(); }

	Host start(int molecular) {
		Host host = Host.start(dir, "Dev");
		host.run("key escape"); // the heritage screen opened at login blocks the power keys
		setup(host.player(), molecular);
		return host;
	}

	static <T extends Entity> T spawn(Host host, String id, String offset) {
		String line = host.run("spawn " + id + " " + offset).stream().filter(l -> l.startsWith("spawned")).findFirst().orElseThrow();
		@SuppressWarnings("unchecked")
		T e = (T) host.player().m_9236_().m_6815_(Integer.parseInt(line.split(" ")[3]));
		return e;
	}

	/** Bob logs in 3 blocks east of Dev, facing Dev; Dev looks at him. */
	static ServerPlayer bob(Host host) {
		host.join("Bob");
		host.run("as Bob tp 3.5 -60 0.5");
		host.run("as Bob look 90 0");
		host.run("look -90 10");
		return host.player("Bob");
	}

	@Test
	void freezeTargetHoldsAMobInTheAirUntilItExpires() {
		Host host = start(1);
		Mob pig = spawn(host, "minecraft:pig", "3 2 0");
		// The pig stands 2 blocks up, so Dev looks above the horizon to hit it.
		host.run("look -90 -15");
		assertTrue(text(host.run(Z)).contains("sound"));
		assertTrue(pig.m_21525_() && pig.m_20068_() && pig.m_20184_().equals(Vec3.ZERO));
		assertEquals(now(host) + 100, until(pig));
		double y = pig.m_20186_();
		host.run("tick 99");
		// Its height holds through 99 of the 100 ticks.
		assertEquals(y, pig.m_20186_());
		assertTrue(MolecularSystem.isFrozen(pig));
		// Three more ticks go past Until, which clears the tag and both flags.
		host.run("tick 3");
		assertFalse(tagged(pig) || pig.m_21525_() || pig.m_20068_());
		assertTrue(pig.m_20186_() < y, "falls again");
		host.stop();
	}

	@Test
	void freezeTargetRefusalsAndLookingAtNothingCostNoStamina() {
		Host host = start(0);
		spawn(host, "minecraft:pig", "3 0 0");
		host.run("look -90 20");
		assertTrue(text(host.run(Z)).contains("You do not possess molecular immobilization."));
		vars(host.player()).molecular = 1;
		// Pitch -60 aims at the sky, where there is no target.
		host.run("look -90 -60");
		assertTrue(text(host.run(Z)).contains("Look directly at an eligible target or projectile."));
		// Neither refusal spent stamina.
		assertEquals(1000, stamina(host.player()));
		host.stop();
	}

	@Test
	void playerTargetsFollowAlignmentAndDemonLevel() {
		Host host = start(1);
		ServerPlayer bob = bob(host);
		vars(host.player()).alignment = 30;
		vars(bob).alignment = 30;
		assertTrue(text(host.run(Z)).contains("Look directly at an eligible target or projectile."));
		assertFalse(tagged(bob));
		// Both at alignment 30, Bob is not eligible, but the cost was already taken once he was
		// found.
		assertTrue(stamina(host.player()) < 1000, "a found candidate is paid for before the check");
		vars(bob).alignment = 0;
		vars(bob).demon = 1;
		vars(bob).demonlevel = 4;
		assertTrue(text(host.run(Z)).contains("Look directly at an eligible target or projectile."));
		assertFalse(tagged(bob));
		// Demon level 4 protects Bob and 3 does not; a player's freeze lasts 30 ticks against 100
		// for a mob.
		vars(bob).demonlevel = 3;
		host.run(Z);
		assertEquals(now(host) + 30, until(bob));
		host.stop();
	}

	@Test
	void frozenPlayerIsHeldAndSilencedUntilLogoutOrExpiry() {
		Host host = start(1);
		ServerPlayer bob = bob(host);
		// An unfrozen Bob hits for 1 damage, the baseline for the "no damage" check below.
		assertTrue(text(host.run("as Bob attack")).contains("health 20.0 -> 19.0"));
		host.run(Z);
		assertTrue(MolecularSystem.isFrozen(bob));
		host.run("as Bob tp 8 -60 0.5");
		host.run("tick");
		// The teleport to x 8 is undone, and Bob is held at 3.5.
		assertEquals(3.5, bob.m_20185_(), 1e-9);
		assertEquals(List.of(), host.run("as Bob say hi"));
		assertEquals(List.of(), host.run("as Bob /powerxp"));
		assertTrue(text(host.run("as Bob attack")).contains("no damage"));
		assertTrue(text(host.run("as Bob use")).contains("Bob cannot use"));
		host.run("leave Bob");
		// Logging out clears the freeze, so Bob's command works again after he rejoins.
		assertFalse(tagged(bob));
		host.run("join Bob");
		assertFalse(host.run("as Bob /powerxp").isEmpty());
		host.run("tick 20");
		host.run(Z);
		assertEquals(List.of(), host.run("as Bob say hi"));
		host.run("tick 100");
		// After 100 ticks, well past the 30-tick player freeze, chat works again.
		assertTrue(text(host.run("as Bob say hi")).contains("<Bob> hi"));
		host.stop();
	}

	@Test
	void freezeAreaCatchesLivingEntitiesWithinTheRadius() {
		Host host = start(1);
		assertTrue(text(host.run(C)).contains("Advanced freezing requires molecular level 2."));
		vars(host.player()).molecular = 2;
		assertTrue(text(host.run(C)).contains("Nothing eligible was caught in the freeze."));
		// The sweep is paid for before it finds anything.
		assertTrue(stamina(host.player()) < 1000, "an empty sweep still costs stamina");
		// The pigs are 3, about 2.83 and 7 blocks away, so the radius lies between 3 and 7; the
		// caster is never caught.
		Mob a = spawn(host, "minecraft:pig", "3 0 0"), b = spawn(host, "minecraft:pig", "-2 0 2"), far = spawn(host, "minecraft:pig", "7 0 0");
		host.run(C);
		assertTrue(tagged(a) && tagged(b) && a.m_21525_() && b.m_21525_());
		assertFalse(tagged(far) || tagged(host.player()));
		host.stop();
	}

	@Test
	void unfreezeRestoresTheStateSavedAtTheFirstFreeze() {
		Host host = start(1);
		Mob pig = spawn(host, "minecraft:pig", "3 0 0");
		host.run("look -90 20");
		assertTrue(text(host.run(U)).contains("Look directly at something that is frozen."));
		// This motion is saved at the first freeze and checked after the unfreeze.
		pig.m_20256_(new Vec3(0.2, 0, 0));
		host.run(Z);
		host.run("tick 20");
		host.run(Z);
		// The repeat sets Until to the new now + 100 and keeps the motion saved by the first
		// freeze.
		assertEquals(now(host) + 100, until(pig), "a repeat freeze extends the first");
		host.run(U);
		assertFalse(tagged(pig) || pig.m_21525_() || pig.m_20068_());
		assertEquals(0.2, pig.m_20184_().f_82479_, 1e-9);
		assertTrue(text(host.run(I)).contains("Advanced unfreezing requires molecular level 2."));
		vars(host.player()).molecular = 2;
		assertTrue(text(host.run(I)).contains("Nothing frozen is nearby."));
		Mob other = spawn(host, "minecraft:pig", "-3 0 0");
		// The area freeze catches both pigs, 3 blocks east and 3 west, for the area unfreeze to
		// release together.
		host.run(C);
		assertTrue(tagged(pig) && tagged(other));
		host.run(I);
		assertFalse(tagged(pig) || tagged(other) || pig.m_21525_() || other.m_21525_());
		host.stop();
	}

	@Test
	void combustionHurtsLivingNearTheTargetButNotTheCasterOrBlocks() {
		Host host = start(1);
		assertTrue(text(host.run(X)).contains("Molecular combustion requires level 2."));
		vars(host.player()).molecular = 3;
		host.run("look -90 -60");
		assertTrue(text(host.run(X)).contains("Look toward a target or incoming projectile."));
		// Two pigs 2 blocks apart; Dev aims at a, and b is caught by the blast around it.
		LivingEntity a = spawn(host, "minecraft:pig", "2 0 0"), b = spawn(host, "minecraft:pig", "2 0 2");
		BlockPos under = a.m_20183_().m_7495_();
		BlockState ground = host.player().m_9236_().m_8055_(under);
		host.run("look -90 28");
		String out = text(host.run(X));
		assertTrue(out.contains("particles") && out.contains("sound"), out);
		// At level 3 each pig loses 8 health; Dev loses none, and the block under a is unchanged.
		assertEquals(a.m_21233_() - 8, a.m_21223_());
		assertEquals(b.m_21233_() - 8, b.m_21223_());
		assertEquals(host.player().m_21233_(), host.player().m_21223_());
		assertSame(ground, host.player().m_9236_().m_8055_(under));
		host.stop();
	}

	@Test
	void aFrozenArrowHangsWithoutHittingAndFliesOnWhenUnfrozen() {
		Host host = start(1);
		LivingEntity pig = spawn(host, "minecraft:pig", "6 0 0");
		Entity arrow = spawn(host, "minecraft:arrow", "6 1 0");
		// The arrow flies west at 0.5 a tick toward Dev, starting inside the pig's space.
		arrow.m_20256_(new Vec3(-0.5, 0, 0));
		host.run("look -90 0");
		host.run(Z);
		assertTrue(tagged(arrow) && !tagged(pig));
		host.run("tick 20");
		// After 20 ticks it is still at x 6.5, its spawn point.
		assertEquals(6.5, arrow.m_20185_(), 1e-9);
		assertEquals(pig.m_21233_(), pig.m_21223_(), "its impact on the pig it sits in is cancelled");
		host.run(U);
		host.run("tick");
		assertTrue(pig.m_21223_() < pig.m_21233_());
		host.stop();
	}

	@Test
	void combustionDestroysOrReturnsProjectiles() {
		Host host = start(2);
		host.run("look -90 0");
		Entity arrow = spawn(host, "minecraft:arrow", "6 1 0");
		// Seeding the caster's random fixes the roll, so this cast destroys the arrow.
		host.player().m_217043_().m_188584_(0); // the roll: destroyed
		assertTrue(text(host.run(X)).contains("particles"));
		assertTrue(arrow.m_213877_());
		host.run("tick 40");
		arrow = spawn(host, "minecraft:arrow", "6 1 0");
		host.player().m_217043_().m_188584_(8); // the roll: sent back along the view
		host.run(X);
		assertFalse(arrow.m_213877_());
		// Seed 8 sends the arrow back along Dev's view, east, at speed 1.9.
		assertEquals(1.9, arrow.m_20184_().f_82479_, 1e-6);
		host.run("tick 40");
		LivingEntity pig = spawn(host, "minecraft:pig", "4 0 0");
		Entity beside = spawn(host, "minecraft:arrow", "4 0 1");
		host.run("look -90 16");
		host.player().m_217043_().m_188584_(0);
		host.run(X);
		assertTrue(beside.m_213877_(), "a projectile in the blast is destroyed");
		// At level 2 the blast takes 5 health, against 8 at level 3 above.
		assertEquals(pig.m_21233_() - 5, pig.m_21223_());
		host.stop();
	}

	@Test
	void frozenCreeperFuseStopsAndResumesAfterwards() {
		Host host = start(1);
		spawn(host, "minecraft:creeper", "2 0 0");
		host.run("look -90 21");
		// The creeper's fuse starts during these 10 ticks, before the freeze.
		host.run("tick 10");
		host.run(Z);
		assertFalse(text(host.run("tick 95")).contains("explosion"));
		// No explosion in the 95 frozen ticks; the fuse goes on after the freeze ends.
		assertTrue(text(host.run("tick 40")).contains("explosion"));
		host.stop();
	}

	@Test
	void trackingSurvivesAnEntityLeavingAndRejoiningTheLevel() {
		Host host = start(1);
		Mob pig = spawn(host, "minecraft:pig", "3 0 0");
		var level = host.player().m_284548_();
		host.run("look -90 20");
		host.run(Z);
		level.removeEntityQuietly(pig);
		// One tick runs while the pig is out of the level.
		host.run("tick");
		level.m_7967_(pig);
		host.run("tick 100");
		assertFalse(tagged(pig) || pig.m_21525_(), "tracked again on joining, so expiry releases it");
		host.run(Z);
		level.removeEntityQuietly(pig);
		// The pig is away for the whole 101 ticks, so its tag outlives the expiry until it
		// rejoins.
		host.run("tick 101");
		assertTrue(tagged(pig));
		level.m_7967_(pig);
		assertFalse(tagged(pig) || pig.m_21525_(), "expired while away, restored on joining");
		host.stop();
	}
}
