/*
 * Builds the list of items offered for conjuring. It walks the creative tabs of CATEGORY type,
 * keeps each stack that allowed() accepts, and returns every non-empty tab as a named Category of
 * copied stacks. The returned lists cannot be modified.
 */
package net.mcreator.charmed.conjuration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public final class ConjurationCatalog {
   public record Category(String name, List<ItemStack> entries) {
   }

   private ConjurationCatalog() {
   }

   public static List<Category> build(FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
      // Runs before any tab is read, so the contents read below come from the flags and registries
      // passed in.
      CreativeModeTabs.m_269226_(enabledFeatures, false, registries);
      List<Category> categories = new ArrayList<>();

      for (CreativeModeTab tab : CreativeModeTabs.m_257478_()) {
         if (tab.m_257962_() == CreativeModeTab.Type.CATEGORY) {
            List<ItemStack> items = new ArrayList<>();

            for (ItemStack stack : tab.m_260957_()) {
               if (allowed(stack)) {
                  items.add(stack.m_41777_());
               }
            }

            // Tabs with nothing allowed are dropped, so a Category's position in the result can
            // differ from its tab's position in m_257478_.
            if (!items.isEmpty()) {
               categories.add(new Category(tab.m_40786_().getString(), List.copyOf(items)));
            }
         }
      }

      return List.copyOf(categories);
   }

   public static boolean allowed(ItemStack stack) {
      // Rejects null stacks, stacks flagged by m_41619_ and any stack of EPIC rarity. Of what
      // remains, only the listed ids in the minecraft namespace are refused, and items from every
      // other namespace pass.
      if (stack != null && !stack.m_41619_() && stack.m_41791_() != Rarity.EPIC) {
         ResourceLocation item = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
         if (item.m_135827_().equals("minecraft")) {
            return switch (item.m_135815_()) {
               case "command_block", "chain_command_block", "repeating_command_block" -> false;
               case "command_block_minecart", "structure_block", "jigsaw", "debug_stick" -> false;
               default -> true;
            };
         } else {
            return true;
         }
      } else {
         return false;
      }
   }
}
