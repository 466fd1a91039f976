/*
 * Reads a player's power variables by field name, using reflection on the CharmedModVariables
 * capability, and turns them into levels, flags and an alignment category. Some derived powers
 * also count as granted when the orbing level reaches a threshold or the player carries the
 * charmed_elder tag.
 */
package net.mcreator.charmed.piper;

import java.lang.reflect.Field;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.server.level.ServerPlayer;

public final class CharmedPowerValues {
	private CharmedPowerValues() {
	}

	/**
	 * Scans the public fields of the capability object and reads the first whose name matches,
	 * ignoring case. It returns null when the capability is absent, no field matches, or access
	 * fails.
	 */
	private static Object raw(ServerPlayer player, String name) {
		return player.getCapability(CharmedModVariables.PLAYER_VARIABLES, null).map(vars -> {
			for (Field field : vars.getClass().getFields()) {
				if (!field.getName().equalsIgnoreCase(name))
					continue;
				try {
					return field.get(vars);
				} catch (IllegalAccessException ignored) {
					return null;
				}
			}
			return null;
		}).orElse(null);
	}

	public static int get(ServerPlayer player, String name) {
		Object value = raw(player, name);
		if (value instanceof Number number)
			return Math.max(0, number.intValue());
		return Boolean.TRUE.equals(value) ? 1 : 0;
	}

	public static int signed(ServerPlayer player, String name) {
		Object value = raw(player, name);
		// Same conversion as get, except that negative values are kept.
		return value instanceof Number number ? number.intValue() : Boolean.TRUE.equals(value) ? 1 : 0;
	}

	public static boolean flag(ServerPlayer player, String name) {
		Object value = raw(player, name);
		if (value instanceof Boolean bool)
			return bool;
		// A value that is not a boolean counts as set when it is a non-zero number. Null gives
		// false.
		return value instanceof Number number && number.doubleValue() != 0.0D;
	}

	public static int molecular(ServerPlayer player) {
		return get(player, "molecular");
	}

	public static int orbing(ServerPlayer player) {
		return get(player, "orbing");
	}

	public static int telekinesis(ServerPlayer player) {
		int owned = get(player, "telekinesis");
		if (owned > 0)
			return owned;
		// An owned telekinesis level wins. Otherwise an orbing level of 3 or more, or the
		// charmed_elder tag, grants level 1.
		return orbing(player) >= 3 || player.m_19880_().contains("charmed_elder") ? 1 : 0;
	}

	public static int healing(ServerPlayer player) {
		return get(player, "healing");
	}

	public static boolean glamouring(ServerPlayer player) {
		return flag(player, "glamouring") || orbing(player) >= 5 || player.m_19880_().contains("charmed_elder");
	}

	public static boolean demon(ServerPlayer player) {
		return get(player, "demon") > 0;
	}

	public static int demonLevel(ServerPlayer player) {
		return get(player, "demonlevel");
	}

	public static int alignment(ServerPlayer player) {
		// Clamped to the range -100 to 100, so a stored 250 reads as 100.
		return Math.max(-100, Math.min(100, signed(player, "alignment")));
	}

	public static Alignment alignmentType(ServerPlayer player) {
		int value = alignment(player);
		// The thresholds are asymmetric: 26 and above is good, -16 and below is evil, and -15 to
		// 25 is neutral.
		if (value > 25)
			return Alignment.GOOD;
		if (value < -15)
			return Alignment.EVIL;
		return Alignment.NEUTRAL;
	}

	public enum Alignment {
		GOOD, NEUTRAL, EVIL
	}
}
