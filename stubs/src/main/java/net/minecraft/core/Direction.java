// Stand-in for Minecraft's Direction: the six axis directions.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.util.RandomSource;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final int dx, dy, dz;

	Direction(int dx, int dy, int dz) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	public int m_122429_() { return dx; } // getStepX

	public int m_122430_() { return dy; } // getStepY

	public int m_122431_() { return dz; } // getStepZ

	/** getOpposite */
	public Direction m_122424_() {
		return switch (this) {
			case DOWN -> UP;
			case UP -> DOWN;
			case NORTH -> SOUTH;
			case SOUTH -> NORTH;
			case WEST -> EAST;
			case EAST -> WEST;
		};
	}

	public Direction getOpposite() { return m_122424_(); }

	public String m_122433_() { return name().toLowerCase(java.util.Locale.ROOT); } // getName

	/** fromYRot: the horizontal direction an entity with this yaw faces. */
	public static Direction m_122364_(double yRot) {
		int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
		return new Direction[] { SOUTH, WEST, NORTH, EAST }[i];
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST)), VERTICAL(List.of(UP, DOWN));

		private final List<Direction> faces;

		Plane(List<Direction> faces) { this.faces = faces; }

		@Override public Iterator<Direction> iterator() { return faces.iterator(); }

		public Direction m_235690_(RandomSource random) { return faces.get(random.m_188503_(faces.size())); } // getRandomDirection
	}
}
