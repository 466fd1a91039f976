/*
 * Returns initial plus added for each rank above 1, capped at Integer.MAX_VALUE; for example, rank
 * 3 gives initial + 2×added.
 */
package net.mcreator.charmed.stamina;

public final class PowerEconomy {
	private PowerEconomy() {
	}

	public static int scaled(int initial, int added, int rank) {
		return (int) Math.min(Integer.MAX_VALUE, initial + (long) added * Math.max(0L, rank - 1L));
	}
}
