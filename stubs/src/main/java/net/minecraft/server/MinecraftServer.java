// Stand-in for Minecraft's MinecraftServer (the integrated server): its levels, players, commands,
// profile cache and session service, the tick with Forge's ServerTickEvent around it, and the tasks
// other threads hand to the server thread (run at the start of the next tick).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.properties.Property;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements java.util.concurrent.Executor {
	private final Path worldPath;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private final GameProfileCache profileCache = new GameProfileCache();
	private final MinecraftSessionService sessionService = new MinecraftSessionService();
	private final DimensionDataStorage overworldData;
	private final Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
	private int tickCount;
	private boolean pvp = true;

	public MinecraftServer(Path worldPath) {
		this.worldPath = worldPath;
		this.overworldData = new DimensionDataStorage(worldPath.resolve("data").toFile());
	}

	public Path getWorldPath() { return worldPath; }

	public ServerLevel addLevel(ResourceKey<Level> key, List<Block> layers) {
		DimensionDataStorage storage = key == Level.f_46428_ ? overworldData : new DimensionDataStorage(worldPath.resolve("dimensions/" + key.m_135782_().m_135827_() + "/" + key.m_135782_().m_135815_() + "/data").toFile());
		ServerLevel level = new ServerLevel(this, key, layers, storage);
		levels.put(key, level);
		return level;
	}

	public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld

	public ServerLevel overworld() { return m_129783_(); }

	public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); } // getLevel

	public ServerLevel getLevel(ResourceKey<Level> key) { return m_129880_(key); }

	public Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels

	public Iterable<ServerLevel> getAllLevels() { return m_129785_(); }

	public PlayerList m_6846_() { return playerList; } // getPlayerList

	public PlayerList getPlayerList() { return playerList; }

	public Commands m_129892_() { return commands; } // getCommands

	public Commands getCommands() { return commands; }

	public CommandSourceStack m_129893_() { return new CommandSourceStack(this, null, Vec3.ZERO, m_129783_(), 4, "Server", Component.m_237113_("Server")); } // createCommandSourceStack: the server console (op level 4).

	public int m_129921_() { return tickCount; } // getTickCount

	public int getTickCount() { return tickCount; }

	public boolean m_129799_() { return pvp; } // isPvpAllowed

	public boolean isPvpAllowed() { return pvp; }

	public void setPvpAllowed(boolean value) { pvp = value; }

	public net.minecraft.core.RegistryAccess m_206579_() { return net.minecraft.core.RegistryAccess.INSTANCE; } // registryAccess

	public GameProfileCache m_129927_() { return profileCache; } // getProfileCache

	public MinecraftSessionService m_129925_() { return sessionService; } // getSessionService

	/** The op level of a player (4 for every player unless the host set another). */
	public int getProfilePermissions(GameProfile profile) { return playerList.opLevel(profile.getId()); }

	/** A joining player's profile gets a textures property (its skin, named by the player; the slim model for ids of odd hash,
	 * as the default skins split), and is remembered for look-ups. */
	public void prepareProfile(GameProfile profile) {
		if (profile.getProperties().get("textures").isEmpty()) {
			String json = "{\"profileId\":\"" + profile.getId().toString().replace("-", "") + "\",\"profileName\":\"" + profile.getName() + "\",\"textures\":{\"SKIN\":{\"url\":\"http://textures.standin.invalid/skin/" + profile.getName().toLowerCase(Locale.ROOT) + "\"" + ((profile.getId().hashCode() & 1) == 0 ? "" : ",\"metadata\":{\"model\":\"slim\"}") + "}}}";
			profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "standin-signature"));
		}
		profileCache.m_10991_(profile);
		sessionService.remember(profile);
	}

	/** Queues a task for the server thread. */
	@Override public void execute(Runnable task) { tasks.add(task); }

	/** One server tick: first the tasks handed over, once the background executor's work (which may hand
	 * some over) has finished, so a run is the same each time. */
	public void tick() {
		((java.util.concurrent.ForkJoinPool) net.minecraft.Util.m_183991_()).awaitQuiescence(10, java.util.concurrent.TimeUnit.SECONDS);
		for (Runnable task; (task = tasks.poll()) != null;)
			task.run();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		tickCount++;
		for (ServerLevel level : levels.values())
			level.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
		playerList.respawnDead();
	}

	public void saveAll() {
		playerList.saveAll();
		overworldData.save();
		for (ServerLevel level : levels.values())
			level.m_8895_().save();
	}
}
