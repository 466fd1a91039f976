// Stand-in host's mixin java agent (the stubs jar's Premain-Class): boots the real Mixin library, adds the mixin configs and hands each class being loaded to its transformer.
package standin.mixin;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent implements ClassFileTransformer {
	private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);
	private final IMixinTransformer transformer;

	private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

	// -javaagent:stubs-1.0.jar[=a.mixins.json,b.mixins.json]; configs also come from "MixinConfigs" in every META-INF/MANIFEST.MF (jars and dirs) on the class path
	public static void premain(String args, Instrumentation inst) throws Exception {
		System.setProperty("mixin.env.disableRefMap", System.getProperty("mixin.env.disableRefMap", "true")); // stubs carry source names; a refmap (SRG names) would break every target
		MixinBootstrap.init();
		Set<String> configs = new LinkedHashSet<>();
		if (args != null) for (String c : args.split(",")) if (!c.isBlank()) configs.add(c.trim());
		for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
			try (InputStream in = url.openStream()) {
				String list = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
				if (list != null) for (String c : list.split(",")) if (!c.isBlank()) configs.add(c.trim());
			}
		}
		for (String config : configs) Mixins.addConfiguration(config);
		System.setProperty("standin.mixin.configs", String.join(",", configs)); // the host warns when this is missing
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class); // package-private; what Fabric's Knot does too
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, Phase.INIT);
		gotoPhase.invoke(null, Phase.DEFAULT);
		inst.addTransformer(new MixinAgent(MixinServiceImpl.transformerFactory.createTransformer()));
	}

	@Override
	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		// skip JDK (boot loader), hidden/lambda classes, retransforms, and classes loaded while Mixin itself is working
		if (loader == null || name == null || redefined != null || BUSY.get()) return null;
		BUSY.set(true);
		try {
			String dotted = name.replace('/', '.');
			byte[] result = transformer.transformClassBytes(dotted, dotted, bytes); // returns the same array for classes no mixin targets
			return result == bytes ? null : result;
		} catch (Throwable t) {
			// the JVM silently ignores exceptions thrown here and would load the class un-mixed; fail loudly instead
			System.err.println("[mixin] failed to transform " + name + ", class will not load:");
			t.printStackTrace();
			return new byte[4]; // bad magic -> ClassFormatError for this class (an empty array would count as "unchanged")
		} finally {
			BUSY.set(false);
		}
	}
}
