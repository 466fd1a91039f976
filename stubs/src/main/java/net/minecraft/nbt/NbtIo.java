// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtIo (NBT binary I/O): the standard NBT binary format, plain and GZIP-compressed.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	/** Nesting deeper than this is refused when reading, as Minecraft does. */
	private static final int MAX_DEPTH = 512;

	private NbtIo() {
	}

	/** Writes the compound as a named root tag: type byte 10, an empty UTF name, then the payload. */
	public static void write(CompoundTag tag, DataOutput out) throws IOException {
		out.writeByte(Tag.TAG_COMPOUND);
		out.writeUTF("");
		tag.write(out);
	}

	/** Reads a root tag written by write; the root must be a compound (its name is ignored). */
	public static CompoundTag read(DataInput in) throws IOException {
		byte type = in.readByte();
		if (type != Tag.TAG_COMPOUND)
			throw new IOException("Root tag must be a named compound tag, found type " + type);
		in.readUTF();
		return (CompoundTag) readPayload(type, in, 0);
	}

	public static void writeCompressed(CompoundTag tag, File file) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
			write(tag, out);
		}
	}

	public static CompoundTag readCompressed(File file) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
			return read(in);
		}
	}

	private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
		// Minecraft throws RuntimeException for nesting deeper than 512 and for a non-empty list
		// with no element type. This stub throws IOException for both.
		if (depth > MAX_DEPTH)
			throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
		switch (type) {
			case Tag.TAG_BYTE:
				return ByteTag.valueOf(in.readByte());
			case Tag.TAG_SHORT:
				return ShortTag.valueOf(in.readShort());
			case Tag.TAG_INT:
				return IntTag.valueOf(in.readInt());
			case Tag.TAG_LONG:
				return LongTag.valueOf(in.readLong());
			case Tag.TAG_FLOAT:
				return FloatTag.valueOf(in.readFloat());
			case Tag.TAG_DOUBLE:
				return DoubleTag.valueOf(in.readDouble());
			case Tag.TAG_STRING:
				return StringTag.valueOf(in.readUTF());
			case Tag.TAG_BYTE_ARRAY: {
				byte[] a = new byte[length(in)];
				in.readFully(a);
				return new ByteArrayTag(a);
			}
			case Tag.TAG_INT_ARRAY: {
				int[] a = new int[length(in)];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readInt();
				return new IntArrayTag(a);
			}
			case Tag.TAG_LONG_ARRAY: {
				long[] a = new long[length(in)];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readLong();
				return new LongArrayTag(a);
			}
			case Tag.TAG_LIST: {
				byte elementType = in.readByte();
				int size = length(in);
				if (elementType == Tag.TAG_END && size > 0)
					throw new IOException("Missing type on ListTag");
				ListTag list = new ListTag();
				for (int i = 0; i < size; i++)
					list.add(readPayload(elementType, in, depth + 1));
				return list;
			}
			case Tag.TAG_COMPOUND: {
				CompoundTag tag = new CompoundTag();
				for (byte t; (t = in.readByte()) != Tag.TAG_END;) {
					String key = in.readUTF();
					tag.m_128365_(key, readPayload(t, in, depth + 1));
				}
				return tag;
			}
			default:
				throw new IOException("Unknown NBT tag type " + type);
		}
	}

	private static int length(DataInput in) throws IOException {
		int n = in.readInt();
		// Minecraft has no such check. A negative array length fails there with
		// NegativeArraySizeException, and a negative list size reads as an empty list.
		if (n < 0)
			throw new IOException("Negative NBT length " + n);
		return n;
	}
}
