// Stand-in for Minecraft's Language: en_us translations, read by the stand-in host from every
// assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
	private static final Map<String, String> TABLE = new HashMap<>();

	public static void load(Map<String, String> entries) { TABLE.putAll(entries); }

	public static String translate(String key) { return TABLE.getOrDefault(key, key); }

	public static boolean has(String key) { return TABLE.containsKey(key); }
}
