// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtUtils (NBT helpers): block-state writing and the 4-int UUID form.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
	private NbtUtils() {
	}

	/** writeBlockState(state): {Name:"ns:path",Properties:{key:"value",...}}. */
	public static CompoundTag m_129202_(net.minecraft.world.level.block.state.BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Name", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(state.m_60734_())));
		if (!state.values().isEmpty()) {
			CompoundTag props = new CompoundTag();
			state.values().forEach(props::m_128359_);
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
