/*
 * Client side of conjuration: a key mapping, a tooltip line for conjured items, and the browsing
 * screen. Pressing the key while no screen is open sends an OpenRequest. The screen itself is
 * created only by show(), which OpenResponse's handler calls. The screen builds the catalog from
 * the client's own world and filters it by category or by search text into pages of 45 slots. A
 * slot click sends a ConjureRequest naming the entry's category and index positions, together with
 * the shift state that the hint text ties to taking a full stack.
 */
package net.mcreator.charmed.conjuration;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ConjurationClient {
   /**
    * OPEN is registered in Registration.keys and polled by the tick handler.
    */
   private static final KeyMapping OPEN = new KeyMapping("key.charmed.conjuration", InputConstants.Type.KEYSYM, 74, "key.categories.charmed");

   private ConjurationClient() {
   }

   public static void show() {
      Minecraft client = Minecraft.m_91087_();
      // Both fields must be set, because the screen's field initialiser reads f_91073_ while the
      // screen is being constructed; otherwise the call does nothing.
      if (client.f_91073_ != null && client.f_91074_ != null) {
         client.m_91152_(new ConjurationClient.ConjurationScreen());
      }
   }

   @Mod.EventBusSubscriber(
      modid = "charmed",
      bus = Mod.EventBusSubscriber.Bus.FORGE,
      value = {Dist.CLIENT}
   )
   public static class Events {
      @SubscribeEvent
      public static void tooltip(ItemTooltipEvent event) {
         // A positive value is treated as an expiry time in the same milliseconds as
         // System.currentTimeMillis below; zero or less adds no line.
         long expires = ConjurationService.expiry(event.getItemStack());
         if (expires > 0L) {
            // remaining time in whole seconds, rounded up
            long left = Math.max(0L, (expires - System.currentTimeMillis() + 999L) / 1000L);
            event.getToolTip().add(Component.m_237113_("Conjured - expires in " + left / 60L + "m " + left % 60L + "s").m_130940_(ChatFormatting.GRAY));
         }
      }

      @SubscribeEvent
      public static void tick(TickEvent.ClientTickEvent event) {
         // Acts only in the END phase, and only while a player exists and f_91080_ is null, so
         // presses are ignored while any screen, this one included, is showing.
         if (event.phase == TickEvent.Phase.END) {
            Minecraft client = Minecraft.m_91087_();
            if (client.f_91074_ != null && client.f_91080_ == null) {
               // The loop drains every press queued since the last tick and sends one OpenRequest
               // per press; the screen is opened by show() from OpenResponse, not here.
               while (ConjurationClient.OPEN.m_90859_()) {
                  ConjurationNetwork.CHANNEL.sendToServer(new ConjurationNetwork.OpenRequest());
               }
            }
         }
      }
   }

   @Mod.EventBusSubscriber(
      modid = "charmed",
      bus = Mod.EventBusSubscriber.Bus.MOD,
      value = {Dist.CLIENT}
   )
   public static class Registration {
      @SubscribeEvent
      public static void keys(RegisterKeyMappingsEvent event) {
         // OPEN must be registered here for the tick handler to have a key to poll.
         event.register(ConjurationClient.OPEN);
      }
   }

   /**
    * The panel is W by H; the slot grid has COLS by ROWS slots, offset GRID_X and GRID_Y from the
    * panel's corner.
    */
   private static final class ConjurationScreen extends Screen {
      private static final int W = 242;
      private static final int H = 214;
      private static final int COLS = 9;
      private static final int ROWS = 5;
      private static final int GRID_X = 30;
      private static final int GRID_Y = 66;
      /**
       * Built once when the screen is constructed, from the client world's flags and registry
       * access. ConjureRequest carries positions in this list rather than stacks, so a position
       * names the same item only where the receiving side builds an identical catalog.
       */
      private final List<ConjurationCatalog.Category> categories = ConjurationCatalog.build(Minecraft.m_91087_().f_91073_.m_246046_(),
         Minecraft.m_91087_().f_91073_.m_9598_());
      /**
       * Holds the COLS * ROWS slot buttons in slot order, so button i stands for filtered entry
       * page * 45 + i.
       */
      private final List<Button> buttons = new ArrayList<>();
      /**
       * Current category or search result; rebuild() replaces it, and both drawing and slot clicks
       * read it.
       */
      private List<ConjurationClient.ConjurationScreen.Entry> filtered = List.of();
      private EditBox search;
      private Button categoryPrev;
      private Button categoryNext;
      private Button pagePrev;
      private Button pageNext;
      /**
       * selectedCategory indexes categories, and page indexes the pages of filtered. rebuild()
       * clamps page, while the category buttons clamp selectedCategory themselves.
       */
      private int selectedCategory;
      private int page;
      private int left;
      private int top;

      private ConjurationScreen() {
         super(Component.m_237113_("Conjuration"));
      }

      protected void m_7856_() {
         // Centres the panel: on a screen 427 pixels wide, left is (427 - 242) / 2 = 92.
         this.left = (this.f_96543_ - W) / 2;
         this.top = (this.f_96544_ - H) / 2;
         this.categoryPrev = this.m_142416_(
            Button.m_253074_(Component.m_237113_("<"), button -> {
               this.selectedCategory = Math.max(0, this.selectedCategory - 1);
               this.page = 0;
               this.rebuild();
            }).m_252987_(this.left + 9, this.top + 10, 19, 19).m_253136_()
         );
         this.categoryNext = this.m_142416_(
            Button.m_253074_(Component.m_237113_(">"), button -> {
               this.selectedCategory = Math.min(this.categories.size() - 1, this.selectedCategory + 1);
               this.page = 0;
               this.rebuild();
            }).m_252987_(this.left + W - 28, this.top + 10, 19, 19).m_253136_()
         );
         this.search = new EditBox(this.f_96547_, this.left + 10, this.top + 38, 222, 18, Component.m_237113_("Search items"));
         this.search.m_94199_(100);
         this.search.m_257771_(Component.m_237113_("Search all items..."));
         // Any change to the search text returns to the first page, so a new query starts at its
         // first results.
         this.search.m_94151_(value -> {
            this.page = 0;
            this.rebuild();
         });
         this.m_142416_(this.search);

         for (int i = 0; i < COLS * ROWS; i++) {
            int slot = i;
            // Slot i sits in column i % 9 and row i / 9, 20 pixels apart, so slot 10 lands at left
            // + 50, top + 86.
            int x = this.left + GRID_X + i % COLS * 20;
            int y = this.top + GRID_Y + i / COLS * 20;
            this.buttons.add(this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
               // Maps the slot to its result: on page 2, slot 3 is filtered entry 2 * 45 + 3 = 93.
               // Slots past the end of the results send nothing.
               int filteredIndex = this.page * COLS * ROWS + slot;
               if (filteredIndex < this.filtered.size()) {
                  ConjurationClient.ConjurationScreen.Entry entry = this.filtered.get(filteredIndex);
                  ConjurationNetwork.CHANNEL.sendToServer(new ConjurationNetwork.ConjureRequest(entry.category(), entry.index(), Screen.m_96638_()));
               }
            }).m_252987_(x, y, 19, 19).m_253136_()));
         }

         this.pagePrev = this.m_142416_(
            Button.m_253074_(Component.m_237113_("<"), button -> {
               // page may step out of range here; rebuild() clamps it back into 0 to pages - 1.
               this.page--;
               this.rebuild();
            }).m_252987_(this.left + 9, this.top + H - 29, 25, 19).m_253136_()
         );
         this.pageNext = this.m_142416_(
            Button.m_253074_(Component.m_237113_(">"), button -> {
               this.page++;
               this.rebuild();
            }).m_252987_(this.left + W - 34, this.top + H - 29, 25, 19).m_253136_()
         );
         // Must come after the search box and all four navigation buttons exist, because rebuild()
         // sets fields on each of them.
         this.rebuild();
      }

      private void rebuild() {
         // Does nothing until init has created the search box.
         if (this.search != null) {
            String query = this.search.m_94155_().strip().toLowerCase(Locale.ROOT);
            List<ConjurationClient.ConjurationScreen.Entry> results = new ArrayList<>();

            // a non-empty query searches every category, otherwise only the selected one is listed
            for (int category = 0; category < this.categories.size(); category++) {
               if (!query.isEmpty() || this.selectedCategory == category) {
                  List<ItemStack> entries = this.categories.get(category).entries();

                  for (int index = 0; index < entries.size(); index++) {
                     ItemStack stack = entries.get(index);
                     // Matches the lowercased text anywhere in the stack's m_41786_ string. Entry
                     // keeps the category and index positions so that a click can name the item
                     // without sending the stack.
                     if (query.isEmpty() || stack.m_41786_().getString().toLowerCase(Locale.ROOT).contains(query)) {
                        results.add(new ConjurationClient.ConjurationScreen.Entry(category, index, stack));
                     }
                  }
               }
            }

            this.filtered = results;
            // Ceiling division with at least one page: 46 results give (46 + 44) / 45 = 2 pages,
            // and 0 results still give 1.
            int pages = Math.max(1, (this.filtered.size() + COLS * ROWS - 1) / (COLS * ROWS));
            this.page = Math.max(0, Math.min(this.page, pages - 1));
            // f_93623_ on each navigation button follows whether a step in that direction is
            // possible.
            this.categoryPrev.f_93623_ = this.selectedCategory > 0;
            this.categoryNext.f_93623_ = this.selectedCategory + 1 < this.categories.size();
            this.pagePrev.f_93623_ = this.page > 0;
            this.pageNext.f_93623_ = this.page + 1 < pages;

            for (int i = 0; i < this.buttons.size(); i++) {
               int filteredIndex = this.page * COLS * ROWS + i;
               // Slot buttons past the last result get f_93624_ false; on the second page of 46
               // results, only slot 0 keeps it true.
               this.buttons.get(i).f_93624_ = filteredIndex < this.filtered.size();
            }
         }
      }

      @Override
      public boolean m_6050_(double x, double y, double delta) {
         if (delta != 0.0) {
            // Scrolling up goes back a page and scrolling down goes forward. Because rebuild()
            // clamps, scrolling past either end leaves the page where it is.
            this.page = this.page + (delta > 0.0 ? -1 : 1);
            this.rebuild();
            return true;
         } else {
            return super.m_6050_(x, y, delta);
         }
      }

      public boolean m_7043_() {
         return false;
      }

      @Override
      public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
         this.m_280273_(graphics);
         graphics.m_280509_(this.left - 2, this.top - 2, this.left + W + 2, this.top + H + 2, -10126717);
         graphics.m_280509_(this.left, this.top, this.left + W, this.top + H, -266656463);
         // Uses isBlank to agree with rebuild(), which strips the text before testing whether it
         // is empty.
         String title = this.search != null && !this.search.m_94155_().isBlank()
            ? "Search results"
            : this.categories.isEmpty() ? "Conjuration" : this.categories.get(this.selectedCategory).name();
         // An x of left + 121 is half of W, which centres the title; the hint and page lines use
         // the same centre.
         graphics.m_280137_(this.f_96547_, title, this.left + 121, this.top + 16, -2038288);
         graphics.m_280056_(this.f_96547_, "CONJURATION", this.left + 11, this.top + 59, -4667173, false);
         graphics.m_280137_(this.f_96547_, "Click: 1  |  Shift-click: stack", this.left + 121, this.top + H - 37, -5589825);
         // Widgets are drawn first, so the item icons drawn below land on top of the blank slot
         // buttons, each inset by one pixel.
         super.m_88315_(graphics, mouseX, mouseY, partialTick);
         int hovered = -1;

         for (int i = 0; i < COLS * ROWS; i++) {
            int index = this.page * COLS * ROWS + i;
            if (index >= this.filtered.size()) {
               break;
            }

            int x = this.left + GRID_X + i % COLS * 20;
            int y = this.top + GRID_Y + i / COLS * 20;
            graphics.m_280480_(this.filtered.get(index).item(), x + 1, y + 1);
            // Records the entry under the cursor so that its tooltip can be drawn last, above the
            // icons.
            if (mouseX >= x && mouseX < x + 19 && mouseY >= y && mouseY < y + 19) {
               hovered = index;
            }
         }

         int pages = Math.max(1, (this.filtered.size() + COLS * ROWS - 1) / (COLS * ROWS));
         graphics.m_280137_(this.f_96547_, "Page " + (this.page + 1) + "/" + pages, this.left + 121, this.top + H - 24, -3024670);
         if (hovered >= 0) {
            graphics.m_280153_(this.f_96547_, this.filtered.get(hovered).item(), mouseX, mouseY);
         }
      }

      /**
       * category indexes categories, and index indexes that category's entries; item is the stack
       * itself, kept for drawing and for matching.
       */
      private record Entry(int category, int index, ItemStack item) {
      }
   }
}
