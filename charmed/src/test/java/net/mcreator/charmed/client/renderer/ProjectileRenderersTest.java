/*
 * Checks what client setup registers. The Modelball layer must be known to the client model set.
 * Each of eight projectile entities, spawned at 0 3 4, must render with its own renderer class and
 * texture. The orb particle provider must build an OrbParticle that uses the charmed:orb sprite
 * and is gone after its lifetime. The kinds array pairs each entity id with the prefix of its
 * expected renderer class name.
 */
package net.mcreator.charmed.client.renderer;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.client.model.Modelball;
import net.mcreator.charmed.client.particle.OrbParticle;
import net.mcreator.charmed.init.CharmedModParticleTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import standin.Host;

class ProjectileRenderersTest {
	@TempDir
	Path dir;

	@Test
	void renderersModelLayerAndOrbProviderAreRegisteredAtClientSetup() {
		Host host = Host.start(dir, "Dev");
		assertTrue(Minecraft.m_91087_().m_167973_().has(Modelball.LAYER_LOCATION));
		String[][] kinds = { { "fireball", "Fireball" }, { "energyball", "Energyball" }, { "plasmaball", "Plasmaball" }, { "telekinesislevelone", "Telekinesislevelone" }, { "orbattack", "Orbattack" }, { "flamethrowing", "Flamethrowing" },
				{ "explosionpower", "Explosionpower" }, { "molecular_acceleration", "MolecularAcceleration" } };
		for (String[] k : kinds)
			host.run("spawn charmed:" + k[0] + " 0 3 4");
		List<String> frame = host.run("render");
		for (String[] k : kinds) // Modelball: 52 boxes of 6 faces of 4 vertices
			assertTrue(frame.stream().anyMatch(l -> l.matches("render charmed:" + k[0] + " id \\d+ \\(" + k[1] + "Renderer\\): charmed:textures/entities/" + k[0] + "\\.png \\(1248 vertices\\)")), k[0] + ": " + frame);
		// The particle is created with a small upward speed of 0.1 at the origin, so it exists
		// before any tick runs.
		Particle orb = Minecraft.m_91087_().f_91061_.m_107370_(CharmedModParticleTypes.ORB.get(), 0, 0, 0, 0, 0.1, 0);
		assertInstanceOf(OrbParticle.class, orb);
		assertEquals("charmed:orb", ((TextureSheetParticle) orb).sprite().toString(), "the sprite orb.json lists");
		// Twenty-one ticks is one more than the twenty-tick lifetime checked next, so the particle
		// must have removed itself by then.
		host.run("tick 21");
		assertFalse(orb.m_107276_(), "gone after its 20 ticks");
		host.stop();
	}
}
