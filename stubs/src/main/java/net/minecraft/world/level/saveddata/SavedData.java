// Stand-in for Minecraft's SavedData: world data kept in data/<name>.dat when marked dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	private boolean dirty;

	/** save */
	public abstract CompoundTag m_7176_(CompoundTag tag);

	public void m_77762_() { dirty = true; } // setDirty

	public void setDirty(boolean value) { dirty = value; }

	public boolean m_77764_() { return dirty; } // isDirty
}
