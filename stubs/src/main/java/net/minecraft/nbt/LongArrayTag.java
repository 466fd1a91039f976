// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.LongArrayTag (NBT long array): a long[] value; not called by the mod, needed for the binary format.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class LongArrayTag implements Tag {
	private final long[] data;

	public LongArrayTag(long[] data) { this.data = data; }

	public long[] getAsArray() { return data; }

	@Override public byte getId() { return TAG_LONG_ARRAY; }

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (long v : data)
			out.writeLong(v);
	}

	@Override public LongArrayTag m_6426_() { return new LongArrayTag(data.clone()); }

	@Override public boolean equals(Object o) { return o instanceof LongArrayTag other && Arrays.equals(data, other.data); }

	@Override public int hashCode() { return Arrays.hashCode(data); }

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("[L;");
		for (int i = 0; i < data.length; i++)
			b.append(i == 0 ? "" : ",").append(data[i]).append("L");
		return b.append(']').toString();
	}
}
