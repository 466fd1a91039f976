/*
 * Checks shapeshifting from end to end. Forms are learned by killing a creature, chosen from the
 * forms menu, through /shapeshift or through the procedures, cleared back to player size, and
 * mirrored to the client and to other players. Size is read as width x height through size. The
 * rules tested are headroom, stamina cost, the cooldown between shifts, death, relogging and
 * losing the power. run drains the shared output around a direct procedure call so only that
 * call's lines come back.
 */
package net.mcreator.charmed.shapeshifting;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.procedures.CharmedApplyShapeshiftingProcedure;
import net.mcreator.charmed.procedures.CharmedClearShapeshiftingProcedure;
import net.mcreator.charmed.procedures.CharmedOpenShapeshiftingMenuProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import standin.Host;

class ShapeshiftingTest {
	@TempDir
	Path dir;

	/**
	 * If the capability is present, sets shapeshifting in the player's variables and fills the
	 * CharmedStamina tag to 1000 of 1000. Returns the same player for chaining.
	 */
	private static ServerPlayer power(ServerPlayer player, boolean on) {
		player.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> v.shapeshifting = on);
		player.getPersistentData().m_128469_("CharmedStamina").m_128405_("maximum", 1000);
		player.getPersistentData().m_128469_("CharmedStamina").m_128405_("current", 1000);
		return player;
	}

	/** Spawns the creature in front of the player and hits it until it dies; returns what was printed. */
	private static List<String> kill(Host host, String who, String type) {
		// Aims with look 0 45 at a creature spawned 1.5 blocks ahead, so the attacks below reach
		// it.
		List<String> out = new ArrayList<>(host.run("as " + who + " look 0 45"));
		out.addAll(host.run("as " + who + " spawn " + type + " 0 0 1.5"));
		// Attacks until some line contains "-> 0.0", at most 25 times. A creature that survives 25
		// hits ends the loop without a kill.
		for (int i = 0; i < 25 && !has(out, "-> 0.0"); i++)
			out.addAll(host.run("as " + who + " attack"));
		return out;
	}

	/**
	 * Formats both values to two decimals; a player in normal form gives "0.60x1.80".
	 */
	private static String size(Player p) {
		return String.format(java.util.Locale.ROOT, "%.2fx%.2f", p.m_20205_(), p.m_20206_());
	}

	/**
	 * Sets the block above the player's position to stone, or to Blocks.f_50016_ when off, to
	 * block or free headroom.
	 */
	private static void roof(Host host, boolean on) {
		BlockPos above = host.player().m_20183_().m_7494_();
		host.player().m_9236_().m_46597_(above, on ? Blocks.STONE.m_49966_() : Blocks.f_50016_.m_49966_());
	}

	@Test
	void formsAreLearnedChosenClearedAndSeenByOthers() {
		Host host = Host.start(dir, "Dev");
		ServerPlayer dev = power(host.player(), true);
		host.run("key escape");
		// Only the first kill of a kind teaches the form and prints where to open the menu.
		assertTrue(has(kill(host, "Dev", "minecraft:pig"), "Dev | chat: New form: Pig. Open the forms menu with M or /shapeshift."));
		kill(host, "Dev", "minecraft:bat");
		assertTrue(has(host.run("key key.charmed.shapeshifting"), "screen opened: Shapeshifting"));
		host.run("click Pig");
		assertEquals("0.90x0.90", size(dev));
		// The client's own player shows the same size as the server player.
		assertEquals("0.90x0.90", size(Minecraft.m_91087_().f_91074_));
		// Pig form gives no mayfly; bat form below does, and clearing takes it away.
		assertFalse(dev.getAbilities().mayfly);
		assertTrue(has(host.run("render"), "render hand: hidden"));
		host.run("tick 40");
		// Zombie was never learned in this test, so the shift is ignored and pig size stays.
		host.run("/shapeshift minecraft:zombie");
		assertEquals("0.90x0.90", size(dev));
		host.run("/shapeshift minecraft:bat");
		assertEquals("0.50x0.90", size(dev));
		assertTrue(dev.getAbilities().mayfly);
		roof(host, true);
		// With stone overhead, clearing back to full height is refused with a hint; after the roof
		// is removed it goes through.
		assertTrue(has(host.run("/shapeshift clear"), "Dev | action bar: Move into an open space to return to your normal size."));
		roof(host, false);
		host.run("/shapeshift clear");
		assertEquals("0.60x1.80", size(dev));
		assertFalse(dev.getAbilities().mayfly);
		assertTrue(has(host.run("/shapeshift"), "screen opened: Shapeshifting"));
		host.run("key escape");
		host.run("tick 40");
		CharmedApplyShapeshiftingProcedure.execute(dev, "minecraft:pig");
		assertEquals("0.90x0.90", size(dev));
		CharmedClearShapeshiftingProcedure.execute(dev);
		assertEquals("0.60x1.80", size(dev));
		// The menu procedure is not a host command, so its output is captured with run.
		assertTrue(has(run(() -> CharmedOpenShapeshiftingMenuProcedure.execute(dev)), "screen opened: Shapeshifting"));
		host.run("key escape");
		// A second player learns the pig and shifts 4 blocks away. Dev's client sees Other at pig
		// size and renders the pig texture.
		ServerPlayer other = power(host.join("Other"), true);
		host.run("as Other tp 4.5 -60 0.5");
		kill(host, "Other", "minecraft:pig");
		host.run("as Other /shapeshift minecraft:pig");
		Player seen = Minecraft.m_91087_().f_91073_.getPlayerByUUID(other.m_20148_());
		assertEquals("0.90x0.90", size(seen));
		assertTrue(has(host.run("render"), "render Other (PlayerRenderer): minecraft:textures/entity/pig.png"));
		host.stop();
	}

	@Test
	void shiftsFollowRoomStaminaCooldownDeathAndPowerLoss() {
		Host host = Host.start(dir, "Dev");
		ServerPlayer dev = power(host.player(), true);
		host.run("key escape");
		kill(host, "Dev", "minecraft:zombie");
		kill(host, "Dev", "minecraft:bat");
		// A second bat kill teaches nothing new.
		assertFalse(has(kill(host, "Dev", "minecraft:bat"), "New form"));
		roof(host, true);
		// Under the roof, zombie form does not fit.
		assertTrue(has(host.run("/shapeshift minecraft:zombie"), "Dev | action bar: There is not enough room for that form."));
		roof(host, false);
		// At zero stamina the shift fails and the player keeps normal size.
		dev.getPersistentData().m_128469_("CharmedStamina").m_128405_("current", 0);
		assertTrue(has(host.run("/shapeshift minecraft:bat"), "Not enough stamina"));
		assertEquals("0.60x1.80", size(dev));
		power(dev, true);
		// The first bat shift costs 10 of the 1000 stamina. The repeated bat and the zombie shift
		// right after change nothing, so bat size and 990 stamina remain.
		host.run("/shapeshift minecraft:bat");
		host.run("/shapeshift minecraft:bat");
		host.run("/shapeshift minecraft:zombie");
		assertEquals("0.50x0.90", size(dev));
		assertEquals(990, dev.getPersistentData().m_128469_("CharmedStamina").m_128451_("current"));
		// Clearing while flying at y -50 stops flight and applies slow falling.
		dev.getAbilities().flying = true;
		host.run("tp 0.5 -50 0.5");
		host.run("/shapeshift clear");
		assertFalse(dev.getAbilities().flying);
		assertTrue(dev.m_21023_(net.minecraft.world.effect.MobEffects.SLOW_FALLING));
		host.run("tp 0.5 -60 0.5");
		host.run("tick 40");
		host.run("/shapeshift minecraft:zombie");
		// Death and a tick in zombie form leave 0.60x1.95, and that size holds through relog on
		// both server and client.
		dev.m_6469_(dev.m_9236_().m_269111_().m_269425_(), 1000);
		host.run("tick");
		assertEquals("0.60x1.95", size(host.player()));
		host.run("relog");
		assertEquals("0.60x1.95", size(host.player()));
		assertEquals("0.60x1.95", size(Minecraft.m_91087_().f_91074_));
		// After the power is removed, 20 ticks bring the player back to 0.60x1.80, even with stone
		// overhead.
		power(host.player(), false);
		roof(host, true);
		host.run("tick 20");
		assertEquals("0.60x1.80", size(host.player()));
		host.stop();
	}

	/**
	 * Drains pending output, runs r, and returns only the lines it printed.
	 */
	private static List<String> run(Runnable r) {
		standin.Out.take();
		r.run();
		return standin.Out.take();
	}
}
