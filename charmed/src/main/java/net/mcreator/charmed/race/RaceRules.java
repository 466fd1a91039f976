/*
 * Defines the lineages, the seven races built from them and the stats, plus the pure arithmetic
 * the rest of the system uses. That covers which races may be picked, how a 0-99 roll can turn a
 * pick into a hybrid, name parsing, level requirements and the health bonus. Nothing here keeps
 * state.
 */
package net.mcreator.charmed.race;

import java.util.List;
import java.util.Locale;

import net.mcreator.charmed.stamina.PowerEconomy;

/** Lineage, hybrid and progression rules. */
public final class RaceRules {
    public enum Lineage { WITCH, WHITELIGHTER, DEMON, WARLOCK, HUMAN }
    public enum Race {
        WITCH("Witch", Lineage.WITCH),
        WHITELIGHTER_WITCH("Whitelighter-Witch", Lineage.WITCH, Lineage.WHITELIGHTER),
        DEMON("Demon", Lineage.DEMON),
        DEMON_WITCH("Demon-Witch", Lineage.WITCH, Lineage.DEMON),
        HALF_DEMON("Half-Demon", Lineage.HUMAN, Lineage.DEMON),
        WARLOCK("Warlock", Lineage.WARLOCK),
        WHITELIGHTER("Whitelighter", Lineage.WHITELIGHTER);

        public final String label;
        public final List<Lineage> pages;
        /**
         * Each race keeps its lineages in declaration order in an unmodifiable list, and has
         * checks membership in that list.
         */
        Race(String label, Lineage... pages) { this.label = label; this.pages = List.of(pages); }
        public boolean has(Lineage lineage) { return pages.contains(lineage); }
    }
    public enum Stat { RESISTANCE, DAMAGE, HEALTH, STAMINA }

    private RaceRules() {}

    /**
     * The two hybrids are left out, so they can only come from a roll.
     */
    public static List<Race> selectableRaces() { return List.of(Race.WITCH, Race.DEMON, Race.HALF_DEMON, Race.WARLOCK, Race.WHITELIGHTER); }

    /** A roll below 10 (out of 0-99) turns a witch or demon selection into its hybrid. */
    public static Race selectionOutcome(Race selected, int roll) {
        // For example, WITCH with roll 7 gives WHITELIGHTER_WITCH and with roll 10 gives WITCH,
        // while HALF_DEMON stays itself for any valid roll.
        if (!selectableRaces().contains(selected))
            throw new IllegalArgumentException("Hybrid races cannot be selected directly");
        if (roll < 0 || roll >= 100) throw new IllegalArgumentException("Invalid heritage roll");
        if (roll < 10 && selected == Race.WITCH) return Race.WHITELIGHTER_WITCH;
        if (roll < 10 && selected == Race.DEMON) return Race.DEMON_WITCH;
        return selected;
    }

    public static Race parse(String value) {
        // Accepts labels as well as enum names, so Half-Demon becomes HALF_DEMON; an unknown name
        // makes valueOf throw IllegalArgumentException.
        return Race.valueOf(value.toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_'));
    }

    public static int requirement(int level, int initial, int increment) {
        // The arguments are passed on as initial, increment, level, which is not this method's
        // parameter order.
        return PowerEconomy.scaled(initial, increment, level);
    }

    public static int healthBonus(int invested, int perPoint, int cap) {
        // The bonus stops at cap minus 20 and never goes negative: 5 points at 2 each gives 10
        // with cap 30, 6 with cap 26 and 0 with cap 18.
        return Math.max(0, Math.min(cap - 20, invested * perPoint));
    }
}
