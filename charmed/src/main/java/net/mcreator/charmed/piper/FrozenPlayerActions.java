/*
 * Cancels chat messages and commands from any player that MolecularSystem reports as frozen. Both
 * handlers run at highest priority, so they are called before handlers at lower priorities.
 */
package net.mcreator.charmed.piper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FrozenPlayerActions {
	private FrozenPlayerActions() {
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void chat(ServerChatEvent event) {
		if (MolecularSystem.isFrozen(event.getPlayer()))
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void command(CommandEvent event) {
		// Only commands whose source entity is a server player are checked. Console and
		// command-block commands pass through.
		if (event.getParseResults().getContext().getSource().m_81373_() instanceof ServerPlayer player
				&& MolecularSystem.isFrozen(player))
			event.setCanceled(true);
	}
}
