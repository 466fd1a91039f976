/*
 * Defines five client key mappings, each edge-triggered. On a false-to-true change in m_7249_, a
 * mapping sends its message to the server and runs that message's pressAction at once on the local
 * player, both with arguments 0, 0. The mappings are registered on the mod bus. A nested listener
 * on the game bus calls m_90859_ on all five each client tick, but only while
 * Minecraft.m_91087_().f_91080_ is null.
 */
package net.mcreator.charmed.init;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.network.DemonFormKeybindMessage;
import net.mcreator.charmed.network.PowerSelectorKeyMessage;
import net.mcreator.charmed.network.Slot1Message;
import net.mcreator.charmed.network.Slot2Message;
import net.mcreator.charmed.network.Slot3Message;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CharmedModKeyMappings {
	/**
	 * isDownOld holds the state from the previous m_7249_ call, so each press acts once. Holding
	 * or releasing the key sends nothing.
	 */
	public static final KeyMapping DEMON_FORM_KEYBIND = new KeyMapping("key.charmed.demon_form_keybind", -1, "key.categories.demons") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// For calls true, true, false: the first fires (false to true), the second is skipped
			// because old equals new, and the third only resets isDownOld to false.
			if (this.isDownOld != isDown && isDown) {
				CharmedMod.PACKET_HANDLER.sendToServer(new DemonFormKeybindMessage(0, 0));
				DemonFormKeybindMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			// This is updated on every call, so the next change is compared with the latest state
			// rather than the last press.
			this.isDownOld = isDown;
		}
	};
	/**
	 * Same edge-triggered pattern, sending Slot1Message. Each anonymous mapping keeps its own
	 * isDownOld, so keys do not affect one another.
	 */
	public static final KeyMapping SLOT_1 = new KeyMapping("key.charmed.slot_1", -1, "key.categories.charmedattacks") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (this.isDownOld != isDown && isDown) {
				CharmedMod.PACKET_HANDLER.sendToServer(new Slot1Message(0, 0));
				Slot1Message.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = isDown;
		}
	};
	/**
	 * Same pattern, for Slot2Message.
	 */
	public static final KeyMapping SLOT_2 = new KeyMapping("key.charmed.slot_2", -1, "key.categories.charmedattacks") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (this.isDownOld != isDown && isDown) {
				CharmedMod.PACKET_HANDLER.sendToServer(new Slot2Message(0, 0));
				Slot2Message.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = isDown;
		}
	};
	/**
	 * Same pattern, for Slot3Message.
	 */
	public static final KeyMapping SLOT_3 = new KeyMapping("key.charmed.slot_3", -1, "key.categories.charmedattacks") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (this.isDownOld != isDown && isDown) {
				CharmedMod.PACKET_HANDLER.sendToServer(new Slot3Message(0, 0));
				Slot3Message.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = isDown;
		}
	};
	/**
	 * Same pattern, for PowerSelectorKeyMessage.
	 */
	public static final KeyMapping POWER_SELECTOR_KEY = new KeyMapping("key.charmed.power_selector_key", -1, "key.categories.powers") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (this.isDownOld != isDown && isDown) {
				CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorKeyMessage(0, 0));
				PowerSelectorKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = isDown;
		}
	};

	/**
	 * Registering here lists the mappings in the game's key settings. A mapping left out would not
	 * be bindable there.
	 */
	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(DEMON_FORM_KEYBIND);
		event.register(SLOT_1);
		event.register(SLOT_2);
		event.register(SLOT_3);
		event.register(POWER_SELECTOR_KEY);
	}

	/**
	 * Tick events are posted on the Forge game bus, not the mod bus, so this nested class is
	 * subscribed without the MOD bus setting.
	 */
	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// The null check gates all five calls together, and the values returned by m_90859_
			// are discarded.
			if (Minecraft.m_91087_().f_91080_ == null) {
				DEMON_FORM_KEYBIND.m_90859_();
				SLOT_1.m_90859_();
				SLOT_2.m_90859_();
				SLOT_3.m_90859_();
				POWER_SELECTOR_KEY.m_90859_();
			}
		}
	}
}
