// Stand-in host: does the mod loader's and the game's part. Loads the mod, starts an integrated
// server (overworld, nether, end and every data/<ns>/dimension/<name>.json), logs in a player with a
// client, then runs lines a person types (see HELP). Tests drive the same class.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Plays the part of the client, server and Forge lifecycle in far fewer steps; where it posts
 * fewer events or skips game rules, that is noted below.
 */
public final class Host {
	public static final String HELP = String.join("\n", "Lines the host understands:", //
			"  /<command>              run a command as the player", //
			"  say <text>              chat as the player", //
			"  tick [n]                run n server and client ticks (default 1)", //
			"  state                   the player's variables, data, effects, health, position, size", //
			"  op <level>              set the player's permission level (default 4)", //
			"  tp <x> <y> <z>          move the player; look <yaw> <pitch> turns them", //
			"  give <item id>          put an item in the player's hand; eat <item id> eats one", //
			"  spawn <entity id> [dx dy dz]  spawn an entity next to the player", //
			"  tame <entity number>    tame that animal to the player (as bones would)", //
			"  join <name>             log in another player; as <name> <line> acts as them; relog logs out and in", //
			"  leave <name>            log that player out", //
			"  attack / use            hit / right-click what the player looks at (entity, block, held item)", //
			"  break                   break the block looked at (use places a held block, empties a water bucket or opens a crafting table/furnace)", //
			"  menu [close]            print (or close) the open container menu; slot <n> [shift] clicks its slot n", //
			"  tooltip                 print the tooltip of the held item", //
			"  key <mapping name>      press a key mapping (e.g. key.charmed.character); key escape|enter|... on a screen", //
			"  screen                  print the open screen: buttons, fields and the text drawn", //
			"  click <label>           click a button (or item icon) of the open screen; type <text> types into its field", //
			"  render [partial tick]   draw one frame: what each entity's renderer drew, the hand and the HUD overlays' text", //
			"  quit                    log out and stop the server");
	/** Verbs: the word, and what it does with the rest of the line (the host and later parts add to this). */
	public static final Map<String, BiConsumer<Host, String>> VERBS = new LinkedHashMap<>();
	private final MinecraftServer server;
	private ServerPlayer actor;

	static {
		VERBS.put("say", Host::say);
		VERBS.put("tick", (h, a) -> h.tick(a.isBlank() ? 1 : Integer.parseInt(a.trim())));
		VERBS.put("state", (h, a) -> h.state());
		VERBS.put("op", (h, a) -> h.server.m_6846_().setOpLevel(h.actor.m_20148_(), Integer.parseInt(a.trim())));
		VERBS.put("tp", (h, a) -> {
			double[] v = numbers(a, 3);
			h.actor.m_6021_(v[0], v[1], v[2]);
		});
		VERBS.put("look", (h, a) -> {
			double[] v = numbers(a, 2);
			h.actor.m_146922_((float) v[0]);
			h.actor.m_146926_((float) v[1]);
		});
		VERBS.put("give", (h, a) -> h.actor.m_150109_().m_6836_(h.actor.m_150109_().f_35977_, new ItemStack(item(a), 1)));
		VERBS.put("eat", Host::eat);
		VERBS.put("spawn", Host::spawn);
		VERBS.put("join", (h, a) -> h.join(a.trim()));
		VERBS.put("leave", (h, a) -> h.server.m_6846_().remove(h.player(a.trim())));
		// Taming here always succeeds and posts no AnimalTameEvent, whereas feeding bones in the
		// game tames only by chance and posts that event.
		VERBS.put("tame", (h, a) -> { // as feeding a wolf bones would
			Entity e = h.actor.m_9236_().m_6815_(Integer.parseInt(a.trim()));
			if (e instanceof net.minecraft.world.entity.TamableAnimal pet)
				pet.m_21828_(h.actor);
			Out.line(e instanceof net.minecraft.world.entity.TamableAnimal ? h.actor.m_36316_().getName() + " tamed " + e.m_7755_().getString() + " id " + a.trim() : "Cannot tame " + a.trim());
		});
		VERBS.put("help", (h, a) -> Out.line(HELP));
		ClientInput.register(VERBS);
		Frame.register(VERBS);
		Interact.register(VERBS);
		Hands.register(VERBS);
	}

	private Host(MinecraftServer server) { this.server = server; }

