// Stand-in for Minecraft's ItemLike: something that has an item (an item, or a block's item).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
	/** asItem */
	Item m_5456_();
}
