// Stand-in for Minecraft's PlayerInfo: the client's tab-list entry for a player (profile and skin).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
	private final GameProfile profile;

	public PlayerInfo(GameProfile profile) { this.profile = profile; }

	public GameProfile m_105312_() { return profile; } // getProfile

	/** The profile's skin as the skin manager loads it: { location, texture }, nulls without one. */
	private Object[] skin() {
		Object[] skin = new Object[2];
		Minecraft.m_91087_().m_91109_().m_118817_(profile, (type, location, texture) -> {
			if (type == MinecraftProfileTexture.Type.SKIN) {
				skin[0] = location;
				skin[1] = texture;
			}
		}, true);
		return skin;
	}

	/** getSkinLocation: the profile's skin, else the default skin chosen by the profile id's hash. */
	public ResourceLocation m_105337_() {
		ResourceLocation at = (ResourceLocation) skin()[0];
		return at != null ? at : new ResourceLocation("minecraft", (profile.getId().hashCode() & 1) == 0 ? "textures/entity/player/wide/steve.png" : "textures/entity/player/slim/alex.png");
	}

	/** getModelName: "default" or "slim", from the skin's model metadata (default when it has none), else by the id's hash. */
	public String modelName() {
		MinecraftProfileTexture texture = (MinecraftProfileTexture) skin()[1];
		String model = texture == null ? null : texture.getMetadata("model");
		return texture != null ? model == null || model.isBlank() ? "default" : model : (profile.getId().hashCode() & 1) == 0 ? "default" : "slim";
	}
}
