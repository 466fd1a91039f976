// Stand-in for authlib's MinecraftProfileTexture: one texture of a profile (its url and metadata such as "model").
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
	public enum Type {
		SKIN, CAPE, ELYTRA
	}

	private final String url;
	private final Map<String, String> metadata;

	public MinecraftProfileTexture(String url, Map<String, String> metadata) {
		this.url = url;
		this.metadata = metadata == null ? Map.of() : metadata;
	}

	public String getUrl() { return url; }

	public String getMetadata(String key) { return metadata.get(key); }

	/** The file name of the url: the texture's hash. */
	public String getHash() { return url.substring(url.lastIndexOf('/') + 1); }
}
