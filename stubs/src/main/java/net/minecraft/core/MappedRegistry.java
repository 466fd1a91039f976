// Stand-in for Minecraft's MappedRegistry; in this stand-in the same object is also the Forge
// registry (IForgeRegistry), so vanilla and Forge look-ups agree.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
	private static final Map<ResourceLocation, MappedRegistry<?>> ALL = new LinkedHashMap<>();
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
		ALL.put(key.m_135782_(), this);
	}

	@SuppressWarnings("unchecked")
	public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) { return (MappedRegistry<T>) ALL.get(key.m_135782_()); }

	public static Collection<MappedRegistry<?>> all() { return ALL.values(); }

	@Override public ResourceKey<? extends Registry<T>> key() { return key; }

	@Override
	public ResourceKey<Registry<T>> getRegistryKey() {
		@SuppressWarnings("unchecked")
		ResourceKey<Registry<T>> k = (ResourceKey<Registry<T>>) key;
		return k;
	}

	/**
	 * Unlike Minecraft, the registry never freezes, and the same value may be registered under two
	 * ids; getKey then gives only the last id.
	 */
	public <V extends T> V register(ResourceLocation id, V value) {
		if (byId.containsKey(id))
			throw new IllegalStateException("Duplicate registration of " + id + " in " + key.m_135782_());
		byId.put(id, value);
		byValue.put(value, id);
		return value;
	}

	@Override public ResourceLocation m_7981_(T value) { return byValue.get(value); }

	@Override public T m_7745_(ResourceLocation id) { return id == null ? null : byId.get(id); }

	@Override public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byId.keySet()); }

	@Override public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }

	@Override
	public Holder<T> m_246971_(ResourceKey<T> entry) {
		T value = byId.get(entry.m_135782_());
		if (value == null)
			throw new IllegalStateException("Missing key in " + key.m_135782_() + ": " + entry.m_135782_());
		return Holder.direct(entry, value);
	}

	@Override public Stream<T> m_123024_() { return byId.values().stream(); }

	@Override public Iterator<T> iterator() { return byId.values().iterator(); }

	// IForgeRegistry
	@Override public T getValue(ResourceLocation id) { return m_7745_(id); }

	@Override public ResourceLocation getKey(T value) { return m_7981_(value); }

	@Override public boolean containsKey(ResourceLocation id) { return m_7804_(id); }

	@Override public boolean containsValue(T value) { return byValue.containsKey(value); }

	@Override public Collection<T> getValues() { return Collections.unmodifiableCollection(byId.values()); }

	@Override public Set<ResourceLocation> getKeys() { return m_6566_(); }

	@Override
	public Set<Map.Entry<ResourceKey<T>, T>> getEntries() {
		Set<Map.Entry<ResourceKey<T>, T>> out = new LinkedHashSet<>();
		byId.forEach((id, v) -> out.add(Map.entry(ResourceKey.m_135785_(key, id), v)));
		return out;
	}
}