	/** Loads the mod (once per JVM), starts a server saving under gameDir and logs the player in. */
	public static Host start(Path gameDir, String playerName) {
		System.setProperty("charmed.gamedir", gameDir.toAbsolutePath().toString());
		ModLoader.load();
		MinecraftServer server = new MinecraftServer(gameDir.resolve("saves/world"));
		// Each level is a fixed flat stack of blocks instead of the terrain the game would
		// generate.
		server.addLevel(Level.f_46428_, layers(Blocks.f_50752_, 1, Blocks.DIRT, 2, Blocks.GRASS_BLOCK, 1));
		server.addLevel(Level.f_46429_, layers(Blocks.f_50752_, 1, Blocks.NETHERRACK, 95));
		server.addLevel(Level.f_46430_, layers(Blocks.f_50752_, 1, Blocks.END_STONE, 4));
		try {
			ModLoader.dimensionFiles().forEach((id, json) -> server.addLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)), dimensionLayers(json)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ServerLifecycleHooks.setCurrentServer(server);
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
		// Only ServerStartingEvent is posted here, while Forge also posts ServerAboutToStartEvent
		// before it and ServerStartedEvent after it.
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
		Host host = new Host(server);
		Wire.setClientPlayer(net.minecraft.server.players.PlayerList.offlineId(playerName)); // the client is there when login messages arrive
		host.actor = server.m_6846_().login(playerName);
		ClientSim.connect(host.actor);
		return host;
	}

	private static List<Block> layers(Object... spec) {
		List<Block> out = new ArrayList<>();
		for (int i = 0; i < spec.length; i += 2)
			for (int n = 0; n < (Integer) spec[i + 1]; n++)
				out.add((Block) spec[i]);
		return out;
	}

