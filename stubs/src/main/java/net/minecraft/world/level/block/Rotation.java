// Stand-in for Minecraft's Rotation: turns a horizontal facing.
package net.minecraft.world.level.block;

import java.util.List;

public enum Rotation {
	NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

	private static final List<String> ORDER = List.of("north", "east", "south", "west");

	public String rotate(String facing) {
		int i = ORDER.indexOf(facing);
		return i < 0 ? facing : ORDER.get((i + ordinal()) % 4);
	}
}
