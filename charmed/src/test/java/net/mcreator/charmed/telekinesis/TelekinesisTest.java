/*
 * Tests the three telekinesis powers (push, grab and throw, and block lift and throw) by pressing
 * their keys or calling their procedures on a host, then reading entity motion, blocks, displays
 * and action-bar lines. The tier and stamina values written through the test helpers decide what
 * each press may do. Yaw 0 faces +z, so a successful push or throw shows up as positive z motion.
 * Holds are expected to end after 100 ticks, on the holder's death and on logout, and block holds
 * end in a drop or a consumed throw.
 */
package net.mcreator.charmed.telekinesis;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.procedures.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import standin.Host;
import standin.Out;

class TelekinesisTest {
	@TempDir
	Path dir;

	/** Dev with the given telekinesis tier and plenty of stamina, the login screen closed. */
	static Host start(Path dir, int tier) {
		Host host = Host.start(dir, "Dev");
		host.run("key escape");
		vars(host.player()).telekinesis = tier;
		stamina(host.player(), 1000);
		return host;
	}

	/**
	 * The offsets are measured from the player, so spawn(host, type, 0, 3) puts the mob at (0.5,
	 * -60, 3.5), where later tests teleport it back. The id is cut from the host's reply; a reply
	 * without " id <n> " stays unchanged and makes parseInt throw.
	 */
	static Entity spawn(Host host, String type, double dx, double dz) {
		String line = host.run("spawn " + type + " " + dx + " 0 " + dz).get(0);
		return host.player().m_9236_().m_6815_(Integer.parseInt(line.replaceAll(".* id (\\d+) .*", "$1")));
	}

	/**
	 * Returns the first block display carrying the telekinesis tag, or null, so tests can check
	 * that a held block is shown and later removed.
	 */
	static Display.BlockDisplay display(Host host) {
		for (Entity e : host.player().m_9236_().entityList())
			if (e instanceof Display.BlockDisplay d && d.getTags().contains("charmed_telekinesis_block"))
				return d;
		return null;
	}

	@Test
	void pushMovesTheAimedMobAtTierOneAndAllInFrontAtTierTwo() {
		Host host = start(dir, 1);
		Entity pig = spawn(host, "minecraft:pig", 0, 3);
		Entity zombie = spawn(host, "minecraft:zombie", 1, 3);
		host.run("look 0 21");
		host.run("key key.charmed.telekinesis_push");
		// At tier one only the aimed pig moves; the zombie one block to the side keeps zero z
		// motion.
		assertTrue(pig.getDeltaMovement().z > 1 && zombie.getDeltaMovement().z == 0, pig.getDeltaMovement() + " " + zombie.getDeltaMovement());
		host.run("tick 20");
		// The pig is put back and stopped so the tier-two push starts from rest.
		pig.teleportTo(0.5, -60, 3.5);
		pig.setDeltaMovement(0, 0, 0);
		vars(host.player()).telekinesis = 2;
		host.run("key key.charmed.telekinesis_push");
		assertTrue(pig.getDeltaMovement().z > 1 && zombie.getDeltaMovement().z > 1, pig.getDeltaMovement() + " " + zombie.getDeltaMovement());
		// 18 ticks clears the tier-two push cooldown measured in the last test.
		host.run("tick 18");
		host.run("look 180 0");
		assertTrue(has(host.run("key key.charmed.telekinesis_push"), "Dev | action bar: No telekinetic target in range."));
		host.stop();
	}

