// Stand-in for Minecraft's Screen: a titled set of widgets; init runs when opened (and on resize),
// clicks go to the widget under the mouse, Escape closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component f_96539_; // title
	protected Minecraft f_96541_; // minecraft
	protected int f_96543_, f_96544_; // width, height
	protected Font f_96547_; // font
	protected int width, height; // the same as f_96543_, f_96544_ (for official-name screens)
	protected Font font;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;
	private static boolean shiftDown;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	public Component m_96636_() { return f_96539_; } // getTitle

	public Component getTitle() { return f_96539_; }

	public List<AbstractWidget> widgets() { return widgets; }

	/** init(minecraft, width, height): called when the screen is shown or resized. */
	public void m_6575_(Minecraft mc, int width, int height) {
		f_96541_ = mc;
		f_96547_ = mc.f_91062_;
		f_96543_ = this.width = width;
		f_96544_ = this.height = height;
		font = f_96547_;
		m_169413_();
		m_7856_();
	}

	protected void m_7856_() { init(); } // init

	protected void init() { }

	protected <T extends AbstractWidget> T m_142416_(T w) { widgets.add(w); return w; } // addRenderableWidget

	protected <T extends AbstractWidget> T addRenderableWidget(T w) { return m_142416_(w); }

	protected void rebuildWidgets() { m_169413_(); m_7856_(); }

	protected <T extends AbstractWidget> T m_7787_(T w) { widgets.add(w); return w; } // addWidget

	protected void m_169411_(AbstractWidget w) { widgets.remove(w); } // removeWidget

	protected void m_169413_() { widgets.clear(); focused = null; } // clearWidgets

	public void m_88315_(GuiGraphics g, int mx, int my, float partial) { render(g, mx, my, partial); } // render

	/** render: renders every widget. */
	public void render(GuiGraphics g, int mx, int my, float partial) {
		for (AbstractWidget w : List.copyOf(widgets))
			w.m_88315_(g, mx, my, partial);
	}

	public void m_280273_(GuiGraphics g) { } // renderBackground

	public void renderBackground(GuiGraphics g) { m_280273_(g); }

	public void m_86600_() { } // tick

	public boolean m_7043_() { return isPauseScreen(); } // isPauseScreen

	public boolean isPauseScreen() { return true; }

	public void m_7379_() { f_96541_.m_91152_(null); } // onClose

	public void onClose() { m_7379_(); }

	/** keyPressed: Escape closes the screen; other keys go to the focused widget. */
	public boolean m_7933_(int key, int scan, int mods) {
		if (key == 256) {
			m_7379_();
			return true;
		}
		return focused != null && focused.m_7933_(key, scan, mods);
	}

	public boolean m_5534_(char c, int mods) { return focused != null && focused.m_5534_(c, mods); } // charTyped

	/** mouseClicked: the first widget under the mouse takes the click and the focus. */
	public boolean m_6375_(double mx, double my, int button) {
		for (AbstractWidget w : List.copyOf(widgets))
			if (w.m_6375_(mx, my, button)) {
				m_7522_(w);
				return true;
			}
		return false;
	}

	public boolean m_6348_(double mx, double my, int button) { return false; } // mouseReleased

	public boolean m_6050_(double mx, double my, double delta) { return false; } // mouseScrolled

	/** setFocused */
	public void m_7522_(AbstractWidget w) {
		if (focused != null)
			focused.m_93692_(false);
		focused = w;
		if (w != null)
			w.m_93692_(true);
	}

	public AbstractWidget focused() { return focused; }

	protected void m_264313_(AbstractWidget w) { m_7522_(w); } // setInitialFocus

	public static boolean m_96638_() { return shiftDown; } // hasShiftDown

	public static void setShiftDown(boolean v) { shiftDown = v; }

	public void m_7861_() { } // removed
}
