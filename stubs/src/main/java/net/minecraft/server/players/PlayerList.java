// Stand-in for Minecraft's PlayerList: logs players in and out (saving them under
// <world>/playerdata), respawns them with Forge's Clone and PlayerRespawnEvent, and keeps op levels.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.Out;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Map<UUID, Integer> opLevels = new HashMap<>();
	private final Set<ServerPlayer> dead = new LinkedHashSet<>();

	public PlayerList(MinecraftServer server) { this.server = server; }

	public static UUID offlineId(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

	private File dataFile(UUID id) { return new File(server.getWorldPath().toFile(), "playerdata/" + id + ".dat"); }

	/** Logs a player in: loads their save (or places them at spawn), adds them to their level, posts PlayerLoggedInEvent. */
	public ServerPlayer login(String name) {
		GameProfile profile = new GameProfile(offlineId(name), name);
		server.prepareProfile(profile);
		CompoundTag saved = null;
		File file = dataFile(profile.getId());
		if (file.isFile()) {
			try {
				saved = NbtIo.readCompressed(file);
			} catch (IOException e) {
				System.err.println("Could not read player data of " + name + ": " + e);
			}
		}
		ServerLevel level = server.m_129783_();
		if (saved != null) {
			ServerLevel there = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(saved.m_128461_("Dimension"))));
			if (there != null)
				level = there;
		}
		ServerPlayer player = new ServerPlayer(server, level, profile);
		if (saved != null)
			player.m_20258_(saved);
		else {
			var spawn = level.m_220360_();
			player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
		}
		players.add(player);
		level.m_7967_(player);
		Out.line(name + " joined the game");
		if (standin.Wire.hasClient(player))
			standin.ClientSim.sync(); // the client has its player and level before the login messages reach it
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		for (ServerPlayer other : List.copyOf(players))
			if (other != player && other.m_9236_() == level) { // players in one level see each other
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
			}
		return player;
	}

	/** Logs a player out: PlayerLoggedOutEvent, save, then out of the level. */
	public void remove(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		save(player);
		players.remove(player);
		dead.remove(player);
		player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
		Out.line(player.m_36316_().getName() + " left the game");
	}

	public void save(ServerPlayer player) {
		CompoundTag tag = player.m_20240_(new CompoundTag());
		tag.m_128359_("Dimension", player.m_9236_().m_46472_().m_135782_().toString());
		try {
			File file = dataFile(player.m_20148_());
			file.getParentFile().mkdirs();
			NbtIo.writeCompressed(tag, file);
		} catch (IOException e) {
			System.err.println("Could not save player data: " + e);
		}
	}

	public void saveAll() { players.forEach(this::save); }

	public void markDead(ServerPlayer player) { dead.add(player); }

	/** Respawns every player who died since the last call. */
	public void respawnDead() {
		for (ServerPlayer p : List.copyOf(dead))
			m_11236_(p, false);
		dead.clear();
	}

	/** respawn: a new player object at the overworld spawn, with Clone and PlayerRespawnEvent. */
	public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
		// Whether this counts as a death comes from the old player's dead flag, and keepEverything
		// is never read; Forge's respawn passes !keepEverything to Clone as wasDeath.
		boolean wasDeath = old.isDeadFlag();
		players.remove(old);
		if (!old.m_213877_())
			old.m_142687_(wasDeath ? Entity.RemovalReason.KILLED : Entity.RemovalReason.CHANGED_DIMENSION);
		// The new player always goes to the overworld spawn; Minecraft's respawn uses the player's
		// own respawn point and dimension when one is set.
		ServerLevel level = server.m_129783_();
		ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
		player.m_20234_(old.m_19879_());
		player.f_8941_.m_143473_(old.f_8941_.m_9290_());
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
		var spawn = level.m_220360_();
		player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
		players.add(player);
		level.m_7967_(player);
		Out.line(player.m_36316_().getName() + " respawned");
		// End conquered is always false here, where Forge passes keepEverything.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
		return player;
	}

	public List<ServerPlayer> m_11314_() { return players; } // getPlayers

	public List<ServerPlayer> getPlayers() { return players; }

	/** getPlayer(uuid) */
	public ServerPlayer m_11259_(UUID id) {
		for (ServerPlayer p : players)
			if (p.m_20148_().equals(id))
				return p;
		return null;
	}

	public ServerPlayer getPlayer(UUID id) { return m_11259_(id); }

	/** getPlayerByName */
	public ServerPlayer m_11255_(String name) {
		for (ServerPlayer p : players)
			if (p.m_36316_().getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public ServerPlayer getPlayerByName(String name) { return m_11255_(name); }

	/**
	 * A player with no level set counts as 4, the highest; on a Minecraft dedicated server a
	 * player not on the ops list has level 0.
	 */
	public int opLevel(UUID id) { return opLevels.getOrDefault(id, 4); }

	public void setOpLevel(UUID id, int level) { opLevels.put(id, level); }
}