	/** A dimension file's ground: a "minecraft:flat" generator's layers, else its type's vanilla ground. */
	static List<Block> dimensionLayers(String json) {
		JsonObject dim = JsonParser.parseString(json).getAsJsonObject();
		JsonObject generator = dim.getAsJsonObject("generator");
		if (generator != null && "minecraft:flat".equals(generator.get("type").getAsString())) {
			List<Block> out = new ArrayList<>();
			for (var layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
				Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(layer.getAsJsonObject().get("block").getAsString()));
				for (int n = 0; n < layer.getAsJsonObject().get("height").getAsInt(); n++)
					out.add(block == null ? Blocks.STONE : block);
			}
			return out;
		}
		// A generator other than a flat one is never run; the dimension type alone picks one of
		// the three built-in grounds.
		String type = dim.has("type") ? dim.get("type").getAsString() : "minecraft:overworld";
		return switch (type) {
			case "minecraft:the_nether" -> layers(Blocks.f_50752_, 1, Blocks.NETHERRACK, 95);
			case "minecraft:the_end" -> layers(Blocks.f_50752_, 1, Blocks.END_STONE, 4);
			default -> layers(Blocks.f_50752_, 1, Blocks.DIRT, 2, Blocks.GRASS_BLOCK, 1);
		};
	}

	public MinecraftServer server() { return server; }

	/** The player lines act as (the first player, unless "as" names another). */
	public ServerPlayer player() { return actor; }

	public ServerPlayer player(String name) { return server.m_6846_().m_11255_(name); }

	/** Runs one line and returns what it printed. */
	public List<String> run(String line) {
		Out.take();
		exec(line.trim());
		ClientSim.sync();
		return Out.take();
	}

	private void exec(String line) {
		if (line.isEmpty())
			return;
		if (line.startsWith("/")) {
			server.m_129892_().m_230957_(actor.m_20203_(), line);
			return;
		}
		int space = line.indexOf(' ');
		String verb = space < 0 ? line : line.substring(0, space), rest = space < 0 ? "" : line.substring(space + 1);
		if (verb.equals("as")) {
			int s2 = rest.indexOf(' ');
			ServerPlayer other = player(s2 < 0 ? rest : rest.substring(0, s2));
			if (other == null) {
				Out.line("No such player: " + rest);
				return;
			}
			ServerPlayer before = actor;
			actor = other;
			try {
				exec(s2 < 0 ? "" : rest.substring(s2 + 1).trim());
			} finally {
				actor = before == null || before.m_213877_() ? player(before.m_36316_().getName()) : before;
			}
			return;
		}
		BiConsumer<Host, String> handler = VERBS.get(verb);
		if (handler == null)
			Out.line("Unknown line: " + line + " (help lists them)");
		else
			handler.accept(this, rest);
		if (actor != null && actor.m_213877_()) {
			ServerPlayer again = player(actor.m_36316_().getName());
			if (again != null)
				actor = again;
		}
	}

	private static double[] numbers(String text, int n) {
		String[] parts = text.trim().split("\\s+");
		double[] out = new double[n];
		for (int i = 0; i < n; i++)
			out[i] = Double.parseDouble(parts[i]);
		return out;
	}

	static Item item(String id) {
		Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id.trim()));
		if (item == null)
			throw new IllegalArgumentException("Unknown item " + id.trim());
		return item;
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
			ServerPlayer again = actor == null ? null : player(actor.m_36316_().getName());
			if (again != null)
				actor = again;
			ClientSim.sync();
			ClientSim.tick();
		}
	}

	private void say(String text) {
		ServerChatEvent event = new ServerChatEvent(actor, text, Component.m_237113_(text));
		if (!MinecraftForge.EVENT_BUS.post(event))
			for (ServerPlayer p : server.m_6846_().m_11314_())
				p.m_213846_(Component.m_237113_("<" + actor.m_5446_().getString() + "> ").m_7220_(event.getMessage()));
	}

	private void eat(String id) {
		ItemStack stack = new ItemStack(item(id), 1);
		actor.m_150109_().m_6836_(actor.m_150109_().f_35977_, stack);
		// Eating finishes at once, with no use time and no LivingEntityUseItemEvent, where the
		// game takes several ticks and posts those events.
		ItemStack left = stack.m_41720_().m_5922_(stack, actor.m_9236_(), actor);
		actor.m_150109_().m_6836_(actor.m_150109_().f_35977_, left);
		Out.line(actor.m_36316_().getName() + " ate " + id.trim());
	}

	private void spawn(String args) {
		String[] parts = args.trim().split("\\s+");
		var type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(parts[0]));
		Entity e = type == null ? null : type.m_20615_(actor.m_9236_());
		if (e == null) {
			Out.line("Cannot spawn " + parts[0]);
			return;
		}
		double dx = parts.length > 3 ? Double.parseDouble(parts[1]) : 2, dy = parts.length > 3 ? Double.parseDouble(parts[2]) : 0, dz = parts.length > 3 ? Double.parseDouble(parts[3]) : 0;
		e.m_7678_(actor.m_20185_() + dx, actor.m_20186_() + dy, actor.m_20189_() + dz, 0, 0);
		actor.m_9236_().m_7967_(e);
		Out.line("spawned " + parts[0] + " id " + e.m_19879_() + " at " + e.m_20183_());
	}

	public ServerPlayer join(String name) { return server.m_6846_().login(name); } // Logs in another player (they have no client of their own).

	private void state() {
		ServerPlayer p = actor;
		Out.line(String.format(Locale.ROOT, "%s at %.2f %.2f %.2f in %s, health %.1f/%.1f, size %.2fx%.2f", p.m_36316_().getName(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_9236_().m_46472_().m_135782_(), p.m_21223_(), p.m_21233_(), p.m_20205_(), p.m_20206_()));
		StringBuilder fx = new StringBuilder();
		for (MobEffectInstance e : p.m_21220_())
			fx.append(fx.length() == 0 ? "" : ", ").append(BuiltInRegistries.MOB_EFFECT.m_7981_(e.m_19544_())).append(" ").append(e.m_19564_()).append(" (").append(e.m_19557_()).append(" ticks)");
		Out.line("effects: " + (fx.length() == 0 ? "none" : fx));
		CompoundTag saved = p.m_20240_(new CompoundTag());
		Out.line("variables: " + saved.m_128469_("ForgeCaps"));
		Out.line("persistent data: " + p.getPersistentData());
		Out.line("display name: " + p.m_5446_().getString() + (p.getTabListDisplayName() == null ? "" : ", tab list: " + p.getTabListDisplayName().getString()));
		var local = Minecraft.m_91087_().f_91074_;
		if (local != null && Wire.hasClient(p))
			Out.line("client copy: " + local.m_20240_(new CompoundTag()).m_128469_("ForgeCaps"));
	}

	/** Logs every player out and stops the server. */
	public void stop() {
		for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_()))
			server.m_6846_().remove(p);
		ClientSim.disconnect();
		server.saveAll();
		// Only ServerStoppedEvent is posted here; Forge also posts ServerStoppingEvent before the
		// levels are saved.
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
		ServerLifecycleHooks.setCurrentServer(null);
		Out.line("server stopped");
	}

	public static void main(String[] args) throws IOException {
		Path dir = Paths.get(System.getProperty("charmed.gamedir", "run"));
		Host host = start(dir, args.length > 0 ? args[0] : "Dev");
		Out.line("Type help for the lines the host understands.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().equals("quit"))
				break;
			try {
				host.run(line);
			} catch (RuntimeException e) {
				Out.line("Error: " + e);
				e.printStackTrace();
			}
		}
		host.stop();
	}
}
