// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag (NBT compound): a real ordered map; only the members the mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class CompoundTag implements Tag {
	private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public CompoundTag() {
	}

	// ---- keys and raw access

	public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys(): the live key set.

	public boolean m_128456_() { return tags.isEmpty(); } // isEmpty

	public int m_128440_() { return tags.size(); } // size().

	public Tag m_128423_(String key) { return tags.get(key); } // get(key): the tag stored under key, or null.

	public boolean m_128441_(String key) { return tags.containsKey(key); } // contains(key).

	/** contains(key, type): the stored tag has that type id; 99 accepts any numeric type (1..6). */
	public boolean m_128425_(String key, int type) {
		Tag tag = tags.get(key);
		int id = tag == null ? 0 : tag.getId();
		return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
	}

	public void m_128473_(String key) { tags.remove(key); } // remove(key).

	public void remove(String key) { m_128473_(key); }

	// ---- writers

	/** put(key, tag): stores the tag itself (not a copy); returns the previous tag or null. */
	public Tag m_128365_(String key, Tag tag) {
		if (tag == null)
			throw new IllegalArgumentException("Invalid null NBT value with key " + key);
		return tags.put(key, tag);
	}

	public Tag put(String key, Tag tag) { return m_128365_(key, tag); }

	public void m_128344_(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); } // putByte.

	public void m_128376_(String key, short value) { tags.put(key, ShortTag.valueOf(value)); } // putShort.

	public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); } // putInt.

	public void m_128356_(String key, long value) { tags.put(key, LongTag.valueOf(value)); } // putLong.

	public void m_128350_(String key, float value) { tags.put(key, FloatTag.valueOf(value)); } // putFloat.

	public void putFloat(String key, float value) { m_128350_(key, value); }

	public void m_128347_(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); } // putDouble.

	public void m_128359_(String key, String value) { tags.put(key, StringTag.valueOf(value)); } // putString.

	public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.valueOf(value)); } // putBoolean: stored as a byte 1 or 0.

	public void putBoolean(String key, boolean value) { m_128379_(key, value); }

	/** putUUID: stored as an int array of 4 (most significant half first). */
	public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.uuidTag(value)); }

	// ---- readers: a missing key or a tag of another type gives the default

	private NumericTag number(String key) { return m_128425_(key, TAG_ANY_NUMERIC) ? (NumericTag) tags.get(key) : null; }

	/** getByte. */
	public byte m_128445_(String key) {
		NumericTag n = number(key);
		return n == null ? 0 : n.getAsByte();
	}

	/** getInt. */
	public int m_128451_(String key) {
		NumericTag n = number(key);
		return n == null ? 0 : n.getAsInt();
	}

	/** getLong. */
	public long m_128454_(String key) {
		NumericTag n = number(key);
		return n == null ? 0L : n.getAsLong();
	}

	public float getFloat(String key) {
		NumericTag n = number(key);
		return n == null ? 0.0F : n.getAsFloat();
	}

	/** getDouble. */
	public double m_128459_(String key) {
		NumericTag n = number(key);
		return n == null ? 0.0D : n.getAsDouble();
	}

	public boolean m_128471_(String key) { return m_128445_(key) != 0; } // getBoolean: a numeric tag whose byte value is not 0.

	public boolean getBoolean(String key) { return m_128471_(key); }

	public String m_128461_(String key) { return m_128425_(key, TAG_STRING) ? tags.get(key).m_7916_() : ""; } // getString: the string under key, or "".

	/** getCompound: the stored compound itself (edits write through), or a new detached empty one. */
	public CompoundTag m_128469_(String key) { return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag(); }

	public CompoundTag getCompound(String key) { return m_128469_(key); }

	/** getList(key, elementType): the stored list if empty or of that element type, else a new detached empty list. */
	public ListTag m_128437_(String key, int elementType) {
		if (m_128425_(key, TAG_LIST)) {
			ListTag list = (ListTag) tags.get(key);
			if (list.isEmpty() || list.getElementType() == elementType)
				return list;
		}
		return new ListTag();
	}

	public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsArray().length == 4; } // hasUUID: an int array of exactly 4 is stored under key.

	/** getUUID: throws IllegalArgumentException if key does not hold a 4-int array, as Minecraft does. */
	public UUID m_128342_(String key) { return NbtUtils.uuidOf(tags.get(key)); }

	// ---- Tag

	@Override public byte getId() { return TAG_COMPOUND; }

	/** Payload: each entry as type byte, UTF name, payload; then a 0 (end) byte. */
	@Override
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().getId());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(TAG_END);
	}

	/** copy(): a deep copy. */
	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	public CompoundTag copy() { return m_6426_(); }

	@Override public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }

	@Override public int hashCode() { return tags.hashCode(); }

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			if (b.length() > 1)
				b.append(',');
			String k = e.getKey();
			b.append(PLAIN_KEY.matcher(k).matches() ? k : StringTag.quote(k)).append(':').append(e.getValue());
		}
		return b.append('}').toString();
	}
}
