// Stand-in host's client: one client, for the first player, with a ClientLevel whose entities the
// host keeps in step with the server's (as the game's entity packets would), and client ticks.
package standin;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class ClientSim {
	private ClientSim() {
	}

	/** Starts the client for this server player. */
	public static void connect(ServerPlayer player) {
		Wire.setClientPlayer(player.m_20148_());
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91074_.m_19879_() != player.m_19879_()) {
			mc.setLevel(null);
			mc.setPlayer(null);
		}
		sync();
	}

	public static void disconnect() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91080_ != null)
			mc.m_91152_(null);
		MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
		mc.setPlayer(null);
		mc.setLevel(null);
		Wire.setClientPlayer(null);
	}

	/** Brings the client's level and entities in line with the server's. */
	public static void sync() {
		net.minecraftforge.network.simple.SimpleChannel.deliverReplies();
		ServerPlayer self = Wire.serverPlayerOfClient();
		Minecraft mc = Minecraft.m_91087_();
		if (self == null)
			return;
		ServerLevel from = self.m_284548_();
		if (mc.f_91073_ == null || mc.f_91073_.m_46472_() != from.m_46472_()) {
			ClientLevel level = new ClientLevel(from.m_46472_(), from.layers());
			mc.setLevel(level);
			LocalPlayer local = mc.f_91074_ != null ? mc.f_91074_ : new LocalPlayer(level, self.m_36316_());
			local.m_20234_(self.m_19879_());
			level.putEntity(local);
			mc.setPlayer(local);
		}
		ClientLevel level = mc.f_91073_;
		level.setGameTime(from.m_46467_());
		Set<Integer> seen = new HashSet<>();
		for (Entity server : from.entityList()) {
			seen.add(server.m_19879_());
			Entity client = level.m_6815_(server.m_19879_());
			if (client == null && server == self)
				client = mc.f_91074_;
			if (client == null) {
				client = server instanceof ServerPlayer sp ? new RemotePlayer(level, sp.m_36316_()) : server.m_6095_().m_20615_(level);
				if (client == null)
					continue;
				client.m_20234_(server.m_19879_());
				client.m_20084_(server.m_20148_());
				level.putEntity(client);
			}
			client.m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
			client.m_20256_(server.m_20184_());
			client.m_20124_(server.m_20089_());
			client.m_6593_(server.m_7770_());
			if (server instanceof LivingEntity from2 && client instanceof LivingEntity to) { // effects, as the effect packets would
				// Effects are rebuilt on each sync from type, duration and amplifier only, so
				// ambient and visibility flags take the three-argument constructor's defaults
				// rather than what the game's effect packets carry.
				to.m_21219_();
				for (MobEffectInstance e : from2.m_21220_())
					to.m_7292_(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_()));
			}
		}
		for (Entity client : level.entityList())
			if (!seen.contains(client.m_19879_()))
				level.removeEntityQuietly(client);
	}

	/** One client tick: ClientTickEvent and the local player's PlayerTickEvent. */
	public static void tick() {
		Minecraft mc = Minecraft.m_91087_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (mc.f_91074_ != null) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, mc.f_91074_));
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, mc.f_91074_));
		}
		mc.f_91061_.m_107388_();
		if (mc.f_91080_ != null)
			mc.f_91080_.m_86600_(); // the open screen ticks too
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
