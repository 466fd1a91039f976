// Stand-in for blaze3d's PoseStack: a stack of translate/scale/rotate states (nothing is drawn).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
	private final Deque<float[]> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new float[] { 0, 0, 0, 1, 1, 1 });
	}

	public void m_85836_() { stack.push(stack.peek().clone()); } // pushPose

	public void m_85849_() { stack.pop(); } // popPose

	public void pushPose() { m_85836_(); }

	public void popPose() { m_85849_(); }

	/** translate */
	public void m_252880_(float x, float y, float z) {
		float[] s = stack.peek();
		s[0] += x * s[3];
		s[1] += y * s[4];
		s[2] += z * s[5];
	}

	/** scale */
	public void m_85841_(float x, float y, float z) {
		float[] s = stack.peek();
		s[3] *= x;
		s[4] *= y;
		s[5] *= z;
	}

	public int depth() { return stack.size(); }

	public float[] state() { return stack.peek().clone(); } // the current translation (0..2) and scale (3..5)
}
