// Stand-in host's mixin service: lets the real Mixin library run in a plain JVM (class bytes and classes from the system class path; side CLIENT, as the host is client and server in one).
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.util.ReEntranceLock;

public class MixinServiceImpl implements IMixinService, IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	static volatile IMixinTransformerFactory transformerFactory; // offered by MixinBootstrap, used by MixinAgent
	private static final Map<String, Object> PROPERTIES = new ConcurrentHashMap<>(); // static: ServiceLoader makes one instance per service interface
	private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
	private final ReEntranceLock lock = new ReEntranceLock(1);

	record Key(String name) implements IPropertyKey {}

	// IMixinService
	@Override public String getName() { return "StandInHost"; }
	@Override public boolean isValid() { return true; }
	@Override public void prepare() {}
	@Override public Phase getInitialPhase() { return Phase.PREINIT; }
	@Override public void offer(IMixinInternal internal) { if (internal instanceof IMixinTransformerFactory f) transformerFactory = f; }
	@Override public void init() {}
	@Override public void beginPhase() {}
	@Override public void checkEnv(Object bootSource) {}
	@Override public ReEntranceLock getReEntranceLock() { return lock; }
	@Override public IClassProvider getClassProvider() { return this; }
	@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
	@Override public ITransformerProvider getTransformerProvider() { return null; }
	@Override public IClassTracker getClassTracker() { return null; }
	@Override public IMixinAuditTrail getAuditTrail() { return null; }
	@Override public Collection<String> getPlatformAgents() { return List.of(); }
	@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	@Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
	@Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
	@Override public String getSideName() { return "CLIENT"; } // host runs client + integrated server in one JVM: apply "client" mixins too
	@Override public CompatibilityLevel getMinCompatibilityLevel() { return null; }
	@Override public CompatibilityLevel getMaxCompatibilityLevel() { return null; }
	@Override public ILogger getLogger(String name) {
		return new LoggerAdapterConsole(name) { // WARN+ to stderr with stack traces; INFO (stdout) dropped, surefire uses the forked JVM's stdout as its channel
			@Override public void log(Level level, String message, Object... params) { if (level != Level.INFO) super.log(level, message, params); }
		};
	}

	// IClassProvider
	@Override @Deprecated public URL[] getClassPath() { return new URL[0]; }
	@Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, LOADER); }
	@Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, LOADER); }
	@Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, LOADER); }

	// IClassBytecodeProvider: read the untransformed .class resource; never loads the class (mixin classes must not be loaded)
	@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
	@Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
	/**
	 * runTransformers is ignored, so the node is always parsed from the untransformed .class
	 * resource on the system class path, while Mixin's own LaunchWrapper service passes the bytes
	 * through the launcher's transformers when that flag is true; readerFlags still go straight to
	 * ClassReader.accept.
	 */
	@Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
		try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}

	// IGlobalPropertyService
	@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
	@Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(((Key) key).name()); }
	@Override public void setProperty(IPropertyKey key, Object value) { if (value == null) PROPERTIES.remove(((Key) key).name()); else PROPERTIES.put(((Key) key).name(), value); }
	@Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(((Key) key).name(), defaultValue); }
	@Override public String getPropertyString(IPropertyKey key, String defaultValue) { Object v = PROPERTIES.get(((Key) key).name()); return v != null ? v.toString() : defaultValue; }
}
