/*
 * Tests glamouring, where a player takes another player's skin and name. The screen and the
 * Charmed procedures both apply it, and clearing restores the player. Applying looks up a profile
 * off the server thread, so its message arrives on the next tick, while clearing reports at once.
 * The server display name, tab list and chat change at once, and client-side names after a tick.
 * The glamour survives respawn, reaches clients that log in later, and is refused without the
 * power or with a bad name.
 */
package net.mcreator.charmed.glamour;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.procedures.CharmedApplyGlamourProcedure;
import net.mcreator.charmed.procedures.CharmedClearGlamourProcedure;
import net.mcreator.charmed.procedures.CharmedOpenGlamourMenuProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Host;
import standin.Out;

class GlamourTest {
	@TempDir
	Path dir;

	/** Gives the player the power and a full stamina bar of 100. */
	private static ServerPlayer glamourer(ServerPlayer p) {
		// The power is a capability flag, while stamina lives in persistent NBT under
		// CharmedStamina with maximum and current ints.
		p.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> v.glamouring = true);
		CompoundTag stamina = new CompoundTag();
		stamina.m_128405_("maximum", 100);
		stamina.m_128405_("current", 100);
		p.getPersistentData().m_128365_("CharmedStamina", stamina);
		return p;
	}

	/** Starts the host with the heritage screen of a new player closed. */
	private static Host start(Path dir) {
		Host host = Host.start(dir, "Dev");
		host.run("key escape");
		return host;
	}

	/** The name the client shows for a player. */
	private static String clientName(Entity server) {
		return Minecraft.m_91087_().f_91073_.m_6815_(server.m_19879_()).m_5446_().getString();
	}

	@Test
	void theScreenCopiesAnotherPlayersSkinAndNameAndClearRestoresThem() {
		Host host = start(dir);
		// A second player named Bob gives the glamour a profile to copy.
		host.run("join Bob");
		glamourer(host.player());
		assertTrue(has(host.run("key key.charmed.glamouring"), "screen opened: Glamouring"));
		host.run("type Bob");
		// the profile is looked up off the server thread, so the glamour lands on the next tick
		assertFalse(has(host.run("click Apply"), "Glamoured"));
		assertTrue(has(host.run("tick"), "Dev | action bar: <light_purple>Glamoured as Bob."));
		// The client skin override for Dev's UUID now points at Bob's skin.
		assertEquals("minecraft:skins/bob", GlamourClient.overrideFor(host.player().m_20148_()).texture().toString());
		assertTrue(has(host.run("state"), "display name: Bob, tab list: Bob"));
		// Chat uses the glamoured name as soon as the glamour is applied.
		assertTrue(has(host.run("say hi"), "<Bob> hi"));
		host.run("tick");
		// The client shows the new name only after the extra tick.
		assertEquals("Bob", clientName(host.player()));
		// A successful glamour spends stamina from the full 100.
		assertTrue(host.player().getPersistentData().m_128469_("CharmedStamina").m_128451_("current") < 100);
		host.run("key key.charmed.glamouring");
		assertTrue(has(host.run("click Clear"), "Dev | action bar: Glamour removed."));
		// Clearing removes the client skin override for Dev without a tick.
		assertNull(GlamourClient.overrideFor(host.player().m_20148_()));
		assertTrue(has(host.run("say hi"), "<Dev> hi"));
		host.run("tick");
		assertEquals("Dev", clientName(host.player()));
		host.stop();
	}

	@Test
	void theProceduresApplyAndClearForAnyPlayerAndEveryClientSeesIt() {
		Host host = start(dir);
		ServerPlayer bob = glamourer(host.join("Bob"));
		Out.take();
		// The procedure can target any player, here Bob as Dev; its message arrives with the tick,
		// as the lookup is off-thread.
		CharmedApplyGlamourProcedure.execute(bob, "Dev");
		assertTrue(has(host.run("tick"), "Bob | action bar: <light_purple>Glamoured as Dev."));
		assertEquals("minecraft:skins/dev", GlamourClient.overrideFor(bob.m_20148_()).texture().toString());
		host.run("tick");
		assertEquals("Dev", clientName(bob));
		CharmedClearGlamourProcedure.execute(bob);
		// Clearing reports on its own call, so the output is taken without a tick.
		assertTrue(has(Out.take(), "Bob | action bar: Glamour removed."));
		assertNull(GlamourClient.overrideFor(bob.m_20148_()));
		host.run("tick");
		assertEquals("Bob", clientName(bob));
		glamourer(host.player());
		CharmedOpenGlamourMenuProcedure.execute(host.player());
		assertTrue(has(Out.take(), "screen opened: Glamouring"));
		host.stop();
	}

	@Test
	void theGlamourIsKeptOverRespawnAndSentToPlayersWhoLogInLater() {
		Host host = start(dir);
		ServerPlayer bob = glamourer(host.join("Bob"));
		CharmedApplyGlamourProcedure.execute(bob, "Dev");
		host.run("tick");
		// A thousand damage kills Bob, and after the tick host.player("Bob") returns a new player
		// object.
		bob.m_6469_(bob.m_269291_().m_269264_(), 1000);
		host.run("tick");
		ServerPlayer reborn = host.player("Bob");
		assertNotSame(bob, reborn);
		// The respawned player must keep the glamoured name.
		assertEquals("Dev", reborn.m_5446_().getString());
		// After relogging, the client must receive the glamour again, since it is sent to players
		// who log in later.
		host.run("relog");
		assertEquals("minecraft:skins/dev", GlamourClient.overrideFor(reborn.m_20148_()).texture().toString());
		host.run("tick");
		assertEquals("Dev", clientName(reborn));
		host.stop();
	}

	@Test
	void refusalsNeedThePowerAndAKnownValidName() {
		Host host = start(dir);
		host.player().getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> { // whatever heritage gave
			v.glamouring = false;
			v.orbing = 0;
		});
		assertTrue(has(host.run("key key.charmed.glamouring"), "Dev | action bar: <red>You do not possess glamouring."));
		Out.take();
		CharmedApplyGlamourProcedure.execute(host.player(), "Dev");
		assertTrue(has(Out.take(), "<red>You do not possess glamouring."));
		glamourer(host.player());
		CharmedApplyGlamourProcedure.execute(host.player(), "Nobody");
		// A hyphen is not allowed in Minecraft player names, so this name is refused before any
		// profile lookup.
		CharmedApplyGlamourProcedure.execute(host.player(), "a-b");
		List<String> out = Out.take();
		assertTrue(has(out, "<red>Could not find Minecraft profile: Nobody") && has(out, "<red>Enter a valid Minecraft player name."), out.toString());
		// Neither refusal may store a glamour tag or spend stamina, which stays at 100.
		assertFalse(host.player().getPersistentData().m_128441_("CharmedGlamour"));
		assertEquals(100, host.player().getPersistentData().m_128469_("CharmedStamina").m_128451_("current"));
		host.stop();
	}
}
