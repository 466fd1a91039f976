// Stand-in for Forge's ModLoadingContext: registerConfig reads config/<file> ("key = value" lines,
// '#' comments) over the spec's defaults, and writes the file with the defaults when it is absent.
package net.minecraftforge.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();

	public static ModLoadingContext get() { return INSTANCE; }

	public String getActiveNamespace() { return standin.ModLoader.mod() == null ? "minecraft" : standin.ModLoader.mod().getClass().getAnnotation(net.minecraftforge.fml.common.Mod.class).value(); } // the loaded mod's id

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
		// The type is ignored: every config lands in config/, though Forge keeps SERVER configs
		// per world.
		Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
		try {
			if (Files.isRegularFile(file)) {
				for (String line : Files.readAllLines(file)) {
					int eq = line.indexOf('=');
					// Section headers lack '=' and are skipped, unlike Forge's TOML reading.
					if (line.isBlank() || line.trim().startsWith("#") || eq < 0)
						continue;
					ForgeConfigSpec.ConfigValue<?> value = spec.getValues().get(line.substring(0, eq).trim());
					if (value != null)
						value.parse(line.substring(eq + 1));
				}
			} else {
				List<String> lines = new ArrayList<>();
				for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues().values()) {
					if (value.getComment() != null)
						lines.add("#" + value.getComment());
					lines.add(value.getPath() + " = " + value.get());
				}
				Files.createDirectories(file.getParent());
				Files.write(file, lines);
			}
		} catch (IOException | RuntimeException e) {
			System.err.println("Config " + fileName + " could not be read: " + e);
		}
	}
}
