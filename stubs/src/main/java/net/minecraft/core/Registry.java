// Stand-in for Minecraft's Registry: ids to values, both ways, in registration order.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
	ResourceKey<? extends Registry<T>> key();

	/** getKey */
	ResourceLocation m_7981_(T value);

	default ResourceLocation getKey(T value) { return m_7981_(value); }

	/** get */
	T m_7745_(ResourceLocation id);

	default T get(ResourceLocation id) { return m_7745_(id); }

	/** keySet */
	Set<ResourceLocation> m_6566_();

	/** containsKey */
	boolean m_7804_(ResourceLocation id);

	/** getHolderOrThrow */
	Holder<T> m_246971_(ResourceKey<T> key);

	/** stream */
	Stream<T> m_123024_();
}
