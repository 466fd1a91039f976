// Stand-in for Minecraft's ModelLayerLocation: a model id and layer name ("charmed:modelball#main").
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
	@Override public String toString() { return model + "#" + layer; }
}
