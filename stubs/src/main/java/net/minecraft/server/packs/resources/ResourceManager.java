// Stand-in for Minecraft's ResourceManager: the client's resources (the stand-in reads them from the class path).
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
