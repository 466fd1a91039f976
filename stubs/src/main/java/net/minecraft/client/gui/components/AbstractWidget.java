// Stand-in for Minecraft's AbstractWidget: a box on a screen with a label; the host clicks it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private int x, y;
	public int f_93618_, f_93619_; // width, height
	public boolean f_93623_ = true, f_93624_ = true; // active, visible
	public boolean active = true; // active, as official-name callers set it: the widget is active when both are true
	private Component message;
	private boolean focused;
	public double[] drawn; // where the widget's centre was last drawn on the screen (after the screen's pose), null before

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.message = message;
	}

	public int m_252754_() { return x; } // getX

	public int m_252907_() { return y; } // getY

	public void m_252865_(int v) { x = v; } // setX

	public void m_253211_(int v) { y = v; } // setY

	public Component m_6035_() { return message; } // getMessage

	public void m_93666_(Component m) { message = m; } // setMessage

	public boolean m_142518_() { return f_93623_ && active; } // isActive

	public boolean m_93696_() { return focused; } // isFocused

	public void m_93692_(boolean v) { focused = v; } // setFocused

	public boolean m_198029_() { return focused; } // isHoveredOrFocused

	public boolean contains(double mx, double my) { return f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_; }

	/** render */
	public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
		float[] pose = g.m_280168_().state();
		drawn = new double[] { pose[0] + (x + f_93618_ / 2.0) * pose[3], pose[1] + (y + f_93619_ / 2.0) * pose[4] };
		if (f_93624_)
			m_87963_(g, mx, my, partial);
	}

	/** renderWidget */
	protected void m_87963_(GuiGraphics g, int mx, int my, float partial) {
	}

	/** onClick */
	public void m_5716_(double mx, double my) {
	}

	/** mouseClicked: a left click inside an active, visible widget runs onClick. */
	public boolean m_6375_(double mx, double my, int button) {
		if (!m_142518_() || !f_93624_ || button != 0 || !contains(mx, my))
			return false;
		m_5716_(mx, my);
		return true;
	}

	public boolean m_6348_(double mx, double my, int button) { return false; } // mouseReleased

	public boolean m_7933_(int key, int scan, int mods) { return false; } // keyPressed

	public boolean m_5534_(char c, int mods) { return false; } // charTyped
}
