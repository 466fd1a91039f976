// Stand-in for Minecraft's AbstractContainerScreen: a screen showing a menu, centred by its image size.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	protected final T f_97732_; // menu
	protected int f_97726_ = 176, f_97727_ = 166; // imageWidth, imageHeight
	protected int f_97735_, f_97736_; // leftPos, topPos

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
	}

	public T m_6262_() { return f_97732_; } // getMenu

	@Override
	protected void m_7856_() {
		f_97735_ = (f_96543_ - f_97726_) / 2;
		f_97736_ = (f_96544_ - f_97727_) / 2;
	}

	/** render: background, widgets, then labels. */
	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
		m_7286_(g, partial, mx, my);
		super.m_88315_(g, mx, my, partial);
		m_280003_(g, mx, my);
	}

	protected abstract void m_7286_(GuiGraphics g, float partial, int mx, int my); // renderBg

	protected void m_280003_(GuiGraphics g, int mx, int my) { g.m_280137_(f_96547_, f_96539_.getString(), f_97735_, f_97736_, 0); } // renderLabels

	protected void m_280072_(GuiGraphics g, int mx, int my) { } // renderTooltip
}
