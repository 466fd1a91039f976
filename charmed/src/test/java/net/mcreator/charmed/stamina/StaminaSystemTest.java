/*
 * Checks that spells spend from the player's CharmedStamina data and are refused when too little
 * is left, that stamina regenerates, and that the HUD overlay and the client copy follow the
 * stored value. The second test calls StaminaSystem directly for spend costs, race-bonus swaps and
 * level-up growth.
 */
package net.mcreator.charmed.stamina;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import standin.Host;

class StaminaSystemTest {
	@TempDir
	Path dir;

	/**
	 * Keeps only the stamina overlay's lines from one render pass, so other overlays cannot upset
	 * the equality checks.
	 */
	private static List<String> hud(Host host) { return host.run("render").stream().filter(l -> l.startsWith("render overlay charmed:stamina: ")).toList(); }

	@Test
	void powersSpendStaminaWhichRegeneratesAndShowsOnTheHud() {
		Host host = Host.start(dir, "Dev");
		host.run("/race set Dev witch");
		host.run("key escape");
		stamina(host.player(), 100);
		// Starting at 15 means the first spell's cost of 10 leaves 5, below the 10 the next spell
		// needs.
		host.player().getPersistentData().m_128469_("CharmedStamina").m_128405_("current", 15);
		host.run("/spell by moon and flame, kindle light");
		assertEquals(List.of("render overlay charmed:stamina: 5/100"), hud(host));
		// After 59 ticks the reading is still 5; regeneration is only required within the
		// following 60 ticks.
		host.run("tick 59");
		assertEquals(List.of("Dev | action bar: Not enough stamina: 10 required."), host.run("/spell circle of light, guard me tonight"));
		assertEquals(List.of("render overlay charmed:stamina: 5/100"), hud(host));
		host.run("tick 60");
		int now = host.player().getPersistentData().m_128469_("CharmedStamina").m_128451_("current");
		assertTrue(now >= 7, "" + now);
		assertEquals(List.of("render overlay charmed:stamina: " + now + "/100"), hud(host));
		assertEquals(now, vars(Minecraft.m_91087_().f_91074_).stamina);
		// With this client option on, the overlay must draw nothing; it is reset before the host
		// stops.
		Minecraft.m_91087_().f_91066_.f_92062_ = true;
		assertEquals(List.of("render overlay charmed:stamina: nothing drawn"), hud(host));
		Minecraft.m_91087_().f_91066_.f_92062_ = false;
		host.stop();
	}

	@Test
	void costGrowsWithRankAndBonusesSwap() {
		Host host = Host.start(dir, "Dev");
		stamina(host.player(), 100);
		CompoundTag state = host.player().getPersistentData().m_128469_("CharmedStamina");
		assertTrue(StaminaSystem.spend(host.player(), 1));
		assertTrue(StaminaSystem.spend(host.player(), 3));
		// The two spends take 30 in total from 100.
		assertEquals(70, state.m_128451_("current"));
		StaminaSystem.setRaceBonus(host.player(), 20);
		// Bonuses replace each other rather than add: the maximum is 100 plus 50, not plus 70, and
		// current gains the rise, going from 70 to 120.
		StaminaSystem.setRaceBonus(host.player(), 50);
		assertEquals(150, state.m_128451_("maximum"));
		assertEquals(120, state.m_128451_("current"));
		// Removing the bonus caps current at the new maximum of 100 instead of taking 50 off 120.
		StaminaSystem.setRaceBonus(host.player(), 0);
		assertEquals(100, state.m_128451_("current"));
		StaminaSystem.levelUp(host.player(), 2);
		int gained = state.m_128451_("maximum") - 100;
		assertTrue(gained >= 10 && gained <= 20, "" + gained);
		host.stop();
	}
}
