/*
 * Drives the dev data editor. The /charmeddata command and the dev_data key both open it at the
 * Dev host's default permission, and neither does at op level 1. The first test filters by typing,
 * selects the row, replaces its value and saves; the change reaches the server variables at once
 * and the client copy after one tick. It then repeats this on the Persistent NBT tab. The second
 * test calls DevDataService.save directly with an EditRequest and reads the status line the screen
 * shows.
 */
package net.mcreator.charmed.devmenu;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.FloatTag;
import net.minecraft.world.entity.Entity;
import standin.Host;

class DevDataTest {
	@TempDir
	Path dir;

	@Test
	void editorOpensPagesAndSavesToServerAndClient() {
		Host host = Host.start(dir, "Dev");
		assertTrue(has(host.run("/charmeddata"), "screen opened: Charmed Data Editor"));
		List<String> first = host.run("screen");
		assertTrue(has(first, "Page 1/") && has(first, "alignment"), first.toString());
		host.run("type witchlevel");
		// Six ticks pass after typing before the row is clicked; the NBT tab below uses the same
		// wait.
		host.run("tick 6");
		host.run("click ");
		host.run("click New value");
		// Three backspaces are pressed before typing 3, so the old text must be no longer than
		// three characters for the saved value to be exactly 3.
		for (int i = 0; i < 3; i++)
			host.run("key backspace");
		host.run("type 3");
		host.run("click Save");
		List<String> saved = host.run("screen");
		assertTrue(has(saved, "Saved witchlevel") && has(saved, "double  3.0"), saved.toString());
		assertEquals(3, vars(host.player()).witchlevel);
		// The server value is already 3; the client copy follows only after a tick.
		host.run("tick");
		assertEquals(3, vars(Minecraft.m_91087_().f_91074_).witchlevel);
		host.run("key escape");
		host.player().getPersistentData().m_128405_("Marks", 2);
		host.run("key key.charmed.dev_data");
		host.run("click Persistent NBT");
		host.run("type Marks");
		host.run("tick 6");
		assertTrue(has(host.run("screen"), "int  2"));
		host.run("click ");
		host.run("click New value");
		// One backspace clears the single-digit value 2 before 9 is typed.
		host.run("key backspace");
		host.run("type 9");
		host.run("click Save");
		assertEquals(9, host.player().getPersistentData().m_128451_("Marks"));
		host.run("key escape");
		host.run("op 1");
		// At op level 1 neither the key nor the command may open the editor.
		assertFalse(has(host.run("key key.charmed.dev_data"), "screen opened"));
		assertFalse(has(host.run("/charmeddata"), "screen opened"));
		host.stop();
	}

	@Test
	void badEditsAreRefusedAndKeepTheValue() {
		Host host = Host.start(dir, "Dev");
		// A nested compound holding a float gives paths for the valid edit, the unknown leaf and
		// the uneditable compound among the cases.
		host.player().getPersistentData().m_128365_("Deep", new net.minecraft.nbt.CompoundTag());
		host.player().getPersistentData().m_128469_("Deep").m_128350_("f", 1.5F);
		host.run("/charmeddata");
		// Each case holds the tab (0 for player variables, 1 for persistent NBT), the key or
		// slash-separated NBT path, the new text and the status line expected on the screen.
		String[][] cases = { { "0", "begun", "yes", "Not saved: Use true or false" }, { "0", "orbing", "x1", "Not saved: Invalid number" },
				{ "0", "orbing", "NaN", "Not saved: Finite numbers only" }, { "0", "nothing", "1", "Not saved: Unknown variable" },
				{ "1", "Deep/g", "1", "Not saved: Unknown NBT value" }, { "1", "Deep", "1", "Not saved: Cannot edit compound or list NBT" },
				{ "1", "ForgeData/x", "1", "Not saved: Unknown NBT path" }, { "1", "Deep/f", "2.5", "Saved Deep/f" } };
		for (String[] c : cases) {
			if (c[0].equals("1"))
				host.run("click Persistent NBT");
			// The request passes the tab, 0 and an empty string, then the key and value from the
			// case.
			DevDataService.save(host.player(), new DevDataNetwork.EditRequest(Integer.parseInt(c[0]), 0, "", c[1], c[2]));
			assertTrue(has(host.run("screen"), c[3]), String.join(" ", c));
		}
		// Both refused orbing edits, x1 and NaN, must leave the value at 0.
		assertEquals(0, vars(host.player()).orbing);
		// The accepted edit of 2.5 must keep the tag a FloatTag, not turn it into another number
		// type.
		assertInstanceOf(FloatTag.class, host.player().getPersistentData().m_128469_("Deep").m_128423_("f"));
		assertEquals(2.5F, host.player().getPersistentData().m_128469_("Deep").getFloat("f"));
		host.stop();
	}
}
