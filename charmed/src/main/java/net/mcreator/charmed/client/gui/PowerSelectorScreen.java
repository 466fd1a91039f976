/*
 * Builds the client screen for the power selector menu: a fixed-size background image and a column
 * layout of buttons. Its world, coordinates and player come from the PowerSelectorMenu it is
 * opened with. Each power button, when clicked, sends a PowerSelectorButtonMessage with its
 * numeric id to the server and also runs PowerSelectorButtonMessage.handleButtonAction locally
 * with the same arguments. Every button is also stored in a static map shared with the menu class.
 */
package net.mcreator.charmed.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.network.PowerSelectorButtonMessage;
import net.mcreator.charmed.world.inventory.PowerSelectorMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PowerSelectorScreen extends AbstractContainerScreen<PowerSelectorMenu> {
	/**
	 * This is the same map object as PowerSelectorMenu.guistate, so buttons stored here can be
	 * read through the menu class. Because it is static, all screen instances write into one map,
	 * and each later m_7856_ call replaces the earlier entries under the same keys.
	 */
	private final static HashMap<String, Object> guistate = PowerSelectorMenu.guistate;
	private final Level world;
	/**
	 * Block coordinates copied from the menu; every button message carries them unchanged.
	 */
	private final int x, y, z;
	private final Player entity;
	/**
	 * Static and shared by all instances; no entry is added anywhere in this class, yet it is
	 * passed to every message and local action.
	 */
	private static final HashMap<String, String> textstate = new HashMap<>();
	Button button_slot_1;
	Button button_fireball;
	Button button_plasmaball;
	Button button_orb_attack;
	Button button_flame_throwing;
	Button button_telekinesis;
	Button button_energyball;
	Button button_pipers_abilities;

	public PowerSelectorScreen(PowerSelectorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// 176 by 166 is the background size; m_7286_ draws exactly this area, and the button
		// offsets in m_7856_ are measured from the same corner.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("charmed:textures/screens/power_selector.png");

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// The drawn width and height equal the texture dimensions passed after them, so the whole
		// image maps one to one onto the 176 by 166 area at the offsets f_97735_, f_97736_.
		guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Escape closes the screen
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			// Returning true here keeps the super call below from also handling this key.
			return true;
		}
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// The handler body is empty, so this button sends no message; its top edge sits 11 pixels
		// above the background's top.
		button_slot_1 = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_slot_1"), e -> {
		}).m_252987_(this.f_97735_ + 60, this.f_97736_ - 11, 56, 20).m_253136_();
		// Each button is stored under "button:" plus its field name before it is handed to
		// m_142416_.
		guistate.put("button:button_slot_1", button_slot_1);
		this.m_142416_(button_slot_1);
		button_fireball = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_fireball"), e -> {
			// The id (1 to 7 in creation order) is the only value that tells the buttons apart;
			// the server and the local call both receive identical id, coordinates and textstate.
			CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorButtonMessage(1, x, y, z, textstate));
			PowerSelectorButtonMessage.handleButtonAction(entity, 1, x, y, z, textstate);
		}).m_252987_(this.f_97735_ + 6, this.f_97736_ + 16, 67, 20).m_253136_();
		guistate.put("button:button_fireball", button_fireball);
		this.m_142416_(button_fireball);
		button_plasmaball = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_plasmaball"), e -> {
			CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorButtonMessage(2, x, y, z, textstate));
			PowerSelectorButtonMessage.handleButtonAction(entity, 2, x, y, z, textstate);
		}).m_252987_(this.f_97735_ + 6, this.f_97736_ + 43, 77, 20).m_253136_();
		guistate.put("button:button_plasmaball", button_plasmaball);
		this.m_142416_(button_plasmaball);
		button_orb_attack = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_orb_attack"), e -> {
			CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorButtonMessage(3, x, y, z, textstate));
			PowerSelectorButtonMessage.handleButtonAction(entity, 3, x, y, z, textstate);
		}).m_252987_(this.f_97735_ + 6, this.f_97736_ + 70, 77, 20).m_253136_();
		guistate.put("button:button_orb_attack", button_orb_attack);
		this.m_142416_(button_orb_attack);
		button_flame_throwing = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_flame_throwing"), e -> {
			CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorButtonMessage(4, x, y, z, textstate));
			PowerSelectorButtonMessage.handleButtonAction(entity, 4, x, y, z, textstate);
		}).m_252987_(this.f_97735_ + 6, this.f_97736_ + 97, 98, 20).m_253136_();
		guistate.put("button:button_flame_throwing", button_flame_throwing);
		this.m_142416_(button_flame_throwing);
		button_telekinesis = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_telekinesis"), e -> {
			CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorButtonMessage(5, x, y, z, textstate));
			PowerSelectorButtonMessage.handleButtonAction(entity, 5, x, y, z, textstate);
		}).m_252987_(this.f_97735_ + 87, this.f_97736_ + 16, 82, 20).m_253136_();
		guistate.put("button:button_telekinesis", button_telekinesis);
		this.m_142416_(button_telekinesis);
		button_energyball = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_energyball"), e -> {
			CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorButtonMessage(6, x, y, z, textstate));
			PowerSelectorButtonMessage.handleButtonAction(entity, 6, x, y, z, textstate);
		}).m_252987_(this.f_97735_ + 87, this.f_97736_ + 43, 77, 20).m_253136_();
		guistate.put("button:button_energyball", button_energyball);
		this.m_142416_(button_energyball);
		button_pipers_abilities = Button.m_253074_(Component.m_237115_("gui.charmed.power_selector.button_pipers_abilities"), e -> {
			CharmedMod.PACKET_HANDLER.sendToServer(new PowerSelectorButtonMessage(7, x, y, z, textstate));
			PowerSelectorButtonMessage.handleButtonAction(entity, 7, x, y, z, textstate);
		}).m_252987_(this.f_97735_ + 6, this.f_97736_ + 124, 114, 20).m_253136_();
		guistate.put("button:button_pipers_abilities", button_pipers_abilities);
		this.m_142416_(button_pipers_abilities);
	}
}
