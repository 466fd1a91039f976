/*
 * Exercises ConjurationService and ConjurationData through a Host. It covers opening the catalog,
 * conjuring a stack with an expiry, and removing stacks that have run out, both in player
 * containers and inside nested Items lists. It also checks that crafted and smelted results take
 * the earliest expiry of their inputs, that egg-spawned mobs carry MOB_TAG, and that placed blocks
 * are recorded in saved world data. The helpers start, conjurer and hold prepare a player and a
 * marked stack. Expiries are wall-clock milliseconds, so 1L is already past and later(60_000) is
 * one minute ahead.
 */
package net.mcreator.charmed.conjuration;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.procedures.CharmedOpenConjurationMenuProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import standin.Host;
import standin.Out;

class ConjurationTest {
	@TempDir
	Path dir;

	/** Starts the host with the heritage screen of a new player closed. */
	private static Host start(Path dir) {
		Host host = Host.start(dir, "Dev");
		host.run("key escape");
		return host;
	}

	/** Gives the player the power and a full stamina bar of 100. */
	private static Host conjurer(Path dir) {
		Host host = start(dir);
		// The power is a capability flag, while stamina lives in persistent NBT under
		// CharmedStamina with maximum and current ints.
		host.player().getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> v.conjuration = true);
		CompoundTag stamina = new CompoundTag();
		stamina.m_128405_("maximum", 100);
		stamina.m_128405_("current", 100);
		host.player().getPersistentData().m_128365_("CharmedStamina", stamina);
		return host;
	}

	/**
	 * Scans the inventory slots in order and returns the first live stack of the item, or the
	 * empty stack if there is none. Returning the live stack lets tests compare identity with
	 * assertSame.
	 */
	private static ItemStack find(ServerPlayer p, Item item) {
		for (int i = 0; i < p.m_150109_().m_6643_(); i++)
			if (p.m_150109_().m_8020_(i).m_41720_() == item)
				return p.m_150109_().m_8020_(i);
		return ItemStack.f_41583_;
	}

	/** Puts a stack that expires at until in the hand. */
	private static ItemStack hold(Host host, Item item, long until) {
		host.run("give " + item);
		// Reads the stack back from the main hand, so the given item must land in the selected
		// slot.
		ItemStack stack = host.player().m_21205_();
		ConjurationService.mark(stack, until);
		return stack;
	}

	/**
	 * Builds a wall-clock deadline; later(60_000) is the current millisecond count plus one
	 * minute.
	 */
	private static long later(long ms) {
		return System.currentTimeMillis() + ms;
	}

	@Test
	void keyCommandsAndProcedureOpenTheCatalogOnlyWithThePower() {
		Host host = start(dir);
		// Without the power, the command only answers on the action bar and the key opens no
		// screen.
		assertTrue(has(host.run("/conjuration"), "Dev | action bar: You do not possess Conjuration."));
		assertFalse(has(host.run("key key.charmed.conjuration"), "screen opened"));
		host.player().getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> v.conjuration = true);
		assertTrue(has(host.run("key key.charmed.conjuration"), "screen opened: Conjuration"));
		List<String> screen = host.run("screen");
		// The first page is the Building Blocks category, which lists Stone but not Stick.
		assertTrue(has(screen, "text: Building Blocks") && has(screen, "[Stone]") && !has(screen, "[Stick]"), screen.toString());
		host.run("type spawn");
		screen = host.run("screen");
		// Typing into the search field switches the list to search results across categories,
		// where the pig spawn egg appears.
		assertTrue(has(screen, "text: Search results") && has(screen, "[Pig Spawn Egg]"), screen.toString());
		host.run("key escape");
		assertTrue(has(host.run("/conjuration open"), "screen opened: Conjuration"));
		host.run("key escape");
		// Drains pending output, so the next take holds only what the procedure printed.
		Out.take();
		CharmedOpenConjurationMenuProcedure.execute(host.player());
		assertTrue(has(Out.take(), "screen opened: Conjuration"));
		host.stop();
	}

	@Test
	void pickingAnItemGivesAConjuredCopyThatSaysWhenItExpires() {
		Host host = conjurer(dir);
		host.run("/conjuration");
		long before = System.currentTimeMillis();
		host.run("click Stone");
		ItemStack stone = find(host.player(), Items.STONE);
		assertEquals(1, stone.m_41613_());
		long until = ConjurationService.expiry(stone);
		// The expiry must fall between the clock before the click plus LIFETIME_MS and the clock
		// now plus LIFETIME_MS.
		assertTrue(until >= before + ConjurationService.LIFETIME_MS && until <= System.currentTimeMillis() + ConjurationService.LIFETIME_MS, "until " + until);
		assertTrue(host.player().getPersistentData().m_128469_("CharmedStamina").m_128451_("current") < 100);
		host.run("key escape");
		List<String> tip = host.run("tooltip");
		// The regex accepts 4m 50s to 4m 59s or 5m 0s, so the tooltip must show a remaining time
		// within ten seconds of five minutes.
		assertTrue(tip.stream().anyMatch(l -> l.matches("Dev \\| tooltip: <gray>Conjured - expires in (4m 5\\ds|5m 0s)")), tip.toString());
		host.stop();
	}

	@Test
	void anItemSelectedRightAfterAConjuredItemIsUsedStaysGenuine() {
		Host host = conjurer(dir);
		hold(host, Items.STICK, later(60_000));
		// A genuine diamond waits in slot 1 for the hand to switch to.
		host.player().m_150109_().m_6836_(1, new ItemStack(Items.DIAMOND));
		host.run("look 0 -90");
		host.run("use");
		// Switching the selection to slot 1 after the use but before the tick checks that marking
		// after use stays on the conjured stick and does not move to the newly selected diamond.
		host.player().m_150109_().f_35977_ = 1;
		host.run("tick");
		assertEquals(0L, ConjurationService.expiry(host.player().m_21205_()));
		host.stop();
	}

	@Test
	void conjuredItemsVanishWhenTheirTimeIsUp() {
		Host host = conjurer(dir);
		ItemStack lasting = hold(host, Items.DIAMOND, later(60_000));
		// Selecting slot 1 makes the next hold put the stone there, apart from the lasting
		// diamond.
		host.player().m_150109_().f_35977_ = 1;
		ItemStack due = hold(host, Items.STONE, later(60_000));
		host.player().m_36327_().m_6836_(0, new ItemStack(Items.APPLE));
		// A stack in the player's second container is marked as already expired.
		ConjurationService.mark(host.player().m_36327_().m_8020_(0), 1L);
		// a shulker-like item keeps its contents in a nested "Items" list
		ItemStack box = new ItemStack(Items.OBSIDIAN);
		ListTag items = new ListTag();
		ItemStack inner = new ItemStack(Items.STICK);
		ConjurationService.mark(inner, 1L);
		// The marked stick is written into the list as NBT, so its mark must be found by reading
		// nested tags, not live stacks.
		items.add(inner.m_41739_(new CompoundTag()));
		items.add(new ItemStack(Items.APPLE).m_41739_(new CompoundTag()));
		box.m_41698_("BlockEntityTag").m_128365_("Items", items);
		host.player().m_150109_().m_6836_(2, box);
		ConjurationService.mark(due, 1L); // the time is up (marks keep the earliest expiry)
		host.run("tick 20");
		assertTrue(find(host.player(), Items.STONE).m_41619_());
		assertSame(lasting, find(host.player(), Items.DIAMOND));
		assertTrue(host.player().m_36327_().m_8020_(0).m_41619_());
		// Type 10 is the NBT compound id; of the two entries only the unmarked apple may remain.
		ListTag left = box.m_41783_().m_128469_("BlockEntityTag").m_128437_("Items", 10);
		assertEquals(1, left.size());
		assertEquals("minecraft:apple", left.m_128728_(0).m_128461_("id"));
		host.stop();
	}

	@Test
	void expiredItemsArePurgedAtLogin() {
		Host host = conjurer(dir);
		hold(host, Items.STONE, 1L);
		host.run("relog"); // no tick in between: the login purge removes it
		assertTrue(find(host.player(), Items.STONE).m_41619_());
		host.stop();
	}

	@Test
	void craftedResultsExpireNoLaterThanTheirIngredients() {
		Host host = conjurer(dir);
		long until = later(60_000);
		hold(host, Items.OAK_LOG, until);
		host.run("slot 5"); // inventory slot 0 of the inventory menu
		host.run("slot 1"); // into the 2x2 grid
		host.run("slot 0"); // take the planks at once: ItemCraftedEvent marks them
		// The crafted planks must carry exactly the log's expiry, not a fresh lifetime.
		assertEquals(until, ConjurationService.expiry(host.player().f_36096_.m_142621_()));
		// Clears the carried stack, so it does not get in the way of the crafting-table steps.
		host.player().f_36096_.m_142503_(ItemStack.f_41583_);
		// a crafting table: two planks expiring at different times make sticks of the earlier
		host.run("give crafting_table");
		host.run("look 0 60");
		// The first use places the table and the second opens its menu.
		host.run("use");
		assertTrue(has(host.run("use"), "Dev opens the minecraft:crafting_table menu"));
		// Planks expiring in ninety seconds go to grid slot 1 and planks expiring in one minute go
		// to slot 2, so the result must take the one-minute expiry.
		hold(host, Items.OAK_PLANKS, later(90_000));
		host.run("slot 10");
		host.run("slot 1");
		hold(host, Items.OAK_PLANKS, until);
		host.run("slot 10");
		host.run("slot 2");
		host.run("tick"); // the menu tick marks the result
		assertEquals(until, ConjurationService.expiry(host.player().f_36096_.m_38853_(0).m_7993_()));
		// A shift-click crafts all it can: two planks make four sticks, and they keep the earlier
		// expiry.
		host.run("slot 0 shift");
		ItemStack sticks = find(host.player(), Items.STICK);
		assertEquals(4, sticks.m_41613_());
		assertEquals(until, ConjurationService.expiry(sticks));
		host.stop();
	}

	@Test
	void smeltedResultsExpireNoLaterThanTheirInput() {
		Host host = conjurer(dir);
		long until = later(60_000);
		host.run("give furnace");
		host.run("look 0 60");
		host.run("use");
		BlockPos furnace = new BlockPos(0, -60, 1);
		assertEquals(Blocks.FURNACE, host.player().m_9236_().m_8055_(furnace).m_60734_());
		host.run("use");
		hold(host, Items.OAK_LOG, until);
		// Menu slot 3 is taken from the player side and placed into furnace input slot 0; the
		// genuine planks that follow go to fuel slot 1.
		host.run("slot 3");
		host.run("slot 0");
		host.run("give oak_planks");
		host.run("slot 3");
		host.run("slot 1");
		host.run("menu close");
		// The menu is closed first, so the result is marked by the furnace ticking on its own; 205
		// ticks cover the 200-tick smelt of a plain furnace.
		host.run("tick 205");
		Container box = (Container) host.player().m_9236_().m_7702_(furnace);
		assertEquals(Items.CHARCOAL, box.m_8020_(2).m_41720_());
		// The input is used up, so the expiry on the charcoal must have come from the log before
		// it was consumed.
		assertTrue(box.m_8020_(0).m_41619_());
		assertEquals(until, ConjurationService.expiry(box.m_8020_(2)));
		// genuine charcoal in the output stays genuine beside a conjured log, the menu open or not
		box.m_6836_(2, new ItemStack(Items.CHARCOAL, 3));
		box.m_6836_(0, new ItemStack(Items.OAK_LOG));
		ConjurationService.mark(box.m_8020_(0), until);
		host.run("tick 5");
		// Opening the menu between the two tick runs covers the open-menu case of the comment
		// above.
		host.run("use");
		host.run("tick 5");
		assertEquals(0L, ConjurationService.expiry(box.m_8020_(2)));
		host.stop();
	}

	@Test
	void aConjuredSpawnEggMakesAMobThatIsRemovedWhenItsTimeIsUp() {
		Host host = conjurer(dir);
		host.run("/conjuration");
		host.run("type pig");
		host.run("click Pig Spawn Egg");
		host.run("key escape");
		long until = ConjurationService.expiry(host.player().m_21205_());
		assertTrue(until > 0);
		host.run("look 0 60");
		assertTrue(has(host.run("use"), "Dev spawns"));
		// Takes the first pig within six blocks of the player, which is the one just spawned from
		// the egg.
		Pig pig = host.player().m_9236_().m_6443_(Pig.class, host.player().m_20191_().m_82400_(6), null).get(0);
		// The mob must carry the egg's exact expiry under MOB_TAG.
		assertEquals(until, pig.getPersistentData().m_128454_(ConjurationService.MOB_TAG));
		host.run("tick");
		host.run("spawn pig"); // not spawned by the conjured egg: not marked
		Entity plain = host.player().m_9236_().m_6443_(Pig.class, host.player().m_20191_().m_82400_(6), p -> p != pig).get(0);
		assertEquals(0L, plain.getPersistentData().m_128454_(ConjurationService.MOB_TAG));
		host.run("tick 20");
		// The mob's expiry is still a full lifetime ahead, so it must survive the sweep.
		assertFalse(pig.m_213877_());
		// Rewriting the tag to 1L makes the mob expire without waiting out the lifetime.
		pig.getPersistentData().m_128356_(ConjurationService.MOB_TAG, 1L);
		host.run("tick 20");
		assertTrue(pig.m_213877_());
		assertFalse(plain.m_213877_());
		host.stop();
	}

	@Test
	void aConjuredBlockIsRecordedDropsNothingAndTurnsToAirWhenItsTimeIsUp() throws Exception {
		Host host = conjurer(dir);
		var level = host.player().m_284548_();
		BlockPos pos = new BlockPos(0, -60, 1);
		host.run("look 0 60");
		hold(host, Items.STONE, later(60_000));
		host.run("use");
		ConjurationData data = ConjurationData.get(host.server());
		assertEquals("minecraft:stone", data.at(level, pos).block());
		// Breaking a recorded block must drop nothing and remove its record.
		assertTrue(has(host.run("break"), "Dev breaks minecraft:stone at 0 -60 1, drops: nothing"));
		assertNull(data.at(level, pos));
		host.run("give stone");
		// Genuine stone placed at the same spot is not recorded and drops itself when broken.
		host.run("use");
		assertNull(data.at(level, pos));
		assertTrue(has(host.run("break"), "drops: 1 minecraft:stone"));
		hold(host, Items.STONE, later(60_000));
		host.run("use");
		host.server().saveAll();
		// Saving writes the records to charmed_conjured_blocks.dat in the world data folder.
		assertTrue(Files.isRegularFile(dir.resolve("saves/world/data/charmed_conjured_blocks.dat")));
		// The record is overwritten with an expiry in the past, so the next sweep must turn the
		// block to air.
		data.put(level, pos, 1L); // the time is up
		host.run("tick 20");
		assertTrue(level.m_8055_(pos).m_60795_());
		assertNull(data.at(level, pos));
		// a record whose block was replaced since is dropped but leaves the new block
		level.m_7731_(pos, Blocks.DIRT.m_49966_(), 3);
		data.put(level, pos, 1L);
		level.m_7731_(pos, Blocks.f_50080_.m_49966_(), 3);
		host.run("tick 20");
		assertEquals(Blocks.f_50080_, level.m_8055_(pos).m_60734_());
		assertNull(data.at(level, pos));
		// the water of a conjured bucket is recorded, and the empty bucket expires with it
		hold(host, Items.WATER_BUCKET, later(60_000));
		host.run("look 0 90");
		// Emptying a conjured water bucket places water just below the player, which must be
		// recorded like a placed block.
		assertTrue(has(host.run("use"), "Dev empties minecraft:water at 0 -60 0"));
		host.run("tick");
		assertEquals("minecraft:water", data.at(level, new BlockPos(0, -60, 0)).block());
		// The empty bucket left in hand must still carry an expiry.
		assertTrue(ConjurationService.expiry(host.player().m_21205_()) > 0);
		host.stop();
	}

	@Test
	void containersInChunksThatLoadAreCleanedToo() {
		Host host = conjurer(dir);
		var level = host.player().m_284548_();
		BlockPos far = new BlockPos(400, -60, 400);
		level.m_7731_(far, Blocks.FURNACE.m_49966_(), 3);
		Container box = (Container) level.m_7702_(far);
		box.m_6836_(1, new ItemStack(Items.STICK));
		ConjurationService.mark(box.m_8020_(1), 1L);
		host.run("tick 20");
		assertFalse(box.m_8020_(1).m_41619_()); // its chunk was never loaded
		// Teleporting there loads the chunk, and the furnace's expired stick is then removed.
		host.run("tp 400 -60 400");
		host.run("tick 20");
		assertTrue(box.m_8020_(1).m_41619_());
		host.stop();
	}
}
