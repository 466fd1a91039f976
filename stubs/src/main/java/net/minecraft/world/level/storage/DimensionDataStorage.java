// Stand-in for Minecraft's DimensionDataStorage: loads each named SavedData from <world>/data once
// and writes the dirty ones back on save.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final File folder;
	private final Map<String, SavedData> cache = new LinkedHashMap<>();

	public DimensionDataStorage(File folder) { this.folder = folder; }

	/** computeIfAbsent(load, create, name) */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		return (T) cache.computeIfAbsent(name, n -> {
			File file = new File(folder, n + ".dat");
			if (file.isFile()) {
				try {
					// Only IOException is caught: an exception from load escapes, where Minecraft
					// logs it and uses create.
					return load.apply(NbtIo.readCompressed(file).m_128469_("data"));
				} catch (IOException e) {
					System.err.println("Could not load data " + n + ": " + e);
				}
			}
			return create.get();
		});
	}

	public void save() {
		cache.forEach((name, data) -> {
			if (!data.m_77764_())
				return;
			CompoundTag root = new CompoundTag();
			// No DataVersion entry is written beside data, unlike Minecraft.
			root.m_128365_("data", data.m_7176_(new CompoundTag()));
			try {
				folder.mkdirs();
				NbtIo.writeCompressed(root, new File(folder, name + ".dat"));
				data.setDirty(false);
			} catch (IOException e) {
				System.err.println("Could not save data " + name + ": " + e);
			}
		});
	}
}
