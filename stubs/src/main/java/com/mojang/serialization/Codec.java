// Stand-in for DataFixerUpper's Codec: only the unit codec the mod makes (one value, no fields).
package com.mojang.serialization;

import java.util.function.Supplier;

public interface Codec<A> {
	/** The value this codec decodes (a unit codec always gives a new one). */
	A decodeUnit();

	static <A> Codec<A> unit(Supplier<A> value) { return value::get; }
}
