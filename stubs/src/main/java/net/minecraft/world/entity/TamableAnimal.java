// Stand-in for Minecraft's TamableAnimal: an animal a player can tame; the owner's UUID is saved as "Owner".
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
	private UUID owner;

	protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

	public boolean m_21824_() { return owner != null; } // isTame

	public UUID m_21805_() { return owner; } // getOwnerUUID

	public void m_21816_(UUID id) { owner = id; } // setOwnerUUID

	public void m_21828_(Player player) { owner = player.m_20148_(); } // tame

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		if (owner != null)
			tag.m_128362_("Owner", owner);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
	}
}
