// Stand-in for Minecraft's CreativeModeTab: a titled list of items, filled from its own items and
// Forge's BuildCreativeModeTabContentsEvent.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
	private final Component displayName;
	private final Type type;
	final List<Item> baseItems;
	final List<ItemStack> displayItems = new ArrayList<>();

	public CreativeModeTab(Component displayName, Type type, List<Item> baseItems) {
		this.displayName = displayName;
		this.type = type;
		this.baseItems = baseItems;
	}

	public enum Type {
		CATEGORY, INVENTORY, HOTBAR, SEARCH
	}

	public Component m_40786_() { return displayName; } // getDisplayName

	public Type m_257962_() { return type; } // getType

	public Collection<ItemStack> m_260957_() { return displayItems; } // getDisplayItems

	public interface Output {
		default void m_246326_(net.minecraft.world.level.ItemLike item) { accept(new ItemStack(item)); } // accept(item)

		void accept(ItemStack stack);
	}
}
