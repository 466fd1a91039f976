// Stand-in for Minecraft's KeyMapping: a named key with its down state and a count of clicks not
// yet consumed; the host presses mappings by name.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
	private final String name, category;
	private final int key;
	private boolean down;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int key, String category) {
		this.name = name;
		this.key = key;
		this.category = category;
		ALL.put(name, this);
	}

	public KeyMapping(String name, int key, String category) {
		this(name, InputConstants.Type.KEYSYM, key, category);
	}

	public static KeyMapping byName(String name) {
		return ALL.get(name);
	}

	public String m_90860_() { return name; } // getName

	public String m_90858_() { return category; } // getCategory

	public int defaultKey() { return key; }

	public void m_7249_(boolean value) { down = value; } // setDown

	public boolean m_90857_() { return down; } // isDown

	/** A press of the key: counted as a click and held down. */
	public void press() {
		clickCount++;
		m_7249_(true);
	}

	public boolean consumeClick() { return m_90859_(); }

	/** consumeClick */
	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}
}
