// Stand-in for Minecraft's SkinManager: reads a profile's "textures" property (base64 JSON as the session
// service signs it) and reports each texture with the location it is loaded under (skins/<hash>); no download.
package net.minecraft.client.resources;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.properties.Property;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
	public interface SkinTextureCallback {
		void onSkinTextureAvailable(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
	}

	/** registerSkins */
	public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
		for (Property property : profile.getProperties().get("textures")) {
			// Only the presence of a signature is checked; Minecraft's session service also
			// verifies that the signature is valid.
			if (requireSecure && !property.hasSignature())
				continue;
			JsonObject textures = JsonParser.parseString(new String(Base64.getDecoder().decode(property.getValue()), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("textures");
			for (MinecraftProfileTexture.Type type : MinecraftProfileTexture.Type.values()) {
				JsonObject one = textures == null ? null : textures.getAsJsonObject(type.name());
				if (one == null)
					continue;
				Map<String, String> metadata = new HashMap<>();
				if (one.has("metadata"))
					one.getAsJsonObject("metadata").entrySet().forEach(e -> metadata.put(e.getKey(), e.getValue().getAsString()));
				MinecraftProfileTexture texture = new MinecraftProfileTexture(one.get("url").getAsString(), metadata);
				// The callback runs at once on the calling thread and nothing is downloaded;
				// Minecraft loads the image in the background first.
				callback.onSkinTextureAvailable(type, new ResourceLocation("skins/" + texture.getHash()), texture);
			}
			return;
		}
	}
}
