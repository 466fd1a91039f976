// Stand-in for Minecraft's FluidState: empty or a source.
package net.minecraft.world.level.material;

public class FluidState {
	public static final FluidState EMPTY = new FluidState(false);
	public static final FluidState SOURCE = new FluidState(true);
	private final boolean source;

	private FluidState(boolean source) { this.source = source; }

	public boolean m_76178_() { return !source; } // isEmpty

	public boolean isEmpty() { return !source; }

	public boolean m_76170_() { return source; } // isSource
}
