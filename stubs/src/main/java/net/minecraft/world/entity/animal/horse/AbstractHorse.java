// Stand-in for Minecraft's AbstractHorse: a mount that is tamed by a player, who becomes its owner.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Mob {
	private UUID owner;

	protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

	public boolean m_30614_() { return owner != null; } // isTamed

	public UUID m_21805_() { return owner; } // getOwnerUUID

	public boolean m_30637_(Player player) { owner = player.m_20148_(); return true; } // tameWithName
}
