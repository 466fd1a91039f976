/*
 * Unit checks of RaceRules' pure functions, with no host: the hybrid roll in selectionOutcome,
 * parse over enum names and display labels, and the kill requirement with its cap at
 * Integer.MAX_VALUE.
 */
package net.mcreator.charmed.race;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.charmed.race.RaceRules.Race;

class RaceRulesTest {
	@Test
	void hybridRollTurnsOnlyWitchAndDemon() {
		// A roll of 9 turns a witch into a whitelighter-witch and 10 does not, so 9 is the highest
		// hybrid roll. A demon rolling 0 becomes a demon-witch, and a warlock rolling 0 stays a
		// warlock.
		assertEquals(Race.WHITELIGHTER_WITCH, RaceRules.selectionOutcome(Race.WITCH, 9));
		assertEquals(Race.WITCH, RaceRules.selectionOutcome(Race.WITCH, 10));
		assertEquals(Race.DEMON_WITCH, RaceRules.selectionOutcome(Race.DEMON, 0));
		assertEquals(Race.WARLOCK, RaceRules.selectionOutcome(Race.WARLOCK, 0));
		// A race that cannot be selected, or a roll of 100, is rejected with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> RaceRules.selectionOutcome(Race.DEMON_WITCH, 50));
		assertThrows(IllegalArgumentException.class, () -> RaceRules.selectionOutcome(Race.WITCH, 100));
		assertFalse(RaceRules.selectableRaces().contains(Race.WHITELIGHTER_WITCH));
	}

	@Test
	void parseTakesNamesAndLabels() {
		// Both the hyphenated label and a lower-case spaced name resolve; an unknown word throws.
		assertEquals(Race.HALF_DEMON, RaceRules.parse("Half-Demon"));
		assertEquals(Race.WHITELIGHTER_WITCH, RaceRules.parse("whitelighter witch"));
		assertThrows(IllegalArgumentException.class, () -> RaceRules.parse("elf"));
	}

	@Test
	void killRequirementGrowsPerLevel() {
		// With these inputs the requirement grows linearly: level 1 needs 20 and level 3 needs 60.
		// A product beyond int range returns Integer.MAX_VALUE.
		assertEquals(20, RaceRules.requirement(1, 20, 20));
		assertEquals(60, RaceRules.requirement(3, 20, 20));
		assertEquals(Integer.MAX_VALUE, RaceRules.requirement(Integer.MAX_VALUE, 20, 100000));
	}
}
