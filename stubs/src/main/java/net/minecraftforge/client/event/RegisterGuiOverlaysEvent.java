// Stand-in for Forge's RegisterGuiOverlaysEvent: the HUD overlays mods add, by id, in drawing order.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
	public static final Map<String, IGuiOverlay> REGISTERED = new LinkedHashMap<>(); // "<modid>:<id>"

	public void registerAboveAll(String id, IGuiOverlay overlay) { REGISTERED.put(ModLoadingContext.get().getActiveNamespace() + ":" + id, overlay); }
}
