// Stand-in for Forge's PacketDistributor: which players a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
	public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(key -> server().m_6846_().m_11314_().stream().filter(p -> p.m_9236_().m_46472_() == key).toList());
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> List.copyOf(server().m_6846_().m_11314_()));
	/**
	 * Both tracking targets take every player in the entity's level, not only those within
	 * tracking range as in Forge; only this one leaves the entity itself out.
	 */
	public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> server().m_6846_().m_11314_().stream().filter(p -> p != e && p.m_9236_() == e.m_9236_()).toList());
	public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> server().m_6846_().m_11314_().stream().filter(p -> p.m_9236_() == e.m_9236_()).toList());
	private final Function<T, List<ServerPlayer>> targets;

	private PacketDistributor(Function<T, List<ServerPlayer>> targets) { this.targets = targets; }

	private static MinecraftServer server() { return ServerLifecycleHooks.getCurrentServer(); }

	public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> targets.apply(input.get())); }

	public PacketTarget noArg() { return new PacketTarget(() -> targets.apply(null)); }

	public static class PacketTarget {
		private final Supplier<List<ServerPlayer>> players;

		PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

		public List<ServerPlayer> players() { return players.get(); }
	}
}
