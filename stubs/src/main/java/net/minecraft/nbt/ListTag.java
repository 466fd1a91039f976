// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag (NBT list): a real list whose elements all share one tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	/** Type id of the elements; 0 while the list is empty and untyped. */
	private byte type;

	public ListTag() {
	}

	public byte getElementType() { return type; } // The element type id (0 for a list that never held anything).

	/** getCompound(index): the compound at index, or a new empty compound if out of range or another type. */
	public CompoundTag m_128728_(int index) {
		if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag)
			return tag;
		return new CompoundTag();
	}

	@Override public int size() { return list.size(); }

	@Override public Tag get(int index) { return list.get(index); }

	/** Like Minecraft, an element of a different type than the list's is refused with UnsupportedOperationException. */
	@Override
	public void add(int index, Tag tag) {
		checkType(tag);
		list.add(index, tag);
	}

	@Override
	public Tag set(int index, Tag tag) {
		Tag old = list.get(index);
		if (list.size() == 1)
			type = 0;
		try {
			checkType(tag);
		} catch (UnsupportedOperationException e) {
			type = old.getId();
			throw e;
		}
		return list.set(index, tag);
	}

	@Override
	public Tag remove(int index) {
		Tag old = list.remove(index);
		if (list.isEmpty())
			type = 0;
		return old;
	}

	private void checkType(Tag tag) {
		byte id = tag.getId();
		if (type == 0)
			type = id;
		else if (type != id)
			throw new UnsupportedOperationException("Trying to add tag of type " + id + " to list of " + type);
	}

	@Override public byte getId() { return TAG_LIST; }

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(list.isEmpty() ? 0 : type);
		out.writeInt(list.size());
		for (Tag tag : list)
			tag.write(out);
	}

	/** copy(): a deep copy. */
	@Override
	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		copy.type = type;
		for (Tag tag : list)
			copy.list.add(tag.m_6426_());
		return copy;
	}

	@Override public boolean equals(Object o) { return o instanceof ListTag other && list.equals(other.list); }

	@Override public int hashCode() { return list.hashCode(); }

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++)
			b.append(i == 0 ? "" : ",").append(list.get(i));
		return b.append(']').toString();
	}
}
