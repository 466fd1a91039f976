// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type (made from the
// providers registered in EntityRenderersEvent.RegisterRenderers) and of each player model, and the
// entry that renders an entity. Vanilla types get a plain renderer of their own.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
	private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
	private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
	private final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();
	private final ItemInHandRenderer itemInHand = new ItemInHandRenderer();

	public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		providers.put(type, provider);
		renderers.remove(type);
	}

	public ItemInHandRenderer m_234586_() { return itemInHand; } // getItemInHandRenderer

	private EntityRendererProvider.Context context() {
		Minecraft mc = Minecraft.m_91087_();
		return new EntityRendererProvider.Context(this, mc.m_91291_(), mc.m_91289_(), itemInHand, mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
	}

	/** getRenderer: players by their model name ("default" or "slim"), others by type; null when none is registered. */
	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
		if (entity instanceof AbstractClientPlayer p)
			return (EntityRenderer<? super T>) playerRenderers.computeIfAbsent(p.m_108564_(), model -> new PlayerRenderer(context(), model.equals("slim")));
		EntityRendererProvider<?> provider = providers.get(entity.m_6095_());
		ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
		if (provider == null && id != null && "minecraft".equals(id.m_135827_()))
			provider = entity instanceof LivingEntity ? VANILLA_MOB : VANILLA;
		EntityRendererProvider<?> chosen = provider;
		return chosen == null ? null : (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(), t -> chosen.m_174009_(context()));
	}

	private static ResourceLocation vanillaTexture(Entity e) { return new ResourceLocation("textures/entity/" + BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()).m_135815_() + ".png"); }

	/** Vanilla mobs: a humanoid-shaped model with the type's texture (the game has a renderer per type). */
	private static final EntityRendererProvider<LivingEntity> VANILLA_MOB = ctx -> new LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>>(ctx, new HumanoidModel<>(ctx.m_174023_(EntityModelSet.PLAYER)), 0.5F) {
		@Override public ResourceLocation m_5478_(LivingEntity e) { return vanillaTexture(e); }
	};
	/** Other vanilla entities: drawn without a model. */
	private static final EntityRendererProvider<Entity> VANILLA = ctx -> new EntityRenderer<>(ctx) {
		@Override public ResourceLocation m_5478_(Entity e) { return vanillaTexture(e); }
	};

	/** render(entity, x, y, z, yaw, partialTick, pose, buffers, light): the entity's renderer at that offset. */
	public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
		EntityRenderer<? super E> renderer = m_114382_(entity);
		if (renderer == null)
			throw new IllegalStateException("No renderer for " + entity.m_6095_().m_20675_());
		pose.m_85836_();
		pose.m_252880_((float) x, (float) y, (float) z);
		renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
		pose.m_85849_();
	}

	public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { m_114384_(entity, x, y, z, yaw, partialTick, pose, buffers, light); }
}
