package net.mcreator.charmed.piper;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class MolecularClient {
	private static final KeyMapping FREEZE_TARGET = new KeyMapping("key.charmed.freeze_target", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z,
			"key.categories.charmed");
	private static final KeyMapping FREEZE_AREA = new KeyMapping("key.charmed.freeze_area", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C,
			"key.categories.charmed");
	private static final KeyMapping UNFREEZE_TARGET = new KeyMapping("key.charmed.unfreeze_target", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_U,
			"key.categories.charmed");
	private static final KeyMapping UNFREEZE_AREA = new KeyMapping("key.charmed.unfreeze_area", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_I,
			"key.categories.charmed");
	private static final KeyMapping COMBUST = new KeyMapping("key.charmed.molecular_combust", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X,
			"key.categories.charmed");

	private MolecularClient() {
	}

	@Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class Registration {
		@SubscribeEvent
		public static void keys(RegisterKeyMappingsEvent event) {
			event.register(FREEZE_TARGET);
			event.register(FREEZE_AREA);
			event.register(UNFREEZE_TARGET);
			event.register(UNFREEZE_AREA);
			event.register(COMBUST);
		}
	}

	@Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class Ticks {
		@SubscribeEvent
		public static void tick(TickEvent.ClientTickEvent event) {
			// Acting only in the END phase reads the presses once per tick.
			if (event.phase != TickEvent.Phase.END)
				return;
			Minecraft mc = Minecraft.m_91087_();
			// Only react while in game with no screen open
			if (mc.f_91074_ == null || mc.f_91080_ != null)
				return;
			// Each loop drains every queued click, so several presses within one tick send one
			// packet each instead of collapsing into one.
			while (FREEZE_TARGET.m_90859_())
				MolecularNetwork.CHANNEL.sendToServer(new MolecularNetwork.Action(MolecularNetwork.FREEZE_TARGET));
			while (FREEZE_AREA.m_90859_())
				MolecularNetwork.CHANNEL.sendToServer(new MolecularNetwork.Action(MolecularNetwork.FREEZE_AREA));
			while (UNFREEZE_TARGET.m_90859_())
				MolecularNetwork.CHANNEL.sendToServer(new MolecularNetwork.Action(MolecularNetwork.UNFREEZE_TARGET));
			while (UNFREEZE_AREA.m_90859_())
				MolecularNetwork.CHANNEL.sendToServer(new MolecularNetwork.Action(MolecularNetwork.UNFREEZE_AREA));
			while (COMBUST.m_90859_())
				MolecularNetwork.CHANNEL.sendToServer(new MolecularNetwork.Action(MolecularNetwork.COMBUST));
		}
	}
}
