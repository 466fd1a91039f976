// Stand-in for Minecraft's ClientLevel: the client's copy of the level its player is in. The
// stand-in host keeps its entities in step with the server's.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension, List<Block> layers) { super(dimension, true, layers); }

	@Override public MinecraftServer m_7654_() { return null; }

	@Override
	public List<AbstractClientPlayer> m_6907_() {
		List<AbstractClientPlayer> out = new ArrayList<>();
		for (Entity e : entities.values())
			if (e instanceof AbstractClientPlayer p)
				out.add(p);
		return out;
	}

	public List<AbstractClientPlayer> players() { return m_6907_(); }

	/** Adds an entity the server sent (no join event veto on the client). */
	public void putEntity(Entity entity) {
		entity.setLevel(this);
		entities.put(entity.m_19879_(), entity);
	}

	public void setGameTime(long time) { gameTime = time; }

	public Iterable<Entity> m_104735_() { return entityList(); } // entitiesForRendering
}
