// Stand-in for Minecraft's LevelAccessor (implemented by Level).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/**
 * Level implements all of these but m_7654_.
 */
public interface LevelAccessor extends BlockGetter {
	/** isClientSide */
	boolean m_5776_();

	/** registryAccess */
	RegistryAccess m_9598_();

	/** getServer */
	MinecraftServer m_7654_();

	/** getEntitiesOfClass */
	<T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
}
