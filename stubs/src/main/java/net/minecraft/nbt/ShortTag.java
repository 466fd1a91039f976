// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ShortTag (NBT short): an immutable boxed short.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
	private final short data;

	private ShortTag(short data) { this.data = data; }

	/**
	 * This stub returns a new instance on every call; Minecraft reuses cached instances for small
	 * values.
	 */
	public static ShortTag valueOf(short data) { return new ShortTag(data); }

	@Override public Number m_8103_() { return data; }

	@Override public byte getId() { return TAG_SHORT; }

	@Override public void write(DataOutput out) throws IOException { out.writeShort(data); }

	@Override public ShortTag m_6426_() { return this; }

	@Override public String toString() { return data + "s"; }
}
