// Stand-in for Forge's BlockEvent: events about a block at a position; BreakEvent fires before a player breaks it.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	private final LevelAccessor level;
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public LevelAccessor getLevel() { return level; }

	public BlockPos getPos() { return pos; }

	public BlockState getState() { return state; }

	@Cancelable
	public static class BreakEvent extends BlockEvent {
		private final Player player;
		/**
		 * Starts at 0 and changes only through setExpToDrop, while Forge's constructor sets it
		 * from the block's experience drop when the player can harvest the block.
		 */
		private int exp;

		public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state, Player player) {
			super(level, pos, state);
			this.player = player;
		}

		public Player getPlayer() { return player; }

		public int getExpToDrop() { return exp; }

		public void setExpToDrop(int exp) { this.exp = exp; }
	}

	/** Posted after an entity placed a block (cancelling puts the old block back). */
	@Cancelable
	public static class EntityPlaceEvent extends BlockEvent {
		private final net.minecraftforge.common.util.BlockSnapshot snapshot;
		private final BlockState placedAgainst;
		private final net.minecraft.world.entity.Entity entity;

		public EntityPlaceEvent(net.minecraftforge.common.util.BlockSnapshot snapshot, BlockState placedAgainst, net.minecraft.world.entity.Entity entity) {
			super(snapshot.getLevel(), snapshot.getPos(), snapshot.getLevel().m_8055_(snapshot.getPos()));
			this.snapshot = snapshot;
			this.placedAgainst = placedAgainst;
			this.entity = entity;
		}

		public net.minecraft.world.entity.Entity getEntity() { return entity; }

		public net.minecraftforge.common.util.BlockSnapshot getBlockSnapshot() { return snapshot; }

		public BlockState getPlacedBlock() { return getState(); }

		public BlockState getPlacedAgainst() { return placedAgainst; }
	}

	/** Posted after an entity placed a block spanning several positions (a bed, a door). */
	@Cancelable
	public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
		private final java.util.List<net.minecraftforge.common.util.BlockSnapshot> snapshots;

		public EntityMultiPlaceEvent(java.util.List<net.minecraftforge.common.util.BlockSnapshot> snapshots, BlockState placedAgainst, net.minecraft.world.entity.Entity entity) {
			super(snapshots.get(0), placedAgainst, entity);
			this.snapshots = java.util.List.copyOf(snapshots);
		}

		public java.util.List<net.minecraftforge.common.util.BlockSnapshot> getReplacedBlockSnapshots() { return snapshots; }
	}
}
