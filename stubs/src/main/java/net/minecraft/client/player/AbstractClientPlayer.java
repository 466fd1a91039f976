// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it. The skin and model
// getters are mixin targets.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
	public final ClientLevel f_108545_, clientLevel;

	protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
		this.f_108545_ = this.clientLevel = level;
	}

	/** The skin texture: the default skins by the profile id's hash (a mixin target). */
	public ResourceLocation getSkinTextureLocation() {
		return new ResourceLocation("minecraft", (m_20148_().hashCode() & 1) == 0 ? "textures/entity/player/wide/steve.png" : "textures/entity/player/slim/alex.png");
	}

	public ResourceLocation m_108560_() { return getSkinTextureLocation(); } // getSkinTextureLocation

	public String getModelName() { return (m_20148_().hashCode() & 1) == 0 ? "default" : "slim"; } // "default" or "slim" (a mixin target).

	public String m_108564_() { return getModelName(); } // getModelName
}
