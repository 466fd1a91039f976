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
	private final Set<Long> loadedChunks = new HashSet<>();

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

	public Iterable<Entity> m_8583_() { return java.util.Collections.unmodifiableCollection(entities.values()); } // getAllEntities: the live entities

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
		// This stub prints one line and returns the particle count. Minecraft's sendParticles
		// sends a packet to each player in range and returns how many players got it.
		Out.line(String.format(Locale.ROOT, "particles %s x%d at %.1f %.1f %.1f", BuiltInRegistries.PARTICLE_TYPE.m_7981_(type.m_6012_()), count, x, y, z));
		return count;
	}

	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return m_8767_(type, x, y, z, count, dx, dy, dz, speed); }

	/** The chunks within 2 of a player are loaded (Forge's ChunkEvent.Load), the others unloaded (ChunkEvent.Unload). */
	private void updateChunks() {
		// Loading here follows only the players' surroundings, whereas Minecraft also keeps spawn
		// and forced chunks loaded and uses the view distance.
		Set<Long> wanted = new HashSet<>();
		for (ServerPlayer p : players)
			for (int dx = -2; dx <= 2; dx++)
				for (int dz = -2; dz <= 2; dz++)
					wanted.add(net.minecraft.world.level.ChunkPos.asLong((p.m_20183_().m_123341_() >> 4) + dx, (p.m_20183_().m_123343_() >> 4) + dz));
		for (long c : wanted)
			if (loadedChunks.add(c))
				MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ChunkEvent.Load(new net.minecraft.world.level.chunk.LevelChunk(this, (int) c, (int) (c >> 32)), this));
		for (long c : List.copyOf(loadedChunks))
			if (!wanted.contains(c) && loadedChunks.remove(c))
				MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ChunkEvent.Unload(new net.minecraft.world.level.chunk.LevelChunk(this, (int) c, (int) (c >> 32)), this));
	}

	/** One game tick: chunk loading, then LevelTickEvent around the ticking of every entity (players inside PlayerTickEvent) and block entity. */
	public void tick() {
		updateChunks();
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
		for (var be : List.copyOf(blockEntities().values()))
			be.tick(this);
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
	}

	@Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
