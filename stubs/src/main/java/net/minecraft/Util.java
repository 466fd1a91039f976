// Stand-in for Minecraft's Util: the background executor, where work that must not hold up the server
// thread runs.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

public class Util {
	private static final ForkJoinPool BACKGROUND = new ForkJoinPool(2);

	/** backgroundExecutor */
	public static ExecutorService m_183991_() { return BACKGROUND; }
}
