// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.FloatTag (NBT float): an immutable boxed float.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
	private final float data;

	private FloatTag(float data) { this.data = data; }

	public static FloatTag m_128566_(float data) { return new FloatTag(data); } // valueOf(float).

	public static FloatTag valueOf(float data) { return m_128566_(data); }

	// Like Minecraft, integer views of a fractional value round down.
	@Override public long getAsLong() { return (long) Math.floor(data); }

	@Override public int getAsInt() { return (int) Math.floor(data); }

	@Override public Number m_8103_() { return data; }

	@Override public byte getId() { return TAG_FLOAT; }

	@Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }

	@Override public FloatTag m_6426_() { return this; }

	@Override public String toString() { return data + "f"; }
}
