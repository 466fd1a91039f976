/*
 * Client side of orbing. Two key mappings (O and R by default) are registered on the mod bus. At
 * the end of each client tick, while the checked client state allows it, each press sends
 * OpenRequest or ShortRangeRequest to the server. The server answers an open request with a
 * MenuResponse whose handler calls show, which opens OrbingScreen on the received target list. The
 * screen filters targets by name, pages through them, and sends TeleportRequest or SummonRequest
 * before closing itself. Refresh closes the screen after sending a fresh OpenRequest and relies on
 * the next MenuResponse to reopen it.
 */
package net.mcreator.charmed.orbing;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.charmed.orbing.OrbingNetwork.Target;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

public final class OrbingClient {
	private static final KeyMapping OPEN = new KeyMapping("key.charmed.orbing_menu", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, "key.categories.charmed");
	private static final KeyMapping SHORT_RANGE = new KeyMapping("key.charmed.orbing_short_range", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.charmed");

	private OrbingClient() {
	}

	/**
	 * When either checked client field is null, the target list is dropped and no screen opens.
	 */
	static void show(List<Target> targets) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null && mc.f_91073_ != null)
			mc.m_91152_(new OrbingScreen(targets));
	}

	@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class ModEvents {
		@SubscribeEvent
		public static void registerKeys(RegisterKeyMappingsEvent event) {
			event.register(OPEN);
			event.register(SHORT_RANGE);
		}

		@SubscribeEvent
		public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
			event.registerSpriteSet(OrbingParticles.BLUE_ORB, BlueOrbParticle.Provider::new);
		}
	}

	@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
	public static class ClientEvents {
		@SubscribeEvent
		public static void onTick(TickEvent.ClientTickEvent event) {
			// Acting only in the END phase handles the keys once per tick rather than twice.
			if (event.phase != TickEvent.Phase.END)
				return;
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null || mc.f_91080_ != null)
				return;
			// Each loop repeats until the call returns false and sends one request for each true
			// result, so several presses in one tick produce several requests.
			while (OPEN.m_90859_())
				OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.OpenRequest());
			while (SHORT_RANGE.m_90859_())
				OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.ShortRangeRequest());
		}
	}

	/**
	 * Search box, list rows and page arrows for the targets sent by the server. The rows list and
	 * the summons list hold only the widgets of the current page, so they can be removed before a
	 * rebuild.
	 */
	private static final class OrbingScreen extends Screen {
		private final List<Target> all;
		private final List<Button> rows = new ArrayList<>();
		private final List<Button> summons = new ArrayList<>();
		private List<Target> filtered = List.of();
		private EditBox search;
		private Button previous;
		private Button next;
		private int page;
		private int panelX;
		private int panelY;
		private int panelW;
		private int panelH;
		private int perPage;

		private OrbingScreen(List<Target> targets) {
			super(Component.m_237113_("Whitelighter Orbing"));
			// List.copyOf takes an unmodifiable snapshot, so later changes to the caller's list do
			// not affect filtering or paging.
			this.all = List.copyOf(targets);
		}

		@Override
		protected void m_7856_() {
			// The panel is at most 392 by 280 and shrinks to leave a 7-pixel margin on each side
			// of smaller windows.
			this.panelW = Math.min(392, this.f_96543_ - 14);
			this.panelH = Math.min(280, this.f_96544_ - 14);
			this.panelX = (this.f_96543_ - this.panelW) / 2;
			this.panelY = (this.f_96544_ - this.panelH) / 2;
			// Rows start 66 below the panel top and sit 27 apart, and the area under the list is
			// reserved for the footer. Example: panelH 280 gives (280 - 112) / 27 = 6 rows. At
			// least one row is always allowed.
			this.perPage = Math.max(1, (this.panelH - 112) / 27);
			this.search = new EditBox(this.f_96547_, this.panelX + 13, this.panelY + 37, this.panelW - 26, 20, Component.m_237113_("Search players and pets"));
			this.search.m_94199_(32);
			this.search.m_257771_(Component.m_237113_("Search online players or your pets..."));
			this.m_142416_(this.search);
			// The arrows only move the page. rebuildRows clamps the result, so the page can never
			// leave the valid range.
			this.previous = this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> {
				this.page--;
				this.rebuildRows();
			}).m_252987_(this.panelX + 13, this.panelY + this.panelH - 30, 26, 20).m_253136_());
			this.next = this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> {
				this.page++;
				this.rebuildRows();
			}).m_252987_(this.panelX + this.panelW - 39, this.panelY + this.panelH - 30, 26, 20).m_253136_());
			// The screen closes at once. The list comes back through a new MenuResponse, which
			// opens a fresh screen.
			this.m_142416_(Button.m_253074_(Component.m_237113_("Refresh"), button -> {
				OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.OpenRequest());
				this.m_7379_();
			}).m_252987_(this.panelX + this.panelW - 82, this.panelY + 9, 69, 20).m_253136_());
			// Any change to the text sends the view back to the first page of the new matches.
			this.search.m_94151_(text -> {
				this.page = 0;
				this.rebuildRows();
			});
			// This must run after search, previous and next exist, because rebuildRows reads all
			// three.
			this.rebuildRows();
		}

		/**
		 * Removes the previous page's widgets first so they don't pile up, then filters by a
		 * case-insensitive substring of the trimmed search text. An empty search matches every
		 * target. Example: 13 matches with 6 per page gives (13 + 5) / 6 = 3 pages, so a page of 5
		 * clamps to 2 and shows only index 12.
		 */
		private void rebuildRows() {
			for (Button button : this.rows)
				this.m_169411_(button);
			this.rows.clear();
			for (Button button : this.summons)
				this.m_169411_(button);
			this.summons.clear();
			String needle = this.search.m_94155_().toLowerCase(Locale.ROOT).trim();
			this.filtered = this.all.stream().filter(p -> p.name().toLowerCase(Locale.ROOT).contains(needle)).toList();
			int pages = Math.max(1, (this.filtered.size() + this.perPage - 1) / this.perPage);
			this.page = Math.max(0, Math.min(this.page, pages - 1));
			this.previous.f_93623_ = this.page > 0;
			this.next.f_93623_ = this.page < pages - 1;
			int start = this.page * this.perPage;
			for (int i = 0; i < this.perPage && start + i < this.filtered.size(); i++) {
				Target target = this.filtered.get(start + i);
				// Unreachable targets are still listed, with a Blocked suffix, and their buttons
				// take their state from reachable.
				String label = target.name() + " - " + target.dimension() + (target.reachable() ? "" : " (Blocked)");
				int y = this.panelY + 66 + i * 27;
				Button travel = Button.m_253074_(Component.m_237113_(label), b -> {
					OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.TeleportRequest(target.id(), target.kind()));
					this.m_7379_();
				}).m_252987_(this.panelX + 41, y, this.panelW - (target.canSummon() ? 128 : 54), 22).m_253136_();
				travel.f_93623_ = target.reachable();
				this.rows.add(this.m_142416_(travel));
				if (target.canSummon()) {
					Button summon = Button.m_253074_(Component.m_237113_("Summon"), b -> {
						OrbingNetwork.CHANNEL.sendToServer(new OrbingNetwork.SummonRequest(target.id(), target.kind()));
						this.m_7379_();
					}).m_252987_(this.panelX + this.panelW - 82, y, 69, 22).m_253136_();
					summon.f_93623_ = target.reachable();
					this.summons.add(this.m_142416_(summon));
				}
			}
		}

		@Override
		public boolean m_6050_(double mouseX, double mouseY, double amount) {
			// Scrolling up (positive amount) goes back a page and scrolling down goes forward.
			// rebuildRows clamps at either end. With no amount or no matches, the event goes to
			// the default handling.
			if (amount == 0 || this.filtered.isEmpty())
				return super.m_6050_(mouseX, mouseY, amount);
			this.page += amount > 0 ? -1 : 1;
			this.rebuildRows();
			return true;
		}

		@Override
		public boolean m_7043_() {
			return false;
		}

		@Override
		public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
			this.m_280273_(gfx);
			// The panel is drawn before super renders the widgets, so the buttons appear on top of
			// it.
			gfx.m_280024_(this.panelX - 2, this.panelY - 2, this.panelX + this.panelW + 2, this.panelY + this.panelH + 2, 0xDD27A9ED, 0xDD172B5C);
			gfx.m_280024_(this.panelX, this.panelY, this.panelX + this.panelW, this.panelY + this.panelH, 0xF014233B, 0xF008101E);
			gfx.m_280509_(this.panelX + 9, this.panelY + 30, this.panelX + this.panelW - 9, this.panelY + 31, 0xFF2A80AF);
			gfx.m_280137_(this.f_96547_, "ORBING", this.panelX + this.panelW / 2, this.panelY + 13, 0xFF8FE6FF);
			gfx.m_280137_(this.f_96547_, "Sense/orb at level 5; player summoning at level 10", this.panelX + this.panelW / 2, this.panelY + 58, 0xFFA9BFD5);
			super.m_88315_(gfx, mouseX, mouseY, partialTick);
			// The index page * perPage + i matches the one rebuildRows used, and rows holds
			// exactly the rows built for the current filtered list, so the lookup stays in range.
			for (int i = 0; i < this.rows.size(); i++) {
				Target p = this.filtered.get(this.page * this.perPage + i);
				if (this.f_96541_ == null || this.f_96541_.m_91403_() == null)
					continue;
				PlayerInfo info = this.f_96541_.m_91403_().m_104949_(p.id());
				// Players draw a face only when the client has info for that UUID; otherwise the
				// row gets no icon. Pets get a text tag.
				if (p.kind() == 0 && info != null) {
					PlayerFaceRenderer.m_280354_(gfx, info.m_105337_(), this.panelX + 15, this.panelY + 68 + i * 27, 18);
				} else if (p.kind() == 1) {
					gfx.m_280137_(this.f_96547_, "Pet", this.panelX + 25, this.panelY + 73 + i * 27, 0xFFA6DCFF);
				}
			}
			// Same ceiling formula as rebuildRows, so the footer agrees with the arrow states.
			int pages = Math.max(1, (this.filtered.size() + this.perPage - 1) / this.perPage);
			String label = this.filtered.isEmpty() ? "No matching players or pets" : "Page " + (this.page + 1) + " / " + pages + " - " + this.filtered.size() + " entries";
			gfx.m_280137_(this.f_96547_, label, this.panelX + this.panelW / 2, this.panelY + this.panelH - 24, 0xFF8EAABE);
		}
	}
}