	@Test
	void aTierTwoPushThrowsADroppedItemLyingOnTheGround() {
		Host host = start(dir, 2);
		ItemEntity stick = new ItemEntity(host.player().m_9236_(), 0.5, -59.5, 3.5, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.STICK));
		host.player().m_9236_().m_7967_(stick);
		host.run("tick 10");
		assertTrue(stick.m_20096_());
		// The aim is level over a stick lying at the player's feet, so it is reached only by the
		// tier-two push taking everything in front.
		host.run("look 0 0");
		host.run("key key.charmed.telekinesis_push");
		host.run("tick 6");
		// Starting at z 3.5, the stick must travel more than 2.5 blocks in six ticks.
		assertTrue(stick.getZ() > 6, "z " + stick.getZ());
		host.stop();
	}

	@Test
	void grabHoldsAMobAndThrowsItOnTheSecondPress() {
		Host host = start(dir, 3);
		Mob zombie = (Mob) spawn(host, "minecraft:zombie", 0, 3);
		host.run("look 0 10");
		assertTrue(has(host.run("key key.charmed.telekinesis_grab_throw"), "Dev | action bar: Holding target. Press B to throw (5 seconds)."));
		// Both flags are set while the mob is held and cleared again on throw, timeout, death or
		// logout.
		assertTrue(zombie.m_21525_() && zombie.m_20068_());
		host.run("tick 5");
		// The held mob sits 2.8 blocks along the look, so at pitch 10 its z is 0.5 + 2.8 × cos 10°
		// ≈ 3.257.
		assertEquals(0.5 + 2.8 * Math.cos(Math.toRadians(10)), zombie.getZ(), 1e-3);
		host.run("look 0 0");
		host.run("key key.charmed.telekinesis_grab_throw");
		assertFalse(zombie.m_21525_() || zombie.m_20068_());
		// A level throw gives exactly 2.0 along the look and an extra 0.3 upward.
		assertEquals(2.0, zombie.getDeltaMovement().z, 1e-6);
		assertEquals(0.3, zombie.getDeltaMovement().y, 1e-6);
		host.stop();
	}

	@Test
	void blockLiftHoldsADisplayAndThrowsItAtTheAimedMob() {
		Host host = start(dir, 2);
		BlockPos pos = new BlockPos(0, -60, 3);
		host.player().m_9236_().m_46597_(pos, Blocks.STONE.m_49966_());
		host.run("look 0 20");
		assertTrue(has(host.run("key key.charmed.telekinesis_block_throw"), "Dev | action bar: Block held. Aim and press N to throw within five seconds."));
		// Lifting removes the block from the world; the display below shows the same stone
		// instead.
		assertTrue(host.player().m_9236_().m_8055_(pos).m_60795_());
		Display.BlockDisplay shown = display(host);
		assertEquals("minecraft:stone", shown.m_20240_(new CompoundTag()).m_128469_("block_state").m_128461_("Name"));
		LivingEntity pig = (LivingEntity) spawn(host, "minecraft:pig", 0, 8);
		host.run("look 0 8");
		host.run("tick 2");
		host.run("key key.charmed.telekinesis_block_throw");
		host.run("tick 12");
		assertTrue(pig.getHealth() < 20, "pig health " + pig.getHealth());
		// A throw that hits leaves neither the display nor a dropped item, unlike a timeout, which
		// drops the block.
		assertNull(display(host));
		assertTrue(host.player().m_9236_().entityList().stream().noneMatch(e -> e instanceof ItemEntity));
		host.stop();
	}

	@Test
	void refusalsForAimTierStaminaAndAHeldBlock() {
		Host host = start(dir, 2);
		spawn(host, "minecraft:zombie", 0, 3);
		host.run("look 0 10");
		// Tier two cannot grab, so no hold starts.
		assertFalse(has(host.run("key key.charmed.telekinesis_grab_throw"), "Holding"));
		host.run("look 0 -45");
		assertTrue(has(host.run("key key.charmed.telekinesis_block_throw"), "Dev | action bar: Look at a solid block within 8 blocks."));
		// Put one block east of the player; yaw -90 faces +x, so the next look aims at it.
		host.player().m_9236_().m_46597_(new BlockPos(2, -60, 0), Blocks.f_50752_.m_49966_());
		host.run("look -90 25");
		host.run("tick 12");
		assertTrue(has(host.run("key key.charmed.telekinesis_block_throw"), "Dev | action bar: This block cannot be lifted."));
		vars(host.player()).telekinesis = 3;
		host.run("look 180 0");
		assertTrue(has(host.run("key key.charmed.telekinesis_grab_throw"), "Dev | action bar: Aim at a mob, player or incoming projectile."));
		// With no stamina the grab must be refused before any hold starts.
		stamina(host.player(), 0);
		host.run("look 0 10");
		host.run("tick 10");
		List<String> tired = host.run("key key.charmed.telekinesis_grab_throw");
		assertTrue(has(tired, "Dev | action bar: Not enough stamina:") && !has(tired, "Holding"), tired.toString());
		stamina(host.player(), 1000);
		host.player().m_9236_().m_46597_(new BlockPos(0, -60, -3), Blocks.STONE.m_49966_());
		host.run("look 180 20");
		host.run("tick 12");
		assertTrue(has(host.run("key key.charmed.telekinesis_block_throw"), "Block held."));
		host.run("look 0 10");
		// One hold at a time: a held block blocks grabbing an entity.
		assertTrue(has(host.run("key key.charmed.telekinesis_grab_throw"), "Dev | action bar: Release the held block before grabbing an entity."));
		host.stop();
	}

	@Test
	void holdsEndOnTimeoutDeathAndLogout() {
		Host host = start(dir, 3);
		Mob zombie = (Mob) spawn(host, "minecraft:zombie", 0, 3);
		host.run("look 0 10");
		host.run("key key.charmed.telekinesis_grab_throw");
		// 100 ticks is the five seconds named in the hold message.
		assertTrue(has(host.run("tick 100"), "Dev | action bar: Telekinetic hold expired."));
		assertFalse(zombie.m_21525_() || zombie.m_20068_());
		zombie.teleportTo(0.5, -60, 3.5);
		host.run("key key.charmed.telekinesis_grab_throw");
		assertTrue(zombie.m_21525_());
		// Damage large enough to kill Dev must end the hold; its message arrives outside host.run,
		// so it is read from Out.
		host.player().m_6469_(host.player().m_269291_().m_269264_(), 100);
		assertTrue(has(Out.take(), "Telekinetic hold expired."));
		assertFalse(zombie.m_21525_() || zombie.m_20068_());
		ServerPlayer bob = host.join("Bob");
		vars(bob).telekinesis = 3;
		stamina(bob, 1000);
		zombie.teleportTo(0.5, -60, 3.5);
		bob.teleportTo(0.5, -60, 0.5);
		bob.setXRot(10);
		// Keys only reach Dev, so Bob's grab calls the procedure directly; he stands and looks as
		// Dev did, aiming at the zombie.
		CharmedTelekinesisGrabProcedure.execute(bob);
		assertTrue(zombie.m_21525_());
		host.run("leave Bob");
		assertFalse(zombie.m_21525_() || zombie.m_20068_());
		host.stop();
	}

	@Test
	void heldBlockDropsAsItsItemWhenTheHoldTimesOut() {
		Host host = start(dir, 2);
		host.player().m_9236_().m_46597_(new BlockPos(0, -60, 3), Blocks.STONE.m_49966_());
		host.run("look 0 20");
		host.run("key key.charmed.telekinesis_block_throw");
		host.run("tick 100");
		assertNull(display(host));
		assertTrue(host.player().m_9236_().entityList().stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_41720_() == Blocks.STONE.m_5456_()));
		host.stop();
	}

	@Test
	void proceduresRunTheSameActions() {
		Host host = start(dir, 3);
		vars(host.player()).orbing = 5;
		Entity pig = spawn(host, "minecraft:pig", 0, 3);
		// A non-player entity gets no menu and no output.
		CharmedOpenOrbingMenuProcedure.execute(pig);
		assertTrue(Out.take().isEmpty());
		CharmedOpenOrbingMenuProcedure.execute(host.player());
		assertTrue(has(Out.take(), "screen opened: Whitelighter Orbing"));
		host.run("key escape");
		host.run("look 0 21");
		CharmedTelekinesisPushProcedure.execute(host.player());
		assertTrue(pig.getDeltaMovement().z > 1);
		host.run("tick 20");
		pig.teleportTo(0.5, -60, 3.5);
		CharmedTelekinesisGrabProcedure.execute(host.player());
		assertTrue(has(Out.take(), "Holding target."));
		CharmedTelekinesisGrabProcedure.execute(host.player());
		// The second grab call throws the held pig rather than grabbing again.
		assertTrue(pig.getDeltaMovement().z > 1);
		host.player().m_9236_().m_46597_(new BlockPos(0, -60, -3), Blocks.STONE.m_49966_());
		host.run("look 180 20");
		CharmedTelekinesisBlockGrabProcedure.execute(host.player());
		assertTrue(has(Out.take(), "Block held."));
		host.run("look 0 0");
		CharmedOrbShortRangeProcedure.execute(host.player());
		// A short-range orb with a level look moves the player 12 blocks forward, from z 0.5 to
		// 12.5.
		assertEquals(12.5, host.player().getZ(), 1e-6);
		host.stop();
	}

	@Test
	void pushCooldownIsTakenEvenOnAMissAndOrbersUseBlueOrbs() {
		Host host = start(dir, 1);
		host.run("look 180 0");
		assertTrue(has(host.run("key key.charmed.telekinesis_push"), "No telekinetic target in range."));
		int left = host.player().getPersistentData().m_128469_("CharmedStamina").m_128451_("current");
		// Stamina is spent even though the push found no target.
		assertTrue(left < 1000);
		host.run("tick 7");
		// A refused press at seven ticks does not restart the wait, since the eighth tick alone
		// makes the next press go through, so the tier-one cooldown is eight ticks.
		assertFalse(has(host.run("key key.charmed.telekinesis_push"), "No telekinetic target"));
		host.run("tick 1");
		assertTrue(has(host.run("key key.charmed.telekinesis_push"), "No telekinetic target in range."));
		vars(host.player()).telekinesis = 2;
		host.run("tick 17");
		// The wait follows the tier in force at the next press: 17 ticks after a tier-one press is
		// still too soon once tier two is set, while 18 is enough.
		assertFalse(has(host.run("key key.charmed.telekinesis_push"), "No telekinetic target"));
		host.run("tick 1");
		assertTrue(has(host.run("key key.charmed.telekinesis_push"), "No telekinetic target in range."));
		vars(host.player()).telekinesis = 3;
		spawn(host, "minecraft:zombie", 0, 3);
		host.run("look 0 10");
		assertFalse(has(host.run("key key.charmed.telekinesis_grab_throw"), "charmed:blue_orb"));
		vars(host.player()).orbing = 3;
		// Only after orbing is set do the grab key's particles include blue orbs.
		assertTrue(has(host.run("key key.charmed.telekinesis_grab_throw"), "particles charmed:blue_orb"));
		host.stop();
	}
}
