package net.mcreator.charmed;

import java.util.List;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;

/** Steps the tests share. */
public final class TestSteps {
	private TestSteps() {
	}

	public static CharmedModVariables.PlayerVariables vars(Entity e) { return e.getCapability(CharmedModVariables.PLAYER_VARIABLES).orElseThrow(AssertionError::new); }

	/** Runs "spawn args" and returns the spawned entity. */
	public static LivingEntity spawn(Host host, String args) {
		String line = host.run("spawn " + args).get(0);
		return (LivingEntity) host.player().m_9236_().m_6815_(Integer.parseInt(line.replaceAll(".* id (\\d+) .*", "$1")));
	}

	public static CompoundTag page(Entity e, String lineage) { return e.getPersistentData().m_128469_("CharmedRace").m_128469_(lineage); }

	/** Gives the player a full stamina pool of n (the starting pool is rolled). */
	public static void stamina(Entity p, int n) {
		CompoundTag s = p.getPersistentData().m_128469_("CharmedStamina");
		s.m_128405_("maximum", n);
		s.m_128405_("current", n);
	}

	public static boolean has(List<String> lines, String text) { return lines.stream().anyMatch(l -> l.contains(text)); }
}
