// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with Minecraft's encodings
// (var ints, UTF strings with a length limit, UUIDs, NBT, block positions, collections).
package net.minecraft.network;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class FriendlyByteBuf {
	private byte[] data;
	private int readIndex, writeIndex;

	public FriendlyByteBuf() { data = new byte[64]; }

	public FriendlyByteBuf(byte[] bytes) {
		data = bytes.clone();
		writeIndex = bytes.length;
	}

	public byte[] toByteArray() { return java.util.Arrays.copyOf(data, writeIndex); }

	public int readableBytes() { return writeIndex - readIndex; }

	private void ensure(int more) {
		if (writeIndex + more > data.length)
			data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, writeIndex + more));
	}

	private int next() {
		if (readIndex >= writeIndex)
			throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") + length(1) exceeds writerIndex(" + writeIndex + ")");
		return data[readIndex++] & 255;
	}

	// ---- netty-style primitives ----
	public FriendlyByteBuf writeByte(int v) {
		ensure(1);
		data[writeIndex++] = (byte) v;
		return this;
	}

	public byte readByte() { return (byte) next(); }

	public short readUnsignedByte() { return (short) next(); }

	public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }

	public boolean readBoolean() { return next() != 0; }

	public FriendlyByteBuf writeInt(int v) {
		for (int i = 3; i >= 0; i--)
			writeByte(v >>> (i * 8));
		return this;
	}

	public int readInt() {
		int v = 0;
		for (int i = 0; i < 4; i++)
			v = v << 8 | next();
		return v;
	}

	public FriendlyByteBuf writeLong(long v) {
		writeInt((int) (v >>> 32));
		return writeInt((int) v);
	}

	public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }

	public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }

	public float readFloat() { return Float.intBitsToFloat(readInt()); }

	public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }

	public double readDouble() { return Double.longBitsToDouble(readLong()); }

	public FriendlyByteBuf writeBytes(byte[] bytes) {
		ensure(bytes.length);
		System.arraycopy(bytes, 0, data, writeIndex, bytes.length);
		writeIndex += bytes.length;
		return this;
	}

	public byte[] readBytes(int n) {
		if (n < 0 || n > readableBytes())
			throw new IndexOutOfBoundsException("length(" + n + ") exceeds readable bytes(" + readableBytes() + ")");
		byte[] out = java.util.Arrays.copyOfRange(data, readIndex, readIndex + n);
		readIndex += n;
		return out;
	}

	// ---- Minecraft encodings ----
	/** writeVarInt */
	public FriendlyByteBuf m_130130_(int v) {
		while ((v & -128) != 0) {
			writeByte(v & 127 | 128);
			v >>>= 7;
		}
		return writeByte(v);
	}

	public FriendlyByteBuf writeVarInt(int v) { return m_130130_(v); }

	/** readVarInt */
	public int m_130242_() {
		int v = 0, shift = 0, b;
		do {
			b = next();
			v |= (b & 127) << shift;
			shift += 7;
			if (shift > 35)
				throw new RuntimeException("VarInt too big");
		} while ((b & 128) != 0);
		return v;
	}

	public int readVarInt() { return m_130242_(); }

	/** writeUtf(text, maxLength) */
	public FriendlyByteBuf m_130072_(String text, int maxLength) {
		if (text.length() > maxLength)
			throw new EncoderException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		// Only the character count is checked here. Minecraft's writeUtf also rejects text whose
		// UTF-8 bytes exceed three times maxLength, so this stub writes some long non-ASCII
		// strings that the real buffer refuses.
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		m_130130_(bytes.length);
		return writeBytes(bytes);
	}

	public FriendlyByteBuf m_130070_(String text) { return m_130072_(text, 32767); } // writeUtf

	public FriendlyByteBuf writeUtf(String text) { return m_130070_(text); }

	public FriendlyByteBuf writeUtf(String text, int maxLength) { return m_130072_(text, maxLength); }

	/** readUtf(maxLength) */
	public String m_130136_(int maxLength) {
		int length = m_130242_();
		// A negative length is not rejected here, unlike Minecraft's readUtf, which throws its own
		// DecoderException for it. In this stub it reaches readBytes and fails there with an
		// IndexOutOfBoundsException.
		if (length > maxLength * 3)
			throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
		String text = new String(readBytes(length), StandardCharsets.UTF_8);
		if (text.length() > maxLength)
			throw new DecoderException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
		return text;
	}

	public String m_130277_() { return m_130136_(32767); } // readUtf

	public String readUtf() { return m_130277_(); }

	public String readUtf(int maxLength) { return m_130136_(maxLength); }

	/** writeUUID */
	public FriendlyByteBuf m_130077_(UUID id) {
		writeLong(id.getMostSignificantBits());
		return writeLong(id.getLeastSignificantBits());
	}

	public FriendlyByteBuf writeUUID(UUID id) { return m_130077_(id); }

	public UUID m_130259_() { return new UUID(readLong(), readLong()); } // readUUID

	public UUID readUUID() { return m_130259_(); }

	/** writeNbt: a 0 byte for null, else the tag. */
	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		if (tag == null)
			return writeByte(0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			NbtIo.write(tag, new DataOutputStream(bytes));
		} catch (IOException e) {
			throw new EncoderException(e.toString());
		}
		return writeBytes(bytes.toByteArray());
	}

	public FriendlyByteBuf writeNbt(CompoundTag tag) { return m_130079_(tag); }

	/** readNbt */
	public CompoundTag m_130260_() {
		if (readableBytes() > 0 && data[readIndex] == 0) {
			readIndex++;
			return null;
		}
		ByteArrayInputStream in = new ByteArrayInputStream(data, readIndex, readableBytes());
		try {
			// No size quota is applied, unlike Minecraft's readNbt, which reads through an
			// accounter that rejects oversized tags.
			CompoundTag tag = NbtIo.read(new DataInputStream(in));
			readIndex = writeIndex - in.available();
			return tag;
		} catch (IOException e) {
			throw new DecoderException(e.toString());
		}
	}

	public CompoundTag readNbt() { return m_130260_(); }

	public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); } // writeBlockPos

	public FriendlyByteBuf writeBlockPos(BlockPos pos) { return m_130064_(pos); }

	public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); } // readBlockPos

	public BlockPos readBlockPos() { return m_130135_(); }

	public <T> void writeCollection(Collection<T> items, BiConsumer<FriendlyByteBuf, T> writer) {
		m_130130_(items.size());
		for (T t : items)
			writer.accept(this, t);
	}

	public <T> List<T> readList(Function<FriendlyByteBuf, T> reader) {
		int n = m_130242_();
		List<T> out = new ArrayList<>(n);
		for (int i = 0; i < n; i++)
			out.add(reader.apply(this));
		return out;
	}

	public static class EncoderException extends RuntimeException {
		public EncoderException(String message) { super(message); }
	}

	public static class DecoderException extends RuntimeException {
		public DecoderException(String message) { super(message); }
	}
}
