// Stand-in host's frame: the "render" line draws one frame of the client's level, every entity through
// its renderer (players through their player renderer, which posts Forge's RenderPlayerEvent and
// RenderLivingEvent), then the first-person hand (Forge's RenderHandEvent) and the HUD overlays the mod
// registered, and prints what was drawn.
package standin;

import java.util.Map;
import java.util.function.BiConsumer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;

final class Frame {
	private Frame() {
	}

	static void register(Map<String, BiConsumer<Host, String>> verbs) { verbs.put("render", (h, a) -> render(a.isBlank() ? 0 : Float.parseFloat(a.trim()))); }

	/** One frame at the partial tick: "render <who> (<renderer>): <texture> (<n> vertices), ..." per entity, then the hand and each overlay. */
	static void render(float partialTick) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null) {
			Out.line("nothing to render");
			return;
		}
		mc.partialTick = partialTick;
		for (Entity e : mc.f_91073_.entityList()) {
			String who = e instanceof Player p ? p.m_36316_().getName() : BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()) + " id " + e.m_19879_();
			EntityRenderer<? super Entity> renderer = mc.m_91290_().m_114382_(e);
			MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
			try {
				mc.m_91290_().m_114384_(e, e.m_20185_() - mc.f_91074_.m_20185_(), e.m_20186_() - mc.f_91074_.m_20186_(), e.m_20189_() - mc.f_91074_.m_20189_(), e.m_146908_(), partialTick, new PoseStack(), buffers, 0xF000F0);
				Out.line("render " + who + " (" + renderer.getClass().getSimpleName() + "): " + (buffers.draws().isEmpty() ? "nothing drawn" : String.join(", ", buffers.draws().stream().map(Object::toString).toList())));
			} catch (RuntimeException ex) {
				Out.line("render " + who + ": error " + ex);
			}
		}
		Out.line("render hand: " + (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND)) ? "hidden" : "drawn"));
		ForgeGui gui = new ForgeGui();
		for (var overlay : RegisterGuiOverlaysEvent.REGISTERED.entrySet()) { // on the 427x240 GUI, with the text each draws
			GuiGraphics g = new GuiGraphics();
			overlay.getValue().render(gui, g, partialTick, 427, 240);
			Out.line("render overlay " + overlay.getKey() + ": " + (g.text.isEmpty() ? "nothing drawn" : String.join(" | ", g.text)));
		}
	}
}
