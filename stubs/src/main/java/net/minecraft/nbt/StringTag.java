// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.StringTag (NBT string): an immutable string value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public final class StringTag implements Tag {
	private final String data;

	private StringTag(String data) { this.data = Objects.requireNonNull(data, "Null string not allowed"); }

	public static StringTag valueOf(String data) { return new StringTag(data); }

	@Override public byte getId() { return TAG_STRING; }

	@Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }

	@Override public StringTag m_6426_() { return this; }

	@Override public String m_7916_() { return data; } // The raw string.

	@Override public boolean equals(Object o) { return o instanceof StringTag other && data.equals(other.data); }

	@Override public int hashCode() { return data.hashCode(); }

	@Override public String toString() { return quote(data); }

	/** SNBT quoting: double quotes unless the text holds a double quote and no single quote; backslash escapes. */
	static String quote(String s) {
		char q = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
		StringBuilder b = new StringBuilder(s.length() + 2).append(q);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == q)
				b.append('\\');
			b.append(c);
		}
		return b.append(q).toString();
	}
}
