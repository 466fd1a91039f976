/*
 * Exercises orbing end to end on a hosted server: the menu's list, search, paging and teleport,
 * summons with accept and decline, short-range and remote orbs, pet tracking across a restart,
 * anti-orbing, level gates, cooldowns and stamina. Each test begins with start, which closes the
 * login screen and then sets the orbing level and 1000 stamina. The tests drive keys, chat
 * commands and screen clicks and read the output lines. Some checks skip the screen by sending
 * request packets on OrbingNetwork.CHANNEL and reading the reply through Out.take().
 */
package net.mcreator.charmed.orbing;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import standin.Host;
import standin.Out;

class OrbingTest {
	@TempDir
	Path dir;

	/**
	 * Counts lines that contain the text anywhere, so an effect that plays at both departure and
	 * arrival counts 2.
	 */
	static long count(List<String> lines, String text) {
		return lines.stream().filter(l -> l.contains(text)).count();
	}

	/** Dev with the given orbing level and plenty of stamina, the login screen closed. */
	static Host start(Path dir, int orbing) {
		Host host = Host.start(dir, "Dev");
		host.run("key escape");
		vars(host.player()).orbing = orbing;
		stamina(host.player(), 1000);
		return host;
	}

	@Test
	void menuListsSearchesPagesAndOrbsToAPlayer() {
		Host host = start(dir, 5);
		for (String name : new String[] { "Amy", "Bob", "Cat", "Dan", "Eve" })
			host.run("join " + name);
		host.run("as Bob tp 20 -60 20");
		assertTrue(has(host.run("key key.charmed.orbing_menu"), "screen opened: Whitelighter Orbing"));
		List<String> first = host.run("screen");
		// Five other players give five entries over two pages, with Eve pushed to page 2, so Dev
		// himself is not listed.
		assertTrue(has(first, "[Amy - Overworld]") && has(first, "Page 1 / 2 - 5 entries") && !has(first, "Eve"), first.toString());
		host.run("click >");
		assertTrue(has(host.run("screen"), "[Eve - Overworld]"));
		// The lowercase search "bo" finds "Bob", so matching ignores case.
		host.run("type bo");
		List<String> found = host.run("screen");
		assertTrue(has(found, "[Bob - Overworld]") && has(found, "1 entries") && !has(found, "Amy"), found.toString());
		List<String> orbed = host.run("click Bob");
		assertTrue(has(orbed, "Dev | chat: <aqua>Orbed to Bob."), orbed.toString());
		// These lines sit at Dev's starting point; a count of 2 for each shows a second set plays
		// at the arrival.
		assertTrue(has(orbed, "particles charmed:blue_orb x45 at 0.5 -59.1 0.5") && has(orbed, "chime (players, volume 0.80, pitch 1.35) at 0.5 -60.0 0.5"));
		assertEquals(2, count(orbed, "particles charmed:blue_orb"));
		assertEquals(2, count(orbed, "block.amethyst_block.chime"));
		assertTrue(host.player().m_20280_(host.player("Bob")) < 4);
		// Level 4 gets the level-5 message, so opening the menu at all needs level 5.
		vars(host.player()).orbing = 4;
		assertTrue(has(host.run("key key.charmed.orbing_menu"), "<red>Sensing and long-range orbing require orbing level 5."));
		vars(host.player()).orbing = 5;
		// teleportTo moves Dev straight into the Nether without any orbing check, which sets up
		// the dimension refusal.
		host.player().teleportTo(host.server().getLevel(Level.NETHER), 0.5, 32, 0.5, 0, 0);
		List<String> nether = host.run("key key.charmed.orbing_menu");
		assertTrue(has(nether, "<red>Orbing is blocked in this dimension.") && !has(nether, "screen opened"));
		host.stop();
	}

