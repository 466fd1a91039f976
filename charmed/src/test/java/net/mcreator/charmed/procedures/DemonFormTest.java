/*
 * Checks the demon form key and how a demon-form player is drawn. start closes the chooser, sets
 * the species, marks the variables for sync and runs one tick so the change goes out before the
 * test acts. The key test turns the effect on and off for species 8 and shows that species 3 gets
 * nothing. The render test compares Dev's render line for species 7 before and after turning the
 * form on.
 */
package net.mcreator.charmed.procedures;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.init.CharmedModMobEffects;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Host;

class DemonFormTest {
	@TempDir
	Path dir;

	static Host start(Path dir, double species) {
		Host host = Host.start(dir, "Dev");
		host.run("key escape"); // the race chooser of the first login
		vars(host.player()).species = species;
		vars(host.player()).markSyncDirty();
		host.run("tick");
		return host;
	}

	@Test
	void demonFormKeyTogglesTheEffectForDemonsOnly() {
		Host host = start(dir, 8);
		ServerPlayer p = host.player();
		List<String> on = host.run("key key.charmed.demon_form_keybind");
		assertTrue(p.m_21023_(CharmedModMobEffects.DEMON_FORM.get()));
		assertTrue(vars(p).demonform);
		// Turning the form on gives two particle bursts of 500.
		assertEquals(2, on.stream().filter(l -> l.startsWith("particles ") && l.contains(" x500 ")).count(), on.toString());
		host.run("key key.charmed.demon_form_keybind");
		assertFalse(p.m_21023_(CharmedModMobEffects.DEMON_FORM.get()));
		assertFalse(vars(p).demonform);
		// Species 3 is set on the server-side variables only, and the key then does nothing.
		vars(p).species = 3;
		List<String> other = host.run("key key.charmed.demon_form_keybind");
		assertFalse(p.m_21023_(CharmedModMobEffects.DEMON_FORM.get()));
		assertTrue(other.stream().noneMatch(l -> l.startsWith("particles ")), other.toString());
		host.stop();
	}

	static String drawn(List<String> frame) {
		// Returns Dev's render line, or fails and shows the whole frame.
		return frame.stream().filter(l -> l.startsWith("render Dev ")).findFirst().orElseThrow(() -> new AssertionError(frame));
	}

	@Test
	void renderDrawsAWitchDemonInDemonFormWithTheDemonSkin() {
		Host host = start(dir, 7);
		String plain = drawn(host.run("render"));
		assertFalse(plain.contains("testdemonskin"), "own skin: " + plain);
		host.run("key key.charmed.demon_form_keybind");
		// the empty Kleiders pass, then the demon skin; the cancelled vanilla render draws nothing
		assertEquals("render Dev (PlayerRenderer): kleiders_custom_renderer:textures/entities/empty.png (288 vertices), charmed:textures/entities/testdemonskin_6.png (288 vertices)", drawn(host.run("render")));
		// called without a render event, it draws nothing
		assertDoesNotThrow(() -> DemonFormRendererProcedure.execute(host.player()));
		host.stop();
	}
}
