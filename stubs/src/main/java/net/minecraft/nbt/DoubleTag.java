// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.DoubleTag (NBT double): an immutable boxed double.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
	private final double data;

	private DoubleTag(double data) { this.data = data; }

	public static DoubleTag valueOf(double data) { return new DoubleTag(data); }

	// Like Minecraft, integer views of a fractional value round down.
	@Override public long getAsLong() { return (long) Math.floor(data); }

	@Override public int getAsInt() { return (int) Math.floor(data); }

	@Override public Number m_8103_() { return data; }

	@Override public byte getId() { return TAG_DOUBLE; }

	@Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }

	@Override public DoubleTag m_6426_() { return this; }

	@Override public String toString() { return data + "d"; }
}
