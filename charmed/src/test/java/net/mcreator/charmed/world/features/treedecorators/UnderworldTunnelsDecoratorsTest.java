/*
 * Builds a small oak tree in a live server level, runs each Underworld Tunnels decorator on it and
 * checks what appears around it. decorate returns every non-air block in a box around the trunk
 * that is not one of its logs or leaves, and besideLog tells whether such a block touches the
 * trunk's side. Trees are built ten or more blocks apart along x so no decorator's blocks fall
 * inside another tree's box.
 */
package net.mcreator.charmed.world.features.treedecorators;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import standin.Host;

class UnderworldTunnelsDecoratorsTest {
	@TempDir
	Path dir;

	/** A five-log trunk at (x, -60..-56, 0) with leaves beside and above its top; returns what the decorator placed. */
	static Map<BlockPos, Block> decorate(ServerLevel level, TreeDecorator decorator, int x, RandomSource random) {
		// Logs run bottom to top, so index 4 is the top log at y -56.
		List<BlockPos> logs = new ArrayList<>(), leaves = new ArrayList<>();
		for (int y = -60; y <= -56; y++)
			logs.add(new BlockPos(x, y, 0));
		BlockPos top = logs.get(4);
		leaves.addAll(List.of(top.m_122024_(), top.m_122029_(), top.m_122012_(), top.m_122019_(), top.m_7494_()));
		logs.forEach(p -> level.m_7731_(p, Blocks.OAK_LOG.m_49966_(), 3));
		leaves.forEach(p -> level.m_7731_(p, Blocks.OAK_LEAVES.m_49966_(), 3));
		Map<BlockPos, Block> placed = new HashMap<>();
		// All blocks are in place before the decorator runs, so it sees the finished tree.
		decorator.m_214187_(new TreeDecorator.Context(level, random, logs, leaves));
		// The box spans x ± 3, y -60 to -50 and z -3 to 3; for x = 40 that is x 37 to 43, which a
		// tree ten blocks away never reaches.
		for (int dx = -3; dx <= 3; dx++)
			for (int y = -60; y <= -50; y++)
				for (int z = -3; z <= 3; z++) {
					BlockPos p = new BlockPos(x + dx, y, z);
					if (!logs.contains(p) && !leaves.contains(p) && !level.m_8055_(p).m_60795_())
						placed.put(p, level.m_8055_(p).m_60734_());
				}
		return placed;
	}

	/**
	 * True when p is at or below maxY and one step north, south, east or west of the trunk column
	 * at (x, z = 0); for example (1, -58, 0) for a trunk at x 0.
	 */
	static boolean besideLog(BlockPos p, int x, int maxY) { return p.m_123342_() <= maxY && Math.abs(p.m_123341_() - x) + Math.abs(p.m_123343_()) == 1; }

	@Test
	void decoratorsAreRegisteredAndPlaceBonesAndSkulls() {
		Host host = Host.start(dir, "Dev");
		ServerLevel level = host.server().m_129783_();
		for (String kind : new String[] { "trunk", "leave", "fruit" })
			assertNotNull(BuiltInRegistries.TREE_DECORATOR_TYPE.m_7745_(new ResourceLocation("charmed", "underworld_tunnels_tree_" + kind + "_decorator")));
		// The decorator's reported type must be the same object as its static field, as must the
		// registry's entry below.
		assertSame(UnderworldTunnelsTrunkDecorator.DECORATOR_TYPE, new UnderworldTunnelsTrunkDecorator().m_6663_());
		assertSame(BuiltInRegistries.TREE_DECORATOR_TYPE.m_7745_(new ResourceLocation("charmed", "underworld_tunnels_tree_fruit_decorator")), UnderworldTunnelsFruitDecorator.DECORATOR_TYPE);
		// trunk: bone blocks on the sides of the logs
		Map<BlockPos, Block> trunk = decorate(level, new UnderworldTunnelsTrunkDecorator(), 0, RandomSource.m_216335_(1));
		assertFalse(trunk.isEmpty());
		trunk.forEach((p, b) -> assertTrue(b == Blocks.f_50453_ && besideLog(p, 0, -56), p + " " + b));
		// leaves: bone chains of at most five hanging from a leaf's side
		Map<BlockPos, Block> leave = decorate(level, new UnderworldTunnelsLeaveDecorator(), 20, RandomSource.m_216335_(1));
		assertFalse(leave.isEmpty());
		leave.forEach((p, b) -> {
			assertSame(Blocks.f_50453_, b);
			BlockPos q = p;
			// Climbs to the top of the hanging chain that holds p.
			while (leave.containsKey(q.m_7494_()))
				q = q.m_7494_();
			// The chain holds at most five blocks, its top is at y -57 or -56, and that top does
			// not touch the trunk at y -57 or below, so the chain hangs from the leaves rather
			// than the trunk.
			assertTrue(p.m_123342_() > q.m_123342_() - 5 && Math.abs(q.m_123342_() + 56.5) < 1 && !besideLog(q, 20, -57), "chain top " + q);
		});
		// fruit: on about one tree in five, skulls beside the lowest three logs
		int decorated = 0;
		// One random source is shared by all 30 trees, so each tree gets fresh draws.
		RandomSource random = RandomSource.m_216335_(1);
		for (int i = 0; i < 30; i++) {
			int x = 40 + 10 * i;
			Map<BlockPos, Block> fruit = decorate(level, new UnderworldTunnelsFruitDecorator(), x, random);
			decorated += fruit.isEmpty() ? 0 : 1;
			fruit.forEach((p, b) -> assertTrue(b == Blocks.f_50310_ && besideLog(p, x, -58), p + " " + b));
		}
		// Only requires that some trees, but not all 30, get skulls.
		assertTrue(decorated > 0 && decorated < 30, "decorated " + decorated + " of 30");
		host.stop();
	}
}
