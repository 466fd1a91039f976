// Stand-in for Forge's ITeleporter: decides where an entity lands in another dimension.
package net.minecraftforge.common.util;

import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.PortalInfo;

public interface ITeleporter {
	default PortalInfo getPortalInfo(Entity entity, ServerLevel destination, Function<ServerLevel, PortalInfo> defaultPortalInfo) { return defaultPortalInfo.apply(destination); }

	/** placeEntity: repositionEntity moves the entity into the destination (true also places a portal). */
	default Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) { return repositionEntity.apply(true); }
}
