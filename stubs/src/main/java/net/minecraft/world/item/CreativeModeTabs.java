// Stand-in for Minecraft's CreativeModeTabs: a few vanilla tabs holding the stand-in's items;
// building them posts Forge's BuildCreativeModeTabContentsEvent on the mod bus for each tab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks", "Building Blocks", Items.STONE, Items.DIRT, Items.GRASS_BLOCK, Items.OAK_LOG, Items.OAK_PLANKS, Items.OBSIDIAN, Items.BONE_BLOCK);
	public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks", "Functional Blocks", Items.CRAFTING_TABLE, Items.FURNACE);
	public static final ResourceKey<CreativeModeTab> f_256839_ = register("food_and_drinks", "Food & Drinks", Items.APPLE);
	public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = f_256839_;
	public static final ResourceKey<CreativeModeTab> COMBAT = register("combat", "Combat", Items.f_42412_, Items.f_42713_, Items.f_42737_);
	public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients", "Ingredients", Items.STICK, Items.CHARCOAL, Items.DIAMOND, Items.f_42735_);
	public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = register("spawn_eggs", "Spawn Eggs", Items.PIG_SPAWN_EGG);
	public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities", "Tools & Utilities", Items.BUCKET, Items.WATER_BUCKET);
	private static boolean built;

	private static ResourceKey<CreativeModeTab> register(String name, String title, Item... items) {
		ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(name));
		BuiltInRegistries.CREATIVE_MODE_TAB.register(key.m_135782_(), new CreativeModeTab(Component.m_237113_(title), CreativeModeTab.Type.CATEGORY, List.of(items)));
		return key;
	}

	public static List<CreativeModeTab> m_257478_() { return new ArrayList<>(BuiltInRegistries.CREATIVE_MODE_TAB.getValues()); } // allTabs

	/** tryRebuildTabContents: the first call fills every tab; later calls keep the contents. */
	public static boolean m_269226_(FeatureFlagSet flags, boolean operator, HolderLookup.Provider lookup) {
		// Unlike the game, which rebuilds the tabs whenever the feature flags, operator setting or
		// lookup change, this stub ignores all three arguments and fills the tabs only once; every
		// later call returns false.
		if (built)
			return false;
		built = true;
		for (var entry : BuiltInRegistries.CREATIVE_MODE_TAB.getEntries()) {
			CreativeModeTab tab = entry.getValue();
			tab.displayItems.clear();
			for (Item item : tab.baseItems)
				tab.displayItems.add(new ItemStack(item));
			FMLJavaModLoadingContext.get().getModEventBus().post(new BuildCreativeModeTabContentsEvent(tab, entry.getKey(), tab.displayItems::add));
		}
		return true;
	}
}
