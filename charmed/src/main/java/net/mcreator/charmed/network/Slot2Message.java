/*
 * Carries a key press for the second attack slot and, for type 0, has Slot1Message.shoot fire the
 * attack stored in the sender's attack2 variable. The two ints are encoded and decoded in the same
 * order, the handler defers the work to the game thread, and registerMessage registers the three
 * parts during common setup.
 */
package net.mcreator.charmed.network;

import java.util.function.Supplier;

import net.mcreator.charmed.CharmedMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Slot2Message {
	int type, pressedms;

	public Slot2Message(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	public Slot2Message(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(Slot2Message message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(Slot2Message message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			pressAction(context.getSender(), message.type, message.pressedms);
		});
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		Level world = entity.m_9236_();
		// security measure to prevent arbitrary chunk generation
		if (!world.m_46805_(entity.m_20183_()))
			return;
		if (type == 0) {
			// Reads attack2 from the player's variables, or from new default variables when the
			// capability is absent; codes outside 1 to 7 fire nothing.
			Slot1Message.shoot(entity, (entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).attack2);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CharmedMod.addNetworkMessage(Slot2Message.class, Slot2Message::buffer, Slot2Message::new, Slot2Message::handler);
	}
}
