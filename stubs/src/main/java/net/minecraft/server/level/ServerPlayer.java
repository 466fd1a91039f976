// Stand-in for Minecraft's ServerPlayer: the server's side of a logged-in player. Messages go to the
// host's output; dying leaves the player dead until the player list respawns it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.Out;

public class ServerPlayer extends Player {
	/** server */
	public final MinecraftServer f_8924_, server;
	/** connection */
	public ServerGamePacketListenerImpl f_8906_, connection;
	/** gameMode */
	public final ServerPlayerGameMode f_8941_, gameMode;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.f_8924_ = this.server = server;
		// Minecraft sets the connection later, when the player list places the player, but here
		// every player has one from construction.
		this.f_8906_ = this.connection = new ServerGamePacketListenerImpl(this);
		this.f_8941_ = this.gameMode = new ServerPlayerGameMode();
	}

	public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel

	public ServerLevel serverLevel() { return m_284548_(); }

	@Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }

	@Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }

	/**
	 * Forge's ServerPlayer first posts PlayerChangeGameModeEvent, which can cancel or change the
	 * mode, and Minecraft then updates abilities and tells the clients. Here only the mode object
	 * changes.
	 */
	public boolean m_143403_(GameType type) { return f_8941_.m_143473_(type); } // setGameMode

	@Override public boolean m_20310_(int level) { return server.getProfilePermissions(m_36316_()) >= level; }

	/** createCommandSourceStack */
	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(server, this, m_20182_(), m_284548_(), server.getProfilePermissions(m_36316_()), m_7755_().getString(), m_5446_());
	}

	public CommandSourceStack createCommandSourceStack() { return m_20203_(); }

	private String who() { return m_36316_().getName(); }

	@Override public void m_5661_(Component message, boolean actionBar) { Out.line(who() + " | " + (actionBar ? "action bar" : "chat") + ": " + styled(message)); }

	@Override public void m_213846_(Component message) { m_5661_(message, false); }

	public void m_240418_(Component message, boolean overlay) { m_5661_(message, overlay); } // sendSystemMessage(message, overlay)

	/** playNotifySound: a sound only this player hears. */
	public void playNotifySound(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) { Out.line(String.format(java.util.Locale.ROOT, "%s | sound %s (%s, volume %.2f, pitch %.2f)", who(), sound.m_11660_(), source.name().toLowerCase(java.util.Locale.ROOT), volume, pitch)); }

	public static String styled(Component message) {
		if (message instanceof MutableComponent m && !m.formats().isEmpty()) {
			StringBuilder out = new StringBuilder();
			for (ChatFormatting f : m.formats())
				out.append('<').append(f.name().toLowerCase(java.util.Locale.ROOT)).append('>');
			return out + message.getString();
		}
		return message.getString();
	}

	private Component tabListDisplayName;

	/** Forge: the tab-list name, asked anew from TabListNameFormat. */
	public void refreshTabListName() {
		var event = new PlayerEvent.TabListNameFormat(this);
		MinecraftForge.EVENT_BUS.post(event);
		// Only the name is stored here, whereas Forge's version also sends a changed name to every
		// player's tab list.
		tabListDisplayName = event.getDisplayName();
	}

	public Component getTabListDisplayName() { return tabListDisplayName; } // null shows the display name

	/** teleportTo(level, x, y, z, yaw, pitch): another level fires PlayerChangedDimensionEvent. */
	public void m_8999_(ServerLevel target, double x, double y, double z, float yaw, float pitch) {
		if (target != m_9236_()) {
			changeDimension(target, null);
		}
		m_7678_(x, y, z, yaw, pitch);
	}

	public void teleportTo(ServerLevel target, double x, double y, double z, float yaw, float pitch) { m_8999_(target, x, y, z, yaw, pitch); }

	@Override
	public Entity changeDimension(ServerLevel target, ITeleporter teleporter) {
		ResourceKey<Level> from = m_9236_().m_46472_();
		super.changeDimension(target, teleporter);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, target.m_46472_()));
		return this;
	}

	@Override
	protected void onDied(DamageSource source) {
		Out.line(who() + " died (" + source.m_19385_() + ")");
		server.m_6846_().markDead(this);
	}

	@Override public String toString() { return "ServerPlayer['" + who() + "'/" + m_19879_() + "]"; }
}
