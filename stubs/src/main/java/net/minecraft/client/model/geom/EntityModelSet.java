// Stand-in for Minecraft's EntityModelSet: the layer definitions by location (the player layers and
// those registered in EntityRenderersEvent.RegisterLayerDefinitions), baked on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

public class EntityModelSet {
	public static final ModelLayerLocation PLAYER = new ModelLayerLocation(new ResourceLocation("player"), "main"), PLAYER_SLIM = new ModelLayerLocation(new ResourceLocation("player_slim"), "main");
	private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();

	/**
	 * Only the two player layers exist until register adds more; Minecraft's EntityModelSet holds
	 * every vanilla layer once resources are loaded.
	 */
	public EntityModelSet() {
		layers.put(PLAYER, () -> LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
		layers.put(PLAYER_SLIM, () -> LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
	}

	public void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) { layers.put(location, definition); }

	public boolean has(ModelLayerLocation location) { return layers.containsKey(location); }

	/** bakeLayer */
	public ModelPart m_171103_(ModelLayerLocation location) {
		Supplier<LayerDefinition> def = layers.get(location);
		if (def == null)
			throw new IllegalArgumentException("No model for layer " + location);
		return def.get().m_171564_();
	}
}
