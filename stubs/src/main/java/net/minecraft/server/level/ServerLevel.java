// Stand-in for Minecraft's ServerLevel: a dimension of the integrated server; ticks its entities
// (players with Forge's PlayerTickEvent around them), sends particles and keeps saved data.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Out;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final DimensionDataStorage dataStorage;
	private BlockPos spawn;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, List<Block> layers, DimensionDataStorage dataStorage) {
		super(dimension, false, layers);
		this.server = server;
		this.dataStorage = dataStorage;
		this.spawn = new BlockPos(0, m_141937_() + layers.size(), 0);
	}

	@Override public MinecraftServer m_7654_() { return server; }

	public MinecraftServer getServer() { return server; }

	@Override public List<ServerPlayer> m_6907_() { return players; }

	public List<ServerPlayer> players() { return players; }

	public BlockPos m_220360_() { return spawn; } // getSharedSpawnPos

	public void setSpawn(BlockPos pos) { spawn = pos; }

	public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage

	/** getEntity(uuid) */
	public Entity m_8791_(UUID id) {
		for (Entity e : entities.values())
			if (e.m_20148_().equals(id))
				return e;
		return null;
	}

	public Entity getEntity(UUID id) { return m_8791_(id); }

	public Iterable<Entity> m_8583_() { return entityList(); } // getAllEntities

	/** addNewPlayer / addDuringTeleport: players join the level's entities and its player list. */
	@Override
	public boolean m_7967_(Entity entity) {
		boolean added = super.m_7967_(entity);
		if (added && entity instanceof ServerPlayer p && !players.contains(p))
			players.add(p);
		return added;
	}

	@Override
	public void onEntityRemoved(Entity entity) {
		super.onEntityRemoved(entity);
		players.remove(entity);
	}

	@Override
	public void removeEntityQuietly(Entity entity) {
		super.removeEntityQuietly(entity);
		players.remove(entity);
	}

	/** sendParticles: shown as one line of output. */
	public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		Out.line(String.format(Locale.ROOT, "particles %s x%d at %.1f %.1f %.1f", BuiltInRegistries.PARTICLE_TYPE.m_7981_(type.m_6012_()), count, x, y, z));
		return count;
	}

	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return m_8767_(type, x, y, z, count, dx, dy, dz, speed); }

	/** One game tick: LevelTickEvent around the ticking of every entity (players inside PlayerTickEvent). */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
		gameTime++;
		for (Entity e : entityList()) {
			if (e.m_213877_() || e.m_9236_() != this)
				continue;
			if (e instanceof ServerPlayer p) {
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
				p.tick();
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
			} else
				e.tick();
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
	}

	@Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
