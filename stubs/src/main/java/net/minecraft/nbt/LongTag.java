// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.LongTag (NBT long): an immutable boxed long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
	private final long data;

	private LongTag(long data) { this.data = data; }

	/**
	 * This stub returns a new instance on every call; Minecraft reuses cached instances for small
	 * values.
	 */
	public static LongTag valueOf(long data) { return new LongTag(data); }

	@Override public Number m_8103_() { return data; }

	@Override public byte getId() { return TAG_LONG; }

	@Override public void write(DataOutput out) throws IOException { out.writeLong(data); }

	@Override public LongTag m_6426_() { return this; }

	@Override public String toString() { return data + "L"; }
}
