// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (any NBT value): type ids, copy, text form and binary payload writing.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	int TAG_END = 0;
	int TAG_BYTE = 1;
	int TAG_SHORT = 2;
	int TAG_INT = 3;
	int TAG_LONG = 4;
	int TAG_FLOAT = 5;
	int TAG_DOUBLE = 6;
	int TAG_BYTE_ARRAY = 7;
	int TAG_STRING = 8;
	int TAG_LIST = 9;
	int TAG_COMPOUND = 10;
	int TAG_INT_ARRAY = 11;
	int TAG_LONG_ARRAY = 12;
	/** Passed to CompoundTag.contains(key, type) to accept any of the six numeric types. */
	int TAG_ANY_NUMERIC = 99;

	/** The binary type id (1..12). */
	byte getId();

	/** Writes the payload only (no type byte, no name), as in the NBT binary format. */
	void write(DataOutput out) throws IOException;

	/** copy(): a deep copy; immutable tags may return themselves. */
	Tag m_6426_();

	/** getAsString(): the raw text of a StringTag, otherwise the SNBT text. */
	default String m_7916_() { return toString(); }
}
