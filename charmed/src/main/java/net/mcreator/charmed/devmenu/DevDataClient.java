/*
 * Client side of a paged player-data editor, where a key press polled each client tick asks the
 * server for page 0 of tab 0 with open set, and that reply opens DevScreen through accept. While
 * the screen is shown, every later PageReply goes to it instead, and its tab buttons, page arrows,
 * delayed search box, row buttons and Save button send PageRequest or EditRequest messages over
 * DevDataNetwork.CHANNEL. The screen's tab, search text and selectedName decide which replies it
 * takes and which row stays selected.
 */
package net.mcreator.charmed.devmenu;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class DevDataClient {
	/**
	 * Registered on the mod bus by Registration and polled by Events; it does nothing unless both
	 * run.
	 */
	private static final KeyMapping OPEN = new KeyMapping("key.charmed.dev_data", InputConstants.Type.KEYSYM, 295, "key.categories.charmed");

	private DevDataClient() {
	}

	public static void accept(DevDataNetwork.PageReply message) {
		Minecraft mc = Minecraft.m_91087_();
		// Replies that arrive before a player and level exist are dropped.
		if (mc.f_91074_ == null || mc.f_91073_ == null)
			return;
		// An open editor takes every reply; with no editor open, only a reply with open set
		// creates one, so late replies after closing never reopen it.
		if (mc.f_91080_ instanceof DevScreen screen) {
			screen.accept(message);
		} else if (message.open()) {
			mc.m_91152_(new DevScreen(message));
		}
	}

	@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Registration {
		@SubscribeEvent
		public static void keys(RegisterKeyMappingsEvent event) {
			event.register(OPEN);
		}
	}

	@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static final class Events {
		/**
		 * Runs once per tick, in the END phase only, and sends nothing while any screen is open.
		 */
		@SubscribeEvent
		public static void tick(TickEvent.ClientTickEvent event) {
			if (event.phase != TickEvent.Phase.END)
				return;
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null || mc.f_91080_ != null)
				return;
			// The loop drains every queued press, so three presses in one tick send three
			// requests.
			while (OPEN.m_90859_())
				DevDataNetwork.CHANNEL.sendToServer(new DevDataNetwork.PageRequest(0, 0, "", true));
		}
	}

	/**
	 * Holds the client copy of one page of up to ROWS entries, plus the tab, page and search state
	 * that outgoing requests carry.
	 */
	private static final class DevScreen extends Screen {
		private static final int W = 424;
		private static final int H = 294;
		private static final int ROWS = 10;
		private DevDataNetwork.PageReply data;
		private int left;
		private int top;
		private int tab;
		private int page;
		private int pages;
		/**
		 * searchPending and delay form the typing countdown that m_86600_ counts down.
		 */
		private boolean searchPending;
		private int delay;
		/**
		 * Name of the entry being edited; null means no selection, which also blanks the editor in
		 * refreshControls.
		 */
		private String selectedName;
		private EditBox search;
		private EditBox editor;
		private Button varsTab;
		private Button nbtTab;
		private Button previous;
		private Button next;
		private Button save;
		private final List<Button> rows = new ArrayList<>();
		private List<DevDataNetwork.Entry> entries = List.of();
		private String status = "";

		private DevScreen(DevDataNetwork.PageReply initial) {
			super(Component.m_237113_("Charmed Data Editor"));
			this.data = initial;
			this.tab = initial.tab();
			this.page = initial.page();
			this.pages = initial.pages();
			this.entries = initial.entries();
			this.status = initial.status();
		}

		@Override
		protected void m_7856_() {
			rows.clear();
			// Centres the W by H panel; for a width of 854, left is (854 - 424) / 2 = 215.
			left = (f_96543_ - W) / 2;
			top = (f_96544_ - H) / 2;
			varsTab = m_142416_(Button.m_253074_(Component.m_237113_("Player Variables"), button -> changeTab(0)).m_252987_(left + 10, top + 30, 136, 19).m_253136_());
			nbtTab = m_142416_(Button.m_253074_(Component.m_237113_("Persistent NBT"), button -> changeTab(1)).m_252987_(left + 151, top + 30, 136, 19).m_253136_());
			m_142416_(Button.m_253074_(Component.m_237113_("Refresh"), button -> refresh()).m_252987_(left + 319, top + 30, 95, 19).m_253136_());
			search = new EditBox(f_96547_, left + 10, top + 55, 245, 18, Component.m_237113_("Search names"));
			search.m_94199_(64);
			search.m_257771_(Component.m_237113_("Search by variable name"));
			// The text is set before the responder below is installed, so filling in the reply's
			// query does not start a search.
			search.m_94144_(data.query());
			// Typing restarts a short countdown; the page is requested once it runs out in m_86600_
			search.m_94151_(text -> {
				page = 0;
				searchPending = true;
				delay = 5;
			});
			m_142416_(search);
			previous = m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> switchPage(-1)).m_252987_(left + 275, top + 55, 24, 18)
					.m_253136_());
			next = m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> switchPage(1)).m_252987_(left + 390, top + 55, 24, 18).m_253136_());
			// Row buttons have empty labels and only catch clicks; the render method draws each
			// entry's text over them, 15 pixels apart.
			for (int i = 0; i < ROWS; i++) {
				int row = i;
				rows.add(m_142416_(Button.m_253074_(Component.m_237119_(), button -> choose(row)).m_252987_(left + 10, top + 87 + i * 15, 404, 14).m_253136_()));
			}
			editor = new EditBox(f_96547_, left + 10, top + 258, 306, 19, Component.m_237113_("New value"));
			editor.m_94199_(256);
			editor.m_257771_(Component.m_237113_("Select a variable above"));
			m_142416_(editor);
			save = m_142416_(Button.m_253074_(Component.m_237113_("Save"), button -> save()).m_252987_(left + 322, top + 258, 92, 19).m_253136_());
			// Rebuilding the widgets drops any selection, and refreshControls then clears the
			// editor.
			selectedName = null;
			refreshControls();
		}

		/**
		 * Keeps the search text but resets paging and empties the list until the new tab's reply
		 * arrives.
		 */
		private void changeTab(int nextTab) {
			if (tab == nextTab)
				return;
			tab = nextTab;
			page = 0;
			pages = 1;
			selectedName = null;
			entries = List.of();
			status = "";
			request(false);
			refreshControls();
		}

		private void switchPage(int delta) {
			// Clamps to 0..pages-1; from page 0 of 3 a delta of -1 gives 0, equal to the current
			// page, so nothing is sent.
			int selectedPage = Math.max(0, Math.min(page + delta, pages - 1));
			if (selectedPage == page)
				return;
			page = selectedPage;
			selectedName = null;
			entries = List.of();
			request(false);
			refreshControls();
		}

		private void refresh() {
			request(false);
		}

		private void request(boolean open) {
			DevDataNetwork.CHANNEL.sendToServer(new DevDataNetwork.PageRequest(tab, page, search.m_94155_(), open));
		}

		/**
		 * Clicks on rows past the end of entries are ignored.
		 */
		private void choose(int index) {
			if (index >= entries.size())
				return;
			DevDataNetwork.Entry entry = entries.get(index);
			selectedName = entry.name();
			if (entry.type().equals("boolean")) {
				// Booleans are toggled at once: a value parsing as true sends "false", and any
				// other value sends "true".
				submit(entry.name(), Boolean.parseBoolean(entry.value()) ? "false" : "true");
			} else {
				editor.m_94144_(entry.value());
				m_7522_(editor);
				editor.m_93692_(true);
			}
			refreshControls();
		}

		private void save() {
			if (selectedName == null)
				return;
			submit(selectedName, editor.m_94155_());
		}

		/**
		 * Status shows "Saving..." until the next accepted reply replaces it.
		 */
		private void submit(String name, String value) {
			DevDataNetwork.CHANNEL.sendToServer(new DevDataNetwork.EditRequest(tab, page, search.m_94155_(), name, value));
			status = "Saving...";
		}

		private void accept(DevDataNetwork.PageReply next) {
			// Drops replies for another tab or an older search; the box text is stripped and
			// lowercased before comparing, so " Foo" accepts a reply whose query is "foo".
			if (next.tab() != tab || !next.query().equals(search.m_94155_().strip().toLowerCase(Locale.ROOT)))
				return;
			data = next;
			page = next.page();
			pages = next.pages();
			entries = next.entries();
			status = next.status();
			// A selection survives only while its entry is still on the page; the editor is
			// reloaded from the reply unless the status is empty or starts with "Not saved", so a
			// rejected edit keeps the typed text.
			if (selectedName != null) {
				DevDataNetwork.Entry current = entries.stream().filter(e -> e.name().equals(selectedName)).findFirst().orElse(null);
				if (current == null)
					selectedName = null;
				else if (!status.isEmpty() && !status.startsWith("Not saved"))
					editor.m_94144_(current.value());
			}
			refreshControls();
		}

		private void refreshControls() {
			// Calls that come before m_7856_ has built the widgets only change state.
			if (varsTab == null)
				return;
			varsTab.f_93623_ = tab != 0;
			nbtTab.f_93623_ = tab != 1;
			previous.f_93623_ = page > 0;
			next.f_93623_ = page < pages - 1;
			// Save needs a selected entry on this page that is not a boolean, since booleans are
			// saved by clicking.
			save.f_93623_ = selectedName != null && entries.stream().anyMatch(e -> e.name().equals(selectedName) && !e.type().equals("boolean"));
			for (int i = 0; i < ROWS; i++) {
				Button row = rows.get(i);
				// Rows without an entry are hidden so they cannot be clicked.
				row.f_93624_ = i < entries.size();
				if (row.f_93624_) {
					row.m_93666_(Component.m_237119_());
				}
			}
			if (selectedName == null)
				editor.m_94144_("");
		}

		@Override
		public void m_86600_() {
			super.m_86600_();
			// Each call lowers delay while a search is pending, so five calls after the last
			// keystroke one request is sent.
			if (searchPending && --delay <= 0) {
				searchPending = false;
				entries = List.of();
				selectedName = null;
				request(false);
				refreshControls();
			}
		}

		@Override
		public boolean m_7043_() {
			return false;
		}

		@Override
		public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
			// The panel is filled before super draws the widgets, and the list text is drawn
			// after, so it sits on top of the row buttons.
			m_280273_(graphics);
			graphics.m_280509_(left - 2, top - 2, left + W + 2, top + H + 2, 0xFF727B85);
			graphics.m_280509_(left, top, left + W, top + H, 0xF01B222B);
			graphics.m_280137_(f_96547_, "CHARMED DATA EDITOR", left + W / 2, top + 12, 0xFFE8EAEE);
			super.m_88315_(graphics, mouseX, mouseY, partialTicks);
			graphics.m_280056_(f_96547_, tab == 0 ? "MCreator player-persistent variables" : "Existing player persistent NBT values", left + 12, top + 79, 0xFFAAB5C0, false);
			for (int i = 0; i < entries.size() && i < ROWS; i++) {
				DevDataNetwork.Entry e = entries.get(i);
				int y = top + 90 + i * 15;
				// Names are cut to 193 pixels and summaries to 116 so both columns fit, and the
				// selected name is drawn in its own colour.
				graphics.m_280056_(f_96547_, f_96547_.m_92834_(e.name(), 193), left + 16, y, e.name().equals(selectedName) ? 0xFFFFFFAA : 0xFFE0E4E9, false);
				String summary = e.type() + "  " + e.value();
				graphics.m_280056_(f_96547_, f_96547_.m_92834_(summary, 116), left + 210, y, 0xFFBAC5D0, false);
			}
			// Math.max keeps the total at least 1, so an empty result reads "Page 1/1".
			graphics.m_280137_(f_96547_, "Page " + (page + 1) + "/" + Math.max(pages, 1), left + 344, top + 60, 0xFFC9D0D9);
			if (selectedName != null)
				graphics.m_280056_(f_96547_, "Editing: " + f_96547_.m_92834_(selectedName, 292), left + 12, top + 246, 0xFFCFD8E1, false);
			else
				graphics.m_280056_(f_96547_, "Select a value to edit; click booleans to toggle.", left + 12, top + 246, 0xFFCFD8E1, false);
			// Statuses starting with "Not saved" get their own colour, the same prefix accept
			// checks.
			if (!status.isEmpty())
				graphics.m_280056_(f_96547_, f_96547_.m_92834_(status, W - 25), left + 12, top + 282, status.startsWith("Not saved") ? 0xFFFF9090 : 0xFFB2C8B8, false);
		}
	}
}
