// Stand-in host's output: one line per thing a player would see or hear (chat, action bar,
// sounds, particles, screens). Printed, and kept for tests to read.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
	private static final List<String> LINES = new ArrayList<>();
	public static boolean echo = true;

	private Out() {
	}

	public static synchronized void line(String text) {
		LINES.add(text);
		if (echo)
			System.out.println(text);
	}

	public static synchronized List<String> lines() { return new ArrayList<>(LINES); } // All lines so far.

	/** The lines since the last call, then forgets them. */
	public static synchronized List<String> take() {
		List<String> out = new ArrayList<>(LINES);
		LINES.clear();
		return out;
	}
}
