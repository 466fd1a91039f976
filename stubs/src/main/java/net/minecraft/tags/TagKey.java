// Stand-in for Minecraft's TagKey: membership is read from data/<namespace>/tags/<registry>/<name>.json
// on the class path ("values": ids or #other tags), as data packs define tags.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
	private static final Map<String, TagKey<?>> VALUES = new HashMap<>();
	private final ResourceKey<? extends Registry<T>> registry;
	private final ResourceLocation location;
	private Set<ResourceLocation> members;

	private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		this.registry = registry;
		this.location = location;
	}

	/** create */
	@SuppressWarnings("unchecked")
	public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return (TagKey<T>) VALUES.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry, location));
	}

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return m_203882_(registry, location); }

	public ResourceLocation location() { return location; }

	public boolean contains(T value) {
		MappedRegistry<T> reg = MappedRegistry.byKey(registry);
		ResourceLocation id = reg == null ? null : reg.m_7981_(value);
		return id != null && members().contains(id);
	}

	private Set<ResourceLocation> members() {
		// Members are read once and kept; Minecraft rebinds tags on each data pack reload.
		if (members == null) {
			members = new HashSet<>();
			load(location, members, new HashSet<>());
		}
		return members;
	}

	private void load(ResourceLocation tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
		if (!seen.add(tag))
			return;
		String folder = registry.m_135782_().m_135815_();
		folder = switch (folder) {
			case "block", "item", "entity_type", "fluid", "game_event" -> folder + "s";
			default -> folder;
		};
		String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
		try {
			Enumeration<java.net.URL> files = TagKey.class.getClassLoader().getResources(path);
			// Every copy of the file on the class path is merged and "replace" is not read; in
			// Minecraft true drops what lower packs listed.
			while (files.hasMoreElements()) {
				try (InputStream in = files.nextElement().openStream()) {
					for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
						String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
						if (v.startsWith("#"))
							load(new ResourceLocation(v.substring(1)), out, seen);
						else
							out.add(new ResourceLocation(v));
					}
				}
			}
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	@Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
