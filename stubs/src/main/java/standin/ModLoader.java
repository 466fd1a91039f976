// Stand-in host's mod loader: finds the mod (the class-path entry with META-INF/mods.toml), its
// @Mod class and @Mod.EventBusSubscriber classes, constructs it and posts the loading events in
// the order Forge does (registries, capabilities, common setup, then the client's events).
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.MappedRegistry;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod from the class path in the same JVM rather than from a mods folder, and posts only
 * part of Forge's loading sequence. load() itself posts no FMLConstructModEvent,
 * InterModEnqueueEvent, InterModProcessEvent or FMLLoadCompleteEvent, which Forge's loading also
 * posts.
 */
public final class ModLoader {
	private static boolean loaded;
	private static Object modInstance;
	/** Client events posted on the MOD bus after common setup, in order (the host adds to this). */
	public static final List<Supplier<Event>> CLIENT_EVENTS = new ArrayList<>(List.of(net.minecraftforge.client.event.RegisterKeyMappingsEvent::new, net.minecraftforge.client.event.RegisterGuiOverlaysEvent::new, net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions::new, net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers::new, () -> new net.minecraftforge.client.event.RegisterParticleProvidersEvent(net.minecraft.client.Minecraft.m_91087_().f_91061_)));

	private ModLoader() {
	}

	public static Object mod() { return modInstance; }

	/** Loads the mod once per JVM. */
	public static synchronized void load() {
		if (loaded)
			return;
		loaded = true;
		if (System.getProperty("standin.mixin.configs") == null)
			System.err.println("[host] the mod's mixins are not applied: start the JVM with -javaagent:<stubs jar>=charmed.mixins.json (standin.mixin.MixinAgent)");
		try {
			bootstrapVanilla();
			loadLanguage();
			List<Class<?>> classes = modClasses();
			IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
			for (Class<?> c : classes) {
				Mod mod = c.getAnnotation(Mod.class);
				if (mod != null) {
					Out.line("Loading mod " + mod.value() + " (" + c.getName() + ")");
					modInstance = c.getDeclaredConstructor().newInstance();
				}
			}
			if (modInstance == null)
				throw new IllegalStateException("No @Mod class found in the mod's classes");
			for (Class<?> c : classes) {
				Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
				// Subscribers for the client and for the dedicated server are both registered in
				// one JVM, whereas Forge registers only those whose dist list holds the side it
				// runs on.
				if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT) && !Arrays.asList(sub.value()).contains(Dist.DEDICATED_SERVER))
					continue;
				(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
			}
			List<MappedRegistry<?>> registries = new ArrayList<>(MappedRegistry.all());
			registries.sort(Comparator.comparingInt(r -> r.key().m_135782_().m_135815_().equals("block") ? 0 : r.key().m_135782_().m_135815_().equals("item") ? 1 : 2));
			for (MappedRegistry<?> registry : registries)
				modBus.post(new RegisterEvent(registry));
			modBus.post(new RegisterCapabilitiesEvent());
			post(modBus, new FMLCommonSetupEvent());
			for (Supplier<Event> client : CLIENT_EVENTS)
				post(modBus, client.get());
			post(modBus, new FMLClientSetupEvent());
		} catch (ReflectiveOperationException | IOException e) {
			throw new IllegalStateException("The mod could not be loaded", e);
		}
	}

	private static void post(IEventBus bus, Event event) {
		bus.post(event);
		if (event instanceof ParallelDispatchEvent p)
			p.runEnqueuedWork();
	}

	/** Runs the static initialisers of the vanilla content, which registers it. */
	private static void bootstrapVanilla() throws ClassNotFoundException {
		for (String name : new String[] { "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.damagesource.DamageTypes", "net.minecraft.world.item.CreativeModeTabs" })
			try {
				Class.forName(name);
			} catch (ClassNotFoundException e) {
				// not every vanilla class exists in every stage of the stand-in
			}
	}

	/** Reads every assets/<namespace>/lang/en_us.json on the class path. */
	private static void loadLanguage() throws IOException {
		for (Path root : classPathRoots())
			try (Stream<Path> files = walk(root, "assets")) {
				for (Path p : (Iterable<Path>) files::iterator) {
					if (!p.toString().replace('\\', '/').endsWith("/lang/en_us.json"))
						continue;
					Map<String, String> entries = new HashMap<>();
					for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(p)).getAsJsonObject().entrySet())
						entries.put(e.getKey(), e.getValue().getAsString());
					Language.load(entries);
				}
			}
	}

	/** The class-path roots (directories and jars, as file systems): the stand-in's own, and none of the other jars in the Maven repository. */
	public static List<Path> classPathRoots() throws IOException {
		List<Path> roots = new ArrayList<>();
		Path own = Paths.get(URI.create(ModLoader.class.getProtectionDomain().getCodeSource().getLocation().toString()));
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path p = Paths.get(entry);
			if (Files.isDirectory(p))
				roots.add(p);
			else if (Files.isRegularFile(p) && entry.endsWith(".jar") && (!entry.contains(File.separator + ".m2" + File.separator) || p.toAbsolutePath().equals(own)))
				roots.add(FileSystems.newFileSystem(p, (ClassLoader) null).getPath("/"));
		}
		return roots;
	}

	private static Stream<Path> walk(Path root, String sub) throws IOException {
		Path start = root.resolve(sub);
		return Files.isDirectory(start) ? Files.walk(start) : Stream.empty();
	}

	/** Every class in the class-path entry that holds META-INF/mods.toml. */
	private static List<Class<?>> modClasses() throws IOException, ClassNotFoundException {
		List<Class<?>> out = new ArrayList<>();
		for (Path root : classPathRoots()) {
			if (!Files.exists(root.resolve("META-INF/mods.toml")))
				continue;
			List<String> names = new ArrayList<>();
			try (Stream<Path> files = Files.walk(root)) {
				files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "")));
			}
			Collections.sort(names);
			for (String n : names)
				if (!n.contains(".mixin.") && !n.equals("module-info"))
					out.add(Class.forName(n, false, ModLoader.class.getClassLoader()));
		}
		return out;
	}

	/** Dimension files data/<namespace>/dimension/<name>.json on the class path, by id. */
	public static Map<String, String> dimensionFiles() throws IOException {
		Map<String, String> out = new TreeMap<>();
		for (Path root : classPathRoots())
			try (Stream<Path> files = walk(root, "data")) {
				for (Path p : (Iterable<Path>) files::iterator) {
					String rel = root.relativize(p).toString().replace('\\', '/');
					String[] parts = rel.split("/");
					if (parts.length == 4 && parts[2].equals("dimension") && rel.endsWith(".json"))
						out.put(parts[1] + ":" + parts[3].replaceAll("\\.json$", ""), Files.readString(p));
				}
			}
		return out;
	}
}
