/*
 * Client side of shapeshifting: keeps the latest server State for each player UUID, plus a cached
 * living entity per player that is drawn in place of that player. receive stores or drops a state
 * and applies its body traits; each client tick also reapplies traits to any loaded player whose
 * persistent data differs, which covers players that load after their state arrived. The tick
 * copies walk animation and tick count onto the cached models, and the render hook draws the model
 * with the player's position and rotations instead of the player. A key press requests the form
 * list, which FormsScreen shows five to a page, sending apply or clear requests.
 */
package net.mcreator.charmed.shapeshifting;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.charmed.CharmedMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public final class ShapeshiftingClient {
	private static final KeyMapping OPEN = new KeyMapping("key.charmed.shapeshifting", InputConstants.Type.KEYSYM, 77, "key.categories.charmed");
	/**
	 * A state with an empty id keeps its body traits but disables model rendering.
	 */
	private static final Map<UUID, ShapeshiftingNetwork.State> STATES = new HashMap<>();
	/**
	 * Cached render models; dropped on each new state so the next frame builds the new form.
	 */
	private static final Map<UUID, LivingEntity> MODELS = new HashMap<>();

	public static void receive(ShapeshiftingNetwork.State state) {
		MODELS.remove(state.player());
		// The server sends an empty id to return a player to their own shape.
		if (state.id().isEmpty())
			STATES.remove(state.player());
		else
			STATES.put(state.player(), state);
		ClientLevel level = Minecraft.getInstance().level;
		if (level != null) {
			Player player = level.getPlayerByUUID(state.player());
			if (player != null)
				ShapeshiftingBody.set(player, state.appearance() == null ? new CompoundTag() : state.appearance().getCompound(ShapeshiftingBody.KEY));
		}
	}

	public static void open(List<String> forms) {
		if (Minecraft.getInstance().player != null)
			Minecraft.getInstance().setScreen(new FormsScreen(forms));
	}

	@Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class Registration {
		@SubscribeEvent
		public static void keys(RegisterKeyMappingsEvent event) {
			event.register(OPEN);
		}
	}

	@Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT)
	public static class Events {
		@SubscribeEvent
		public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
			// Clears both maps so states from one server do not carry over to the next.
			STATES.clear();
			MODELS.clear();
		}

		@SubscribeEvent
		public static void tick(TickEvent.ClientTickEvent event) {
			if (event.phase != TickEvent.Phase.END)
				return;
			Minecraft mc = Minecraft.getInstance();
			if (mc.level == null || mc.player == null)
				return;
			// Key presses are drained only while no screen is open; each press sends action 0 with
			// an empty id to ask for the menu.
			if (mc.screen == null)
				while (OPEN.consumeClick())
					ShapeshiftingNetwork.request(0, "");
			for (AbstractClientPlayer player : mc.level.players()) {
				ShapeshiftingNetwork.State state = STATES.get(player.getUUID());
				CompoundTag traits = state == null || state.appearance() == null ? new CompoundTag() : state.appearance().getCompound(ShapeshiftingBody.KEY);
				// set is called only on a difference, which avoids refreshing dimensions every
				// tick.
				if (!player.getPersistentData().getCompound(ShapeshiftingBody.KEY).equals(traits))
					ShapeshiftingBody.set(player, traits);
			}
			// The cached models are not ticked by the level, so their animation state is copied
			// from the player here.
			MODELS.forEach((id, model) -> {
				Player player = mc.level.getPlayerByUUID(id);
				if (player != null) {
					model.walkAnimation.update(player.walkAnimation.speed(), 1.0F);
					model.tickCount = player.tickCount;
				}
			});
		}

		@SubscribeEvent
		public static void hand(RenderHandEvent event) {
			LocalPlayer player = Minecraft.getInstance().player;
			if (player != null && STATES.containsKey(player.getUUID()))
				event.setCanceled(true);
		}

		@SubscribeEvent
		public static void render(RenderPlayerEvent.Pre event) {
			Player player = event.getEntity();
			ShapeshiftingNetwork.State state = STATES.get(player.getUUID());
			// An empty id is a form that could not be drawn (below).
			if (state == null || state.id().isEmpty() || player.isSpectator())
				return;
			try {
				LivingEntity model = MODELS.get(player.getUUID());
				// Rebuilds the model after a level change, since it was created in the player's
				// previous level.
				if (model == null || model.level() != player.level()) {
					EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.tryParse(state.id()));
					Entity created = type == null ? null : type.create(player.level());
					// An unknown or non-living type keeps the state's body traits, which the server
					// keeps too, but the player renders normally from then on.
					if (!(created instanceof LivingEntity living)) {
						STATES.put(player.getUUID(), new ShapeshiftingNetwork.State(state.player(), "", state.appearance()));
						return;
					}
					model = living;
					if (state.appearance() != null)
						model.load(state.appearance().copy());
					// Resets health and the death and hurt timers so loaded data does not draw the
					// model dying or flashing red.
					model.setHealth(model.getMaxHealth());
					model.deathTime = 0;
					model.hurtTime = 0;
					MODELS.put(player.getUUID(), model);
				}
				// Both current and previous position and rotations are copied so that partial-tick
				// interpolation follows the player's motion.
				model.setPos(player.getX(), player.getY(), player.getZ());
				model.xo = player.xo;
				model.yo = player.yo;
				model.zo = player.zo;
				model.setYRot(player.getYRot());
				model.yRotO = player.yRotO;
				model.setXRot(player.getXRot());
				model.xRotO = player.xRotO;
				model.yBodyRot = player.yBodyRot;
				model.yBodyRotO = player.yBodyRotO;
				model.yHeadRot = player.yHeadRot;
				model.yHeadRotO = player.yHeadRotO;
				model.setOnGround(player.onGround());
				model.setDeltaMovement(player.getDeltaMovement());
				model.setInvisible(player.isInvisible());
				model.setCustomName(null);
				model.setCustomNameVisible(false);
				model.tickCount = player.tickCount;
				model.hurtTime = player.hurtTime;
				// finally pops the pose even when rendering throws, before the catch below runs.
				event.getPoseStack().pushPose();
				try {
					// Offsets are zero because the player renderer has already positioned the pose
					// stack at the player.
					Minecraft.getInstance().getEntityRenderDispatcher().render(model, 0, 0, 0, player.getYRot(), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
				} finally {
					event.getPoseStack().popPose();
				}
				// Cancelling stops the normal player model being drawn as well.
				event.setCanceled(true);
			} catch (Exception ex) {
				// Any failure downgrades the state to an empty id so the form is not retried every
				// frame; only the local player gets the on-screen message.
				STATES.put(player.getUUID(), new ShapeshiftingNetwork.State(state.player(), "", state.appearance()));
				MODELS.remove(player.getUUID());
				CharmedMod.LOGGER.warn("Could not render shapeshift form {}: {}", state.id(), ex.toString());
				if (player == Minecraft.getInstance().player)
					player.displayClientMessage(Component.literal("This creature's renderer could not display its form."), true);
			}
		}
	}

	/**
	 * Menu showing a sorted copy of the form ids; page selects which group of five is shown.
	 */
	private static final class FormsScreen extends Screen {
		private final List<String> forms;
		private int page;

		FormsScreen(List<String> forms) {
			super(Component.literal("Shapeshifting"));
			this.forms = new ArrayList<>(forms);
			Collections.sort(this.forms);
		}

		@Override
		protected void init() {
			// Width is capped at 300 with 12-pixel margins; a screen 200 wide gives w 176 and x
			// 12.
			int w = Math.min(300, width - 24);
			int x = (width - w) / 2;
			int y = height / 2 - 72;
			// Page p shows indices 5p to 5p+4; for example, with 12 forms, page 2 shows only
			// indices 10 and 11.
			for (int i = page * 5; i < Math.min(forms.size(), page * 5 + 5); i++) {
				String id = forms.get(i);
				EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.tryParse(id));
				// Ids that are not in the registry are shown as the raw string.
				Component label = type == null ? Component.literal(id) : type.getDescription();
				addRenderableWidget(Button.builder(label, b -> {
					ShapeshiftingNetwork.request(1, id);
					onClose();
				}).bounds(x, y, w, 20).build());
				y += 23;
			}
			addRenderableWidget(Button.builder(Component.literal("Previous"), b -> {
				page--;
				// rebuildWidgets runs init again with the new page.
				rebuildWidgets();
			}).bounds(x, height / 2 + 49, 80, 20).build()).active = page > 0;
			addRenderableWidget(Button.builder(Component.literal("Next"), b -> {
				page++;
				rebuildWidgets();
			}).bounds(x + w - 80, height / 2 + 49, 80, 20).build()).active = (page + 1) * 5 < forms.size();
			addRenderableWidget(Button.builder(Component.literal("Return to yourself"), b -> {
				ShapeshiftingNetwork.request(2, "");
				onClose();
			}).bounds(x, height / 2 + 74, w, 20).build());
		}

		@Override
		public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			renderBackground(graphics);
			graphics.drawCenteredString(font, "SHAPESHIFTING", width / 2, height / 2 - 98, 0xD6B0F1);
			if (forms.isEmpty())
				graphics.drawCenteredString(font, "Kill a creature to unlock its form.", width / 2, height / 2 - 35, 0xFFFFFF);
			super.render(graphics, mouseX, mouseY, partialTick);
		}

		@Override
		public boolean isPauseScreen() {
			// Keeps a singleplayer world running while the menu is open.
			return false;
		}
	}
}
