// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntTag (NBT int): an immutable boxed int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
	private final int data;

	private IntTag(int data) { this.data = data; }

	/**
	 * This stub returns a new instance on every call; Minecraft reuses cached instances for small
	 * values.
	 */
	public static IntTag valueOf(int data) { return new IntTag(data); }

	@Override public Number m_8103_() { return data; }

	@Override public byte getId() { return TAG_INT; }

	@Override public void write(DataOutput out) throws IOException { out.writeInt(data); }

	@Override public IntTag m_6426_() { return this; }

	@Override public String toString() { return data + ""; }
}
