// Stand-in for Forge's BuildCreativeModeTabContentsEvent: lets mods add items to a tab.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
	private final CreativeModeTab tab;
	private final ResourceKey<CreativeModeTab> key;
	private final CreativeModeTab.Output output;

	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> key, CreativeModeTab.Output output) {
		this.tab = tab;
		this.key = key;
		this.output = output;
	}

	public CreativeModeTab getTab() { return tab; }

	public ResourceKey<CreativeModeTab> getTabKey() { return key; }

	/**
	 * Stacks go straight to the output; Forge keeps them in an entries map.
	 */
	@Override public void accept(ItemStack stack) { output.accept(stack); }
}
