// Stand-in for blaze3d's InputConstants: key types and GLFW key codes.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public enum Type {
		KEYSYM, SCANCODE, MOUSE
	}
}
