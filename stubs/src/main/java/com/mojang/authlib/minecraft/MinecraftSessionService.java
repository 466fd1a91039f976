// Stand-in for authlib's MinecraftSessionService. Mojang's session servers are not rebuilt: this one
// fills a profile's properties from the profiles of the players this server has seen.
package com.mojang.authlib.minecraft;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class MinecraftSessionService {
	private final Map<UUID, GameProfile> known = new ConcurrentHashMap<>();

	public void remember(GameProfile profile) { known.put(profile.getId(), profile); }

	public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
		GameProfile source = known.get(profile.getId());
		if (source == null)
			return profile;
		GameProfile filled = new GameProfile(source.getId(), source.getName());
		for (Property p : source.getProperties().get("textures"))
			filled.getProperties().put("textures", p);
		return filled;
	}
}
