// Stand-in for Minecraft's ParticleEngine: the providers by particle type (each with the sprites its
// assets/<ns>/particles/<name>.json lists) and the live client particles, ticked each client tick.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> m_107419_(SpriteSet sprites); // create
	}

	/** register(type, registration): the provider gets the sprites of the type's particle definition. */
	public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		List<TextureAtlasSprite> sprites = sprites(BuiltInRegistries.PARTICLE_TYPE.m_7981_(type));
		providers.put(type, registration.m_107419_(new SpriteSet() {
			public TextureAtlasSprite m_5819_(int age, int lifetime) { return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime)); }

			public TextureAtlasSprite m_213979_(RandomSource random) { return sprites.get(random.m_188503_(sprites.size())); }
		}));
	}

	/** The "textures" of assets/<ns>/particles/<name>.json (a missing-texture sprite when there is none). */
	private static List<TextureAtlasSprite> sprites(ResourceLocation id) {
		List<TextureAtlasSprite> out = new ArrayList<>();
		if (id != null)
			try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json")) {
				if (in != null)
					for (JsonElement t : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures"))
						out.add(new TextureAtlasSprite(new ResourceLocation(t.getAsString())));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		if (out.isEmpty())
			out.add(new TextureAtlasSprite(new ResourceLocation("missingno")));
		return out;
	}

	public boolean hasProvider(ParticleType<?> type) { return providers.containsKey(type); }

	/** createParticle: made by the type's provider in the client level and added (null without a provider). */
	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double dx, double dy, double dz) {
		ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
		Particle p = provider == null ? null : provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, dx, dy, dz);
		if (p != null)
			particles.add(p);
		return p;
	}

	/** tick: every live particle ticks; the removed ones are dropped. */
	public void m_107388_() {
		for (Particle p : List.copyOf(particles))
			p.m_5989_();
		particles.removeIf(p -> !p.m_107276_());
	}

	public List<Particle> particles() { return particles; }
}
