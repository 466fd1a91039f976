// Stand-in for Minecraft's Holder: a registered value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	/** value */
	T m_203334_();

	default T value() { return m_203334_(); }

	/** is(key) */
	boolean m_203565_(ResourceKey<T> key);

	static <T> Holder<T> direct(ResourceKey<T> key, T value) {
		return new Holder<>() {
			@Override public T m_203334_() { return value; }

			@Override public boolean m_203565_(ResourceKey<T> other) { return key == other; }
		};
	}
}
