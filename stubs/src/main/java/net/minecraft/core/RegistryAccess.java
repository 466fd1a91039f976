// Stand-in for Minecraft's RegistryAccess: finds a registry by its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
	/**
	 * Unlike the game, where each RegistryAccess holds its own registries, this one shared
	 * instance looks every key up in MappedRegistry's single global table.
	 */
	public static final RegistryAccess INSTANCE = new RegistryAccess();

	/** registryOrThrow */
	public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
		@SuppressWarnings("unchecked")
		Registry<T> reg = (Registry<T>) MappedRegistry.byKey((ResourceKey<? extends Registry<Object>>) (ResourceKey<?>) key);
		if (reg == null)
			throw new IllegalStateException("Missing registry: " + key);
		return reg;
	}
}
