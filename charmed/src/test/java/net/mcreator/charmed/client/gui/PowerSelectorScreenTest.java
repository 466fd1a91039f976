/*
 * Drives a started Host through the power selector. It closes the first-login race chooser and
 * opens the selector by its key binding, then checks the listed buttons. It clicks each attack
 * button and checks attack1 on both the server player and the client player. The labels and codes
 * arrays are paired by index, so Fireball must give 1, Plasma Ball 3 and Telekinesis 4. Piper's
 * Abilities is checked on its own, since one click must set power and all three attack slots
 * together.
 */
package net.mcreator.charmed.client.gui;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.world.inventory.PowerSelectorMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Host;

class PowerSelectorScreenTest {
	@TempDir
	Path dir;

	@Test
	void keyOpensTheSelectorAndEachButtonSetsItsAttackCodeOnBothSides() {
		Host host = Host.start(dir, "Dev");
		host.run("key escape"); // the race chooser of the first login
		ServerPlayer p = host.player();
		List<String> out = host.run("key key.charmed.power_selector_key");
		assertTrue(out.contains("screen opened: Power Selector"), out.toString());
		assertInstanceOf(PowerSelectorMenu.class, p.f_36096_);
		assertEquals(List.of("screen: Power Selector", "  button [Slot 1]", "  button [Fireball]", "  button [Plasma Ball]", "  button [Orb Attack]", "  button [Flame Throwing]", "  button [Telekinesis]", "  button [Energy Ball]", "  button [Piper's Abilities]"), host.run("screen"));
		String[] labels = { "Fireball", "Plasma Ball", "Orb Attack", "Flame Throwing", "Telekinesis", "Energy Ball" };
		// Each code belongs to the label at the same index; reordering one array without the other
		// breaks every pairing after the change.
		int[] codes = { 1, 3, 5, 6, 4, 2 };
		for (int i = 0; i < labels.length; i++) {
			host.run("click " + labels[i]);
			assertEquals(codes[i], vars(p).attack1, labels[i]);
			// No tick runs between the click and this check, so the client copy must already hold
			// the new code when the click's run returns.
			assertEquals(codes[i], vars(Minecraft.m_91087_().f_91074_).attack1, labels[i] + " (client copy)");
		}
		host.run("click Piper's Abilities");
		for (Entity e : new Entity[] { p, Minecraft.m_91087_().f_91074_ }) {
			CharmedModVariables.PlayerVariables v = vars(e);
			// Piper's Abilities must leave power 1 and attacks 7, 4 and 4, on the server player
			// and on the client player alike.
			assertArrayEquals(new double[] { 1, 7, 4, 4 }, new double[] { v.power, v.attack1, v.attack2, v.attack3 });
		}
		// Escape must both close the client screen and reach the server, which the next assertion
		// checks by comparing the two player menu fields.
		assertTrue(host.run("key escape").contains("screen closed"));
		assertSame(p.f_36095_, p.f_36096_, "the server closed the menu too");
		host.stop();
	}
}
