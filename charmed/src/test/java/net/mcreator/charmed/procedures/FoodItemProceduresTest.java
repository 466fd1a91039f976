/*
 * Checks the two food items through the host's eat command: what each writes into the player's
 * CharmedModVariables and what it says in chat. The same variables object is read across every
 * bite, so a species set before an eat is read back from that object afterwards.
 */
package net.mcreator.charmed.procedures;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.init.CharmedModItems;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import standin.Host;

class FoodItemProceduresTest {
	@TempDir
	Path dir;

	@Test
	void demonMakerIsInTheFoodTabAndEatingItMakesADemon() {
		Host host = Host.start(dir, "Dev");
		CharmedModVariables.PlayerVariables v = vars(host.player());
		assertEquals(List.of("Dev ate charmed:demon_maker"), host.run("eat charmed:demon_maker"));
		assertArrayEquals(new double[] { 8, 1, 2, 3 }, new double[] { v.species, v.attack1, v.attack2, v.attack3 });
		// This runs before the registry lookup below, whose item stream must contain DEMON_MAKER
		// for the assertion to hold.
		CreativeModeTabs.m_269226_(null, true, null);
		assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(CreativeModeTabs.f_256839_.m_135782_()).m_260957_().stream().anyMatch(s -> s.m_41720_() == CharmedModItems.DEMON_MAKER.get()));
		host.stop();
	}

	@Test
	void magicAppleTurnsFourSpeciesIntoWitchHybridsAndLeavesOthers() {
		Host host = Host.start(dir, "Dev");
		CharmedModVariables.PlayerVariables v = vars(host.player());
		// Each row is species before, species after, and chat line. For example, species 3 becomes
		// 2 with the witch-whitelighter message.
		String[][] table = { { "0", "1", "You're a witch" }, { "3", "2", "You're a witch-whitelighter" }, { "4", "5", "You're a witch-darklighter" }, { "8", "7", "You're a witch-demon" } };
		for (String[] row : table) {
			v.species = Double.parseDouble(row[0]);
			assertEquals(List.of("Dev | chat: " + row[2], "Dev ate charmed:magic_apple"), host.run("eat charmed:magic_apple"));
			assertEquals(Double.parseDouble(row[1]), v.species);
		}
		// Every other species keeps its value and gets only the eat line, with no chat.
		for (double other : new double[] { 1, 2, 5, 6, 7 }) {
			v.species = other;
			assertEquals(List.of("Dev ate charmed:magic_apple"), host.run("eat charmed:magic_apple"));
			assertEquals(other, v.species);
		}
		host.stop();
	}
}
