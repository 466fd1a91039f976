// Stand-in for Forge's FMLPaths: the game directory is the system property charmed.gamedir (default "run").
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config");

	private final String sub;

	FMLPaths(String sub) { this.sub = sub; }

	public Path get() {
		Path root = Paths.get(System.getProperty("charmed.gamedir", "run")).toAbsolutePath();
		return sub.isEmpty() ? root : root.resolve(sub);
	}
}
