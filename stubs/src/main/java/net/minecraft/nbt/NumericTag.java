// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag (base of the six number tags): numeric views of the value.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
	/** getAsNumber(): the boxed value. */
	public abstract Number m_8103_();

	public long getAsLong() { return m_8103_().longValue(); }

	public int getAsInt() { return m_8103_().intValue(); }

	public short getAsShort() { return (short) getAsInt(); }

	public byte getAsByte() { return (byte) getAsInt(); }

	public double getAsDouble() { return m_8103_().doubleValue(); }

	public float getAsFloat() { return m_8103_().floatValue(); }

	@Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && m_8103_().equals(((NumericTag) o).m_8103_()); }

	@Override public int hashCode() { return m_8103_().hashCode(); }
}
