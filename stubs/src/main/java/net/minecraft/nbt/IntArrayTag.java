// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntArrayTag (NBT int array): an int[] value; not called by the mod, needed for the binary format and UUIDs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
	private final int[] data;

	public IntArrayTag(int[] data) { this.data = data; }

	public int[] getAsArray() { return data; }

	@Override public byte getId() { return TAG_INT_ARRAY; }

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (int v : data)
			out.writeInt(v);
	}

	@Override public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }

	@Override public boolean equals(Object o) { return o instanceof IntArrayTag other && Arrays.equals(data, other.data); }

	@Override public int hashCode() { return Arrays.hashCode(data); }

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("[I;");
		for (int i = 0; i < data.length; i++)
			b.append(i == 0 ? "" : ",").append(data[i]).append("");
		return b.append(']').toString();
	}
}
