/*
 * Redraws players with a species-specific demon skin, on the client, while they have the
 * DEMON_FORM effect. For each living-entity render event, a player renderer first gets a
 * base-model pass with an empty texture, drawn by a fresh KleidersSkinRenderer. If the entity has
 * DEMON_FORM, its species is read from the player-variables capability and the model is drawn
 * again with the matching texture. On the Pre event the normal render is then cancelled, so only
 * these custom draws remain. The public execute(Entity) overload passes no event, so it draws
 * nothing.
 */
package net.mcreator.charmed.procedures;

import com.kleiders.kleidersplayerrenderer.KleidersIgnoreCancel;
import com.kleiders.kleidersplayerrenderer.KleidersSkinRenderer;

import javax.annotation.Nullable;

import net.mcreator.charmed.init.CharmedModMobEffects;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered only on the client distribution. It runs for every RenderLivingEvent, both Pre and
 * Post.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class DemonFormRendererProcedure {
	// Passes event.getEntity() as the entity argument, so inside execute the entity parameter and
	// origin are the same object.
	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public static void onEventTriggered(RenderLivingEvent event) {
		// This entry always supplies a RenderLivingEvent, so renderEvent below is non-null here.
		execute(event, event.getEntity());
	}

	// Because this overload supplies a null event, the guard in the private execute returns at
	// once, so calling it neither draws nor cancels anything.
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	// The entity argument drives only the DEMON_FORM and species checks. Every draw takes its
	// entity, pose stack, buffer source, packed light and partial tick from the event instead.
	private static void execute(@Nullable Event event, Entity entity) {
		// Without a render event there is nothing to draw into.
		if (entity == null || event == null)
			return;
		// The cast assumes the event is a RenderLivingEvent.
		RenderLivingEvent renderEvent = (RenderLivingEvent) event;
		// The dispatcher, the renderer context and every KleidersSkinRenderer built below all draw
		// on this one client instance and its managers.
		Minecraft minecraft = Minecraft.m_91087_();

		EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
		// A new renderer context is built from the client's current managers on every render event
		// for every living entity.
		EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(dispatcher, minecraft.m_91291_(), minecraft.m_91289_(), dispatcher.m_234586_(), minecraft.m_91098_(), minecraft.m_167973_(), minecraft.f_91062_);
		// origin is read only for the slim-model test. The draw calls fetch
		// renderEvent.getEntity() again, which here is the same entity.
		final Entity origin = renderEvent.getEntity();
		// Only PlayerRenderer instances without KleidersIgnoreCancel take this path. The same
		// exclusion guards every species branch below.
		if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
			// Since both Pre and Post arrive, a player without the effect gets this empty pass
			// twice per frame, once before and once after the normal render, which is not
			// cancelled for them.
			ResourceLocation EmptyModelTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/empty.png");
			// The slim flag is true only for an AbstractClientPlayer whose m_108564_ equals
			// "slim". The demon-skin renderers below always pass false.
			KleidersSkinRenderer emptyRenderer = new KleidersSkinRenderer(ctx, origin instanceof AbstractClientPlayer abstractClientPlayer && abstractClientPlayer.m_108564_().equals("slim"), EmptyModelTexture);
			// Layers are cleared before drawing, so only the base model is drawn with the empty
			// texture. This pass runs for every matching player render, whether or not demon form
			// is active.
			emptyRenderer.clearLayers();
			// The yaw from m_146908_ and the partial tick, pose stack, buffers and light all come
			// from the current event. The extra draw therefore uses the same pose and buffers as
			// the normal render.
			emptyRenderer.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
		}
		// The skin is keyed on the DEMON_FORM effect, not the demonform flag. Species 1 to 7 map
		// to testdemonskin, then _1 through _6. Species 8, which the keybind also toggles, has no
		// branch and draws normally.
		if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(CharmedModMobEffects.DEMON_FORM.get())) {
			// The capability is fetched again for every else-if test. For example, species 3 fails
			// the ==1 and ==2 tests and reaches its branch on the third fetch. An entity without
			// the capability is tested against a new default PlayerVariables instead.
			if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 1) {
				if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					ResourceLocation KleidersCustomModelTypeTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/default.png");
					// default.png stays in use whenever m_135820_ returns null for the charmed
					// path.
					if (ResourceLocation.m_135820_("charmed:textures/entities/testdemonskin.png") != null)
						KleidersCustomModelTypeTexture = new ResourceLocation("charmed:textures/entities/testdemonskin.png");
					// Unlike the empty pass, clearLayers is not called on this renderer, so
					// whatever layers it holds are drawn with the demon texture.
					KleidersSkinRenderer bypass = new KleidersSkinRenderer(ctx, false, KleidersCustomModelTypeTexture);
					// On a Pre event this draw happens before the cancel below, so the custom skin
					// still reaches the buffers even though the normal render is stopped.
					bypass.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
				}
				// Cancelling only takes effect on the Pre event, and only after the custom skin
				// has been drawn. A Post event reaches this check but cannot be cancelled, so it
				// passes through unchanged.
				if (renderEvent.getRenderer() instanceof LivingEntityRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					// The enclosing test accepts any LivingEntityRenderer, not only
					// PlayerRenderer. For a non-player renderer the Pre render is cancelled and
					// nothing in this method draws a replacement.
					if (event instanceof RenderLivingEvent.Pre _cancellable) {
						_cancellable.setCanceled(true);
					}
				}
			} else if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 2) {
				// From here on, each branch differs from species 1 only in its texture suffix. A
				// change to the draw or cancel steps has to be made in all seven branches to keep
				// them alike.
				if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					ResourceLocation KleidersCustomModelTypeTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/default.png");
					// The path tested by m_135820_ and the path used to build the ResourceLocation
					// must stay identical. Otherwise the check would test one file while the draw
					// uses another.
					if (ResourceLocation.m_135820_("charmed:textures/entities/testdemonskin_1.png") != null)
						KleidersCustomModelTypeTexture = new ResourceLocation("charmed:textures/entities/testdemonskin_1.png");
					KleidersSkinRenderer bypass = new KleidersSkinRenderer(ctx, false, KleidersCustomModelTypeTexture);
					bypass.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
				}
				// Skin drawing and cancelling sit inside each species branch. With DEMON_FORM but
				// a species outside 1 to 7, neither runs, though the empty pass above has already
				// drawn.
				if (renderEvent.getRenderer() instanceof LivingEntityRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					if (event instanceof RenderLivingEvent.Pre _cancellable) {
						_cancellable.setCanceled(true);
					}
				}
			} else if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 3) {
				// Species 3 draws testdemonskin_2. The fallback to default.png follows the same
				// check as the first branch.
				if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					ResourceLocation KleidersCustomModelTypeTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/default.png");
					if (ResourceLocation.m_135820_("charmed:textures/entities/testdemonskin_2.png") != null)
						KleidersCustomModelTypeTexture = new ResourceLocation("charmed:textures/entities/testdemonskin_2.png");
					KleidersSkinRenderer bypass = new KleidersSkinRenderer(ctx, false, KleidersCustomModelTypeTexture);
					bypass.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
				}
				if (renderEvent.getRenderer() instanceof LivingEntityRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					if (event instanceof RenderLivingEvent.Pre _cancellable) {
						_cancellable.setCanceled(true);
					}
				}
			} else if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 4) {
				// Species 4 draws testdemonskin_3.
				if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					ResourceLocation KleidersCustomModelTypeTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/default.png");
					if (ResourceLocation.m_135820_("charmed:textures/entities/testdemonskin_3.png") != null)
						KleidersCustomModelTypeTexture = new ResourceLocation("charmed:textures/entities/testdemonskin_3.png");
					KleidersSkinRenderer bypass = new KleidersSkinRenderer(ctx, false, KleidersCustomModelTypeTexture);
					// As in every branch, the cast to AbstractClientPlayer is reached only after
					// the PlayerRenderer test on the enclosing line has passed.
					bypass.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
				}
				if (renderEvent.getRenderer() instanceof LivingEntityRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					if (event instanceof RenderLivingEvent.Pre _cancellable) {
						_cancellable.setCanceled(true);
					}
				}
			} else if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 5) {
				// Species 5 draws testdemonskin_4.
				if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					ResourceLocation KleidersCustomModelTypeTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/default.png");
					if (ResourceLocation.m_135820_("charmed:textures/entities/testdemonskin_4.png") != null)
						KleidersCustomModelTypeTexture = new ResourceLocation("charmed:textures/entities/testdemonskin_4.png");
					// A new renderer is built on every matching event from that event's ctx. No
					// renderer instance is kept between frames.
					KleidersSkinRenderer bypass = new KleidersSkinRenderer(ctx, false, KleidersCustomModelTypeTexture);
					bypass.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
				}
				if (renderEvent.getRenderer() instanceof LivingEntityRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					if (event instanceof RenderLivingEvent.Pre _cancellable) {
						_cancellable.setCanceled(true);
					}
				}
			} else if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 6) {
				// Species 6 draws testdemonskin_5.
				if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					ResourceLocation KleidersCustomModelTypeTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/default.png");
					if (ResourceLocation.m_135820_("charmed:textures/entities/testdemonskin_5.png") != null)
						KleidersCustomModelTypeTexture = new ResourceLocation("charmed:textures/entities/testdemonskin_5.png");
					KleidersSkinRenderer bypass = new KleidersSkinRenderer(ctx, false, KleidersCustomModelTypeTexture);
					bypass.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
				}
				// The cancel is applied only when the event is a RenderLivingEvent.Pre. The
				// KleidersIgnoreCancel exclusion keeps the Kleiders renderers' own render events
				// from being cancelled here.
				if (renderEvent.getRenderer() instanceof LivingEntityRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					if (event instanceof RenderLivingEvent.Pre _cancellable) {
						_cancellable.setCanceled(true);
					}
				}
			} else if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 7) {
				// Species 7 draws testdemonskin_6, the last suffix with a branch.
				if (renderEvent.getRenderer() instanceof PlayerRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					ResourceLocation KleidersCustomModelTypeTexture = new ResourceLocation("kleiders_custom_renderer:textures/entities/default.png");
					if (ResourceLocation.m_135820_("charmed:textures/entities/testdemonskin_6.png") != null)
						KleidersCustomModelTypeTexture = new ResourceLocation("charmed:textures/entities/testdemonskin_6.png");
					KleidersSkinRenderer bypass = new KleidersSkinRenderer(ctx, false, KleidersCustomModelTypeTexture);
					bypass.m_7392_((AbstractClientPlayer) renderEvent.getEntity(), renderEvent.getEntity().m_146908_(), renderEvent.getPartialTick(), renderEvent.getPoseStack(), renderEvent.getMultiBufferSource(), renderEvent.getPackedLight());
				}
				if (renderEvent.getRenderer() instanceof LivingEntityRenderer && !(renderEvent.getRenderer() instanceof KleidersIgnoreCancel)) {
					// Forge's LivingEntityRenderer returns right after a cancelled Pre and does
					// not post the matching Post. So for a cancelled demon-form player, the
					// Post-time empty pass does not happen on that frame.
					if (event instanceof RenderLivingEvent.Pre _cancellable) {
						_cancellable.setCanceled(true);
					}
				}
			}
		}
	}
}
