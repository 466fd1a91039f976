// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ByteArrayTag (NBT byte array): a byte[] value; not called by the mod, needed for the binary format.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
	private final byte[] data;

	public ByteArrayTag(byte[] data) { this.data = data; }

	public byte[] getAsArray() { return data; }

	@Override public byte getId() { return TAG_BYTE_ARRAY; }

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (byte v : data)
			out.writeByte(v);
	}

	@Override public ByteArrayTag m_6426_() { return new ByteArrayTag(data.clone()); }

	@Override public boolean equals(Object o) { return o instanceof ByteArrayTag other && Arrays.equals(data, other.data); }

	@Override public int hashCode() { return Arrays.hashCode(data); }

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("[B;");
		for (int i = 0; i < data.length; i++)
			b.append(i == 0 ? "" : ",").append(data[i]).append("b");
		return b.append(']').toString();
	}
}
