// Stand-in for Minecraft's HolderLookup (the lookup provider the creative tabs take).
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
