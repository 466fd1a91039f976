// Stand-in for Minecraft's SpawnEggItem: used on a block, it spawns its mob there.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
	private final EntityType<? extends Mob> type;

	public SpawnEggItem(EntityType<? extends Mob> type, int background, int highlight, Properties properties) {
		super(properties);
		this.type = type;
	}

	public EntityType<?> m_43228_(net.minecraft.nbt.CompoundTag tag) { return type; } // getType

	/** useOn a block's face: the mob appears at that position (one egg is used up). */
	public Entity spawnAt(Level level, BlockPos pos, ItemStack stack) {
		Entity e = type.m_20615_(level);
		e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
		if (level.m_7967_(e))
			stack.m_41774_(1);
		return e;
	}
}
