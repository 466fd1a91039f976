// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ByteTag (NBT byte): an immutable boxed byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
	private final byte data;

	private ByteTag(byte data) { this.data = data; }

	/**
	 * This stub returns a new instance on every call; Minecraft returns cached shared instances.
	 */
	public static ByteTag valueOf(byte data) { return new ByteTag(data); }

	public static ByteTag valueOf(boolean data) { return new ByteTag((byte) (data ? 1 : 0)); }

	@Override public Number m_8103_() { return data; }

	@Override public byte getId() { return TAG_BYTE; }

	@Override public void write(DataOutput out) throws IOException { out.writeByte(data); }

	@Override public ByteTag m_6426_() { return this; }

	@Override public String toString() { return data + "b"; }
}
