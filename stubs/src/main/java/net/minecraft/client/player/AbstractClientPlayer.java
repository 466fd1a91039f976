// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it, with the skin and model its
// player info gives (both getters are mixin targets).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
	public final ClientLevel f_108545_, clientLevel;

	protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
		this.f_108545_ = this.clientLevel = level;
	}

	/** The skin texture (a mixin target): what the player's info gives. */
	public ResourceLocation getSkinTextureLocation() { return new PlayerInfo(m_36316_()).m_105337_(); }

	public ResourceLocation m_108560_() { return getSkinTextureLocation(); } // getSkinTextureLocation

	public String getModelName() { return new PlayerInfo(m_36316_()).modelName(); } // "default" or "slim" (a mixin target).

	public String m_108564_() { return getModelName(); } // getModelName
}
