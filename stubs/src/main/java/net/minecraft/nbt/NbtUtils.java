// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtUtils (NBT helpers): block-state writing and the 4-int UUID form.
package net.minecraft.nbt;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NbtUtils {
	/** Vanilla BlockState text: Block{namespace:path} optionally followed by [key=value,...]. */
	private static final Pattern STATE_TEXT = Pattern.compile("Block\\{([^}]*)\\}(?:\\[(.*)\\])?");

	private NbtUtils() {
	}

	/**
	 * writeBlockState(state): {Name:"ns:path",Properties:{key:"value",...}}. Typed Object so this package
	 * compiles without the block package; the name and properties are read from state.toString(), which is
	 * expected in the vanilla form "Block{ns:path}[key=value,...]". Any other text becomes the Name as is.
	 */
	public static CompoundTag m_129202_(Object state) {
		CompoundTag tag = new CompoundTag();
		String text = String.valueOf(state);
		Matcher m = STATE_TEXT.matcher(text);
		if (!m.matches()) {
			tag.m_128359_("Name", text);
			return tag;
		}
		tag.m_128359_("Name", m.group(1));
		if (m.group(2) != null && !m.group(2).isEmpty()) {
			CompoundTag props = new CompoundTag();
			for (String pair : m.group(2).split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					props.m_128359_(pair.substring(0, eq), pair.substring(eq + 1));
			}
			tag.m_128365_("Properties", props);
		}
		return tag;
	}

	static IntArrayTag uuidTag(UUID id) {
		long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
		return new IntArrayTag(new int[] { (int) (most >> 32), (int) most, (int) (least >> 32), (int) least });
	}

	static UUID uuidOf(Tag tag) {
		if (!(tag instanceof IntArrayTag a) || a.getAsArray().length != 4)
			throw new IllegalArgumentException("Expected UUID-Tag to be an int array of length 4, but found " + tag);
		int[] v = a.getAsArray();
		return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
	}
}
