/*
 * Registers a client-only listener so that leaving a server wipes all stored animation playback
 * and no stale clip carries into the next session.
 */
package net.mcreator.charmed.animation;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT)
public final class AnimationClientEvents {
    /**
     * Clears all client playback when leaving a server.
     */
    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        AnimationClient.clear();
    }
}