	@Test
	void summonFromTheMenuAtLevelTenTakesOnlyGoodPlayers() {
		Host host = start(dir, 10);
		host.run("join Bob");
		host.run("join Carl");
		host.run("as Bob tp 20 -60 20");
		vars(host.player("Bob")).alignment = 50;
		host.run("key key.charmed.orbing_menu");
		// Only Bob, with alignment 50, gets a Summon button; Carl keeps his default alignment.
		assertEquals(1, count(host.run("screen"), "button [Summon]"));
		List<String> asked = host.run("click Summon");
		assertTrue(has(asked, "Dev | chat: <aqua>Summon request sent to Bob.") && has(asked, "Bob | chat: <aqua>Dev wants to summon you by orbing"), asked.toString());
		assertTrue(host.player("Bob").m_20280_(host.player()) > 400);
		assertTrue(has(host.run("as Bob /orbing decline"), "Dev | chat: <aqua>Summon declined."));
		assertTrue(host.player("Bob").m_20280_(host.player()) > 400);
		// A fresh request is accepted after the decline, so the decline cleared the pending
		// summon.
		host.run("key key.charmed.orbing_menu");
		host.run("click Summon");
		List<String> summoned = host.run("as Bob /orbing accept");
		assertTrue(has(summoned, "Bob | chat: <aqua>You accepted the orbing summon.") && has(summoned, "Dev | chat: <aqua>Bob accepted your summons."), summoned.toString());
		assertEquals(2, count(summoned, "particles charmed:blue_orb"));
		assertTrue(host.player("Bob").m_20280_(host.player()) < 4);
		// A second accept finds nothing, so accepting uses up the request.
		assertTrue(has(host.run("as Bob /orbing accept"), "<red>No pending orbing summons."));
		// Waiting 30 ticks, the orb cooldown measured in orbAndCallCooldownsAndStamina, lets the
		// replies below come from the level and alignment checks.
		host.run("tick 30");
		// The screen showed no button for Carl, so the packet is sent directly to reach the
		// server-side alignment check.
		OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.SummonRequest(host.player("Carl").m_20148_(), 0));
		assertTrue(has(Out.take(), "<red>Level-10 orbing can only summon good-aligned players."));
		vars(host.player()).orbing = 9;
		// Bob passes the alignment check, so level 9 is refused on the level alone.
		OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.SummonRequest(host.player("Bob").m_20148_(), 0));
		assertTrue(has(Out.take(), "<red>Player summoning requires orbing level 10 or Elder status."));
		host.stop();
	}

	@Test
	void shortRangeOrbGoesTwelveBlocksAlongTheLookOrSaysWhyNot() {
		Host host = start(dir, 1);
		host.run("look 0 0");
		List<String> orbed = host.run("key key.charmed.orbing_short_range");
		assertEquals(2, count(orbed, "particles charmed:blue_orb"));
		// Facing +z from z 0.5, a 12-block orb lands at 12.5 and keeps the ground height of -60.
		assertEquals(12.5, host.player().getZ(), 1e-6);
		assertEquals(-60, host.player().getY(), 1e-6);
		host.run("tick 30");
		// At y 100 there is open air 12 blocks ahead, so no landing point is found and Dev stays
		// put.
		host.run("tp 0 100 0");
		assertTrue(has(host.run("key key.charmed.orbing_short_range"), "<red>No safe short-range landing point was found."));
		assertEquals(100, host.player().getY(), 1e-6);
		host.stop();
	}

	@Test
	void callAcceptDeclineAndAccompany() {
		Host host = start(dir, 5);
		host.run("join Bob");
		host.run("join Carl");
		// Orbing level 1 makes Bob a callable Whitelighter; Carl keeps his default level and is
		// refused.
		vars(host.player("Bob")).orbing = 1;
		List<String> call = host.run("/orbing summon Bob");
		assertTrue(has(call, "Bob | chat: Dev requests a Whitelighter. Open the Orbing Menu (O) to respond.") && has(call, "Bob | action bar: Dev requests a Whitelighter")
				&& has(call, "Bob | sound minecraft:block.amethyst_block.chime") && has(call, "Dev | chat: <aqua>Your call was sent to Bob."), call.toString());
		assertTrue(has(host.run("/orbing summon Carl"), "<red>Not an available Whitelighter or their presence is blocked by anti-orbing."));
		// Dev's call to Bob leaves nothing pending on Dev's side, so his own accept and decline
		// have nothing to act on.
		assertTrue(has(host.run("/orbing accept"), "<red>No pending orbing summons."));
		assertTrue(has(host.run("/orbing decline"), "<red>No pending orbing summons."));
		assertTrue(has(host.run("as Bob /orbing accompany"), "Bob | chat: <aqua>Nearby-player orbing: ON"));
		host.run("as Bob tp 2 -60 0.5");
		host.run("as Carl tp 0.5 -60 3");
		host.run("look 0 0");
		host.run("key key.charmed.orbing_short_range");
		// Accompany is chosen by the carried player: Bob turned it on and moves with Dev, while
		// Carl, just as near, stays at z 3.
		assertTrue(host.player("Bob").getZ() > 10 && host.player("Carl").getZ() == 3);
		assertTrue(has(host.run("as Bob /orbing accompany"), "Nearby-player orbing: OFF"));
		host.stop();
	}

	@Test
	void remoteOrbingMovesSelfOrTheLookedAtPlayer() {
		Host host = start(dir, 7);
		host.run("join Bob");
		host.run("join Carl");
		host.run("as Carl tp 40 -60 40");
		host.run("/orbing remote self coords 10 -60 10");
		// The test pins the landing x at 11.5 for a requested x of 10.
		assertEquals(11.5, host.player().getX(), 1e-6);
		host.run("tick 30");
		host.run("/orbing remote self player Carl");
		assertTrue(host.player().m_20280_(host.player("Carl")) < 4);
		host.run("tick 30");
		host.run("as Bob tp 41.5 -60 45");
		host.run("tp 41.5 -60 42");
		host.run("look 0 0");
		// Bob stands 3 blocks south of Dev, who faces south, so he is the looked-at player that
		// target mode moves.
		host.run("/orbing remote target coords 0 -60 0");
		assertEquals(1.5, host.player("Bob").getX(), 1e-6);
		host.run("tick 30");
		host.run("as Bob tp 41.5 -60 45");
		host.run("/orbing remote target player Carl");
		assertTrue(host.player("Bob").m_20280_(host.player("Carl")) < 4);
		// Yaw 90 turns Dev away from Bob, so target mode finds nobody to move.
		host.run("look 90 0");
		host.run("tick 30");
		assertTrue(has(host.run("/orbing remote target coords 0 -60 0"), "<red>Look directly at the player you want to remote-orb."));
		vars(host.player()).orbing = 6;
		assertTrue(has(host.run("/orbing remote self coords 10 -60 10"), "<red>Remote orbing requires orbing level 7 (or Elder status)."));
		host.stop();
	}

	@Test
	void petsAreTrackedRecalledOrbedToAndForgotten() {
		Host host = start(dir, 5);
		// Pulls the entity id out of the spawn output line.
		int id = Integer.parseInt(host.run("spawn minecraft:wolf 5 0 0").get(0).replaceAll(".* id (\\d+) .*", "$1"));
		Entity wolf = host.player().m_9236_().m_6815_(id);
		host.run("tame " + id);
		// After 100 ticks the tamed wolf has an entry in OrbingPets.
		host.run("tick 100");
		assertNotNull(OrbingPets.get(host.server()).entry(wolf.m_20148_()));
		host.run("tp 30 -60 0");
		host.run("key key.charmed.orbing_menu");
		List<String> menu = host.run("screen");
		assertTrue(has(menu, "[wolf - Overworld]") && has(menu, "text: Pet"), menu.toString());
		// Summon on a pet row brings the wolf to Dev, who is 30 blocks away.
		assertTrue(has(host.run("click Summon"), "Dev | chat: <aqua>Summoned Wolf."));
		assertTrue(wolf.distanceToSqr(host.player()) < 9);
		host.run("tick 30");
		host.run("tp -30 -60 5");
		host.run("key key.charmed.orbing_menu");
		// Clicking the pet's name does the opposite of Summon: Dev moves to the wolf.
		assertTrue(has(host.run("click wolf"), "Dev | chat: <aqua>Orbed to pet: wolf."));
		assertTrue(wolf.distanceToSqr(host.player()) < 9);
		host.stop();
		// The record is saved with the world; the wolf itself is not, so a lookup gives up and forgets it.
		host = start(dir, 5);
		assertNotNull(OrbingPets.get(host.server()).entry(wolf.m_20148_()));
		host.run("key key.charmed.orbing_menu");
		assertTrue(has(host.run("click wolf"), "Locating pet in its last known chunk. Please wait..."));
		// The lookup gives up after the 101 ticks and deletes the entry.
		assertTrue(has(host.run("tick 101"), "<red>Pet could not be found and was removed from the orbing menu."));
		assertNull(OrbingPets.get(host.server()).entry(wolf.m_20148_()));
		id = Integer.parseInt(host.run("spawn minecraft:wolf 5 0 0").get(0).replaceAll(".* id (\\d+) .*", "$1"));
		Entity second = host.player().m_9236_().m_6815_(id);
		host.run("tame " + id);
		host.run("tick 100");
		// Killing the second tracked wolf with 100 damage removes its entry with no lookup.
		second.m_6469_(second.m_269291_().m_269264_(), 100);
		assertNull(OrbingPets.get(host.server()).entry(second.m_20148_()));
		host.stop();
	}

	@Test
	void antiOrbingHidesAPlayerAndBlocksOrbingAndSummons() {
		Host host = start(dir, 10);
		host.run("join Bob");
		vars(host.player("Bob")).alignment = 50;
		assertTrue(has(host.run("/effect give Bob charmed:anti_orbing 60"), "Applied effect charmed:anti_orbing to Bob"));
		assertTrue(OrbingService.antiOrbing(host.player("Bob")));
		host.run("key key.charmed.orbing_menu");
		// Bob is the only other player and there are no pets, so hiding him leaves the list empty.
		assertTrue(has(host.run("screen"), "No matching players or pets"));
		host.run("key escape");
		OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.TeleportRequest(host.player("Bob").m_20148_(), 0));
		// The teleport and summon refusals differ in wording, so each is checked on its own.
		assertTrue(has(Out.take(), "<red>Player is unavailable, protected by anti-orbing, or in a forbidden dimension."));
		OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.SummonRequest(host.player("Bob").m_20148_(), 0));
		assertTrue(has(Out.take(), "<red>Player unavailable, protected by anti-orbing, or in a forbidden dimension."));
		// With orbing 1, Bob counts as a Whitelighter, yet the effect still blocks the call.
		vars(host.player("Bob")).orbing = 1;
		assertTrue(has(host.run("/orbing summon Bob"), "presence is blocked by anti-orbing"));
		host.stop();
	}

	@Test
	void rankThresholdsAndTheElderTag() {
		Host host = start(dir, 0);
		assertTrue(has(host.run("key key.charmed.orbing_short_range"), "<red>You do not possess orbing."));
		assertTrue(has(host.run("key key.charmed.orbing_menu"), "<red>You do not possess orbing."));
		host.player().addTag("charmed_elder");
		// The charmed_elder tag opens the menu and allows remote orbing even at level 0.
		assertTrue(has(host.run("key key.charmed.orbing_menu"), "screen opened: Whitelighter Orbing"));
		host.run("key escape");
		host.run("/orbing remote self coords 10 -60 10");
		assertEquals(11.5, host.player().getX(), 1e-6);
		host.player().removeTag("charmed_elder");
		vars(host.player()).orbing = 3;
		host.run("tick 30");
		assertTrue(has(host.run("/orbing remote self coords 0 -60 0"), "Remote orbing requires orbing level 7"));
		vars(host.player()).orbing = 7;
		// Telekinesis 0 shows that level-7 remote orbing does not depend on it.
		vars(host.player()).telekinesis = 0;
		host.run("/orbing remote self coords 0 -60 0");
		assertEquals(1.5, host.player().getX(), 1e-6);
		host.stop();
	}

	@Test
	void orbAndCallCooldownsAndStamina() {
		Host host = start(dir, 5);
		host.run("join Bob");
		vars(host.player("Bob")).orbing = 1;
		host.run("look 0 0");
		host.run("key key.charmed.orbing_short_range");
		host.run("tick 29");
		// 29 ticks after an orb is too soon; one more tick makes 30 and frees it.
		assertTrue(has(host.run("key key.charmed.orbing_short_range"), "<red>Orbing is on cooldown."));
		host.run("tick 1");
		assertFalse(has(host.run("key key.charmed.orbing_short_range"), "cooldown"));
		// Two 12-block orbs south from z 0.5 give 24.5.
		assertEquals(24.5, host.player().getZ(), 1e-6);
		assertTrue(has(host.run("/orbing summon Bob"), "Your call was sent to Bob."));
		host.run("tick 99");
		// The call cooldown runs 100 ticks: at 99 the call is not sent, and at 100 it is.
		assertFalse(has(host.run("/orbing summon Bob"), "Your call"));
		host.run("tick 1");
		assertTrue(has(host.run("/orbing summon Bob"), "Your call was sent to Bob."));
		stamina(host.player(), 0);
		List<String> tired = host.run("key key.charmed.orbing_short_range");
		// At 0 stamina the action bar says why, and no particles play, so no orb happened.
		assertTrue(has(tired, "Dev | action bar: Not enough stamina:") && !has(tired, "particles"), tired.toString());
		assertEquals(24.5, host.player().getZ(), 1e-6);
		host.stop();
	}
}
