/*
 * Defines the molecular channel and its single client-to-server message, Action, which carries one
 * of five action codes as a byte. On receipt the handler moves onto the server thread and passes
 * the code to the matching MolecularSystem method; an unknown code does nothing. Registration
 * happens once, queued from common setup.
 */
package net.mcreator.charmed.piper;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class MolecularNetwork {
	/**
	 * The codes 0 to 4 travel as one unsigned byte, so any new code must stay within 0 to 255 and
	 * also be added to the switch in handle.
	 */
	public static final int FREEZE_TARGET = 0;
	public static final int FREEZE_AREA = 1;
	public static final int UNFREEZE_TARGET = 2;
	public static final int UNFREEZE_AREA = 3;
	public static final int COMBUST = 4;
	private static final String VERSION = "2";
	/**
	 * Both sides accept only an identical version string, so changing VERSION makes this channel
	 * incompatible with peers that still use "2".
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("charmed", "molecular"), () -> VERSION,
			VERSION::equals, VERSION::equals);
	private static boolean registered;

	private MolecularNetwork() {
	}

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		event.enqueueWork(MolecularNetwork::register);
	}

	public static synchronized void register() {
		// The flag and synchronized together stop a repeated call from registering message id 0 a
		// second time.
		if (registered)
			return;
		registered = true;
		// Restricted to PLAY_TO_SERVER, so the message is accepted only in the client-to-server
		// direction.
		CHANNEL.registerMessage(0, Action.class, Action::encode, Action::decode, Action::handle,
				Optional.of(NetworkDirection.PLAY_TO_SERVER));
	}

	public record Action(int type) {
		static void encode(Action value, FriendlyByteBuf buf) {
			buf.writeByte(value.type());
		}

		static Action decode(FriendlyByteBuf buf) {
			return new Action(buf.readUnsignedByte());
		}

		static void handle(Action value, Supplier<NetworkEvent.Context> supplier) {
			NetworkEvent.Context ctx = supplier.get();
			// enqueueWork runs the body on the server's main thread, where players and the world
			// can be changed.
			ctx.enqueueWork(() -> {
				ServerPlayer player = ctx.getSender();
				// The sender is null when the packet did not come from a player's connection, and
				// the action is then dropped.
				if (player == null)
					return;
				switch (value.type()) {
					case FREEZE_TARGET -> MolecularSystem.freezeTarget(player);
					case FREEZE_AREA -> MolecularSystem.freezeArea(player);
					case UNFREEZE_TARGET -> MolecularSystem.unfreezeTarget(player);
					case UNFREEZE_AREA -> MolecularSystem.unfreezeArea(player);
					case COMBUST -> MolecularSystem.combustion(player);
					default -> {
					}
				}
			});
			// The packet is marked handled at once, before the queued work has run.
			ctx.setPacketHandled(true);
		}
	}
}
