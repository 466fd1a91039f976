/*
 * Client side of glamouring: a key press asks the server for permission, the server's reply opens
 * a name-entry screen, and the entered name goes back to the server as an apply or clear request.
 * Skin states pushed by the server are kept in three maps keyed by player UUID: PENDING holds the
 * latest state received, ALIASES the copied name, and OVERRIDES the loaded skin texture and model
 * that overrideFor hands to callers. Every client tick copies each player's alias into their
 * persistent data and refreshes their display name. Logging out empties all three maps, so no
 * state carries over to the next server.
 */
package net.mcreator.charmed.glamour;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

public final class GlamourClient {
  /**
   * Texture location of a loaded skin plus its model name, which is the texture's model metadata,
   * or "default" when that is missing or blank.
   */
  public record GlamourSkin(ResourceLocation texture, String model) {}

  private static final KeyMapping OPEN = new KeyMapping(
    "key.charmed.glamouring",
    InputConstants.Type.KEYSYM,
    GLFW.GLFW_KEY_G,
    "key.categories.charmed"
  );

  private static final Map<UUID, GlamourSkin> OVERRIDES = new HashMap<>();
  private static final Map<UUID, String> ALIASES = new HashMap<>();
  /**
   * Latest state per player, kept even for inactive states, so a skin load that finishes after a
   * newer state arrived can tell it is stale.
   */
  private static final Map<UUID, GlamourNetwork.SkinState> PENDING = new HashMap<>();

  private GlamourClient() {}

  @Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
  public static final class Registration {
    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event) {
      event.register(OPEN);
    }
  }

  @Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
  public static final class Events {
    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
      OVERRIDES.clear();
      ALIASES.clear();
      PENDING.clear();
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
      if (event.phase != TickEvent.Phase.END) {
        return;
      }

      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91074_ == null || mc.f_91073_ == null) {
        return;
      }

      for (AbstractClientPlayer player : mc.f_91073_.m_6907_()) {
        // Players with no alias get the empty string, which overwrites any name written for them
        // earlier.
        String alias = ALIASES.getOrDefault(player.m_20148_(), "");
        // The name is written and refreshed only when the stored copy differs, so an unchanged
        // player costs one string comparison per tick.
        if (!alias.equals(player.getPersistentData().m_128461_("CharmedGlamourDisplayName"))) {
          player.getPersistentData().m_128359_("CharmedGlamourDisplayName", alias);
          player.refreshDisplayName();
        }
      }

      // Key presses only send requests while f_91080_ is null; the alias sync above runs either
      // way.
      if (mc.f_91080_ != null) {
        return;
      }

      // Each queued press sends one OpenRequest; the screen opens only when the server answers
      // with OpenScreen.
      while (OPEN.m_90859_()) {
        GlamourNetwork.CHANNEL.sendToServer(new GlamourNetwork.OpenRequest());
      }
    }
  }

  static void open() {
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91074_ != null) {
      mc.m_91152_(new GlamourScreen());
    }
  }

  public static GlamourSkin overrideFor(UUID player) {
    return OVERRIDES.get(player);
  }

  /**
   * The state is recorded in PENDING before anything else. An inactive state drops the override
   * and alias at once. An active state stores the alias immediately but the override only after
   * the skin texture loads.
   */
  static void receive(GlamourNetwork.SkinState state) {
    PENDING.put(state.playerId(), state);
    if (!state.active()) {
      OVERRIDES.remove(state.playerId());
      ALIASES.remove(state.playerId());
      return;
    }

    ALIASES.put(state.playerId(), state.sourceName());
    GameProfile profile = new GameProfile(state.sourceId(), state.sourceName());
    // A blank signature becomes null, so the property carries no signature.
    String signature = state.textureSignature().isBlank() ? null : state.textureSignature();
    profile.getProperties().put("textures", new Property("textures", state.textureValue(), signature));
    Minecraft mc = Minecraft.m_91087_();
    // The callback may run once per texture type; only the skin result is used.
    mc.m_91109_().m_118817_(profile, (type, location, info) -> {
      if (type != MinecraftProfileTexture.Type.SKIN) {
        return;
      }

      String model = info.getMetadata("model");
      String characterModel = model == null || model.isBlank() ? "default" : model;
      // The map write is handed to mc.execute and compared by identity: if receive ran for this
      // player with state A and then state B, A's callback finds B in PENDING and stores nothing.
      mc.execute(() -> {
        // Skip if a newer state for this player arrived while the skin was loading
        if (PENDING.get(state.playerId()) == state) {
          OVERRIDES.put(state.playerId(), new GlamourSkin(location, characterModel));
        }
      });
    }, false);
  }

  private static final class GlamourScreen extends Screen {
    private EditBox name;

    private GlamourScreen() {
      super(Component.m_237113_("Glamouring"));
    }

    @Override
    protected void m_7856_() {
      int cx = this.f_96543_ / 2;
      int cy = this.f_96544_ / 2;
      this.name = new EditBox(this.f_96547_, cx - 100, cy - 22, 200, 20, Component.m_237113_("Player name"));
      // 16 matches both the server's name pattern and the ApplyRequest string limit.
      this.name.m_94199_(16);
      this.name.m_257771_(Component.m_237113_("Minecraft player name"));
      this.m_142416_(this.name);
      this.m_264313_(this.name);

      this.m_142416_(Button.m_253074_(Component.m_237113_("Apply"), b -> this.apply())
        .m_252987_(cx - 100, cy + 8, 96, 20)
        .m_253136_());
      this.m_142416_(Button.m_253074_(Component.m_237113_("Clear"), b -> {
        // An empty name is the clear signal: the server treats a blank ApplyRequest as a clear.
        GlamourNetwork.CHANNEL.sendToServer(new GlamourNetwork.ApplyRequest(""));
          this.m_7379_();
        })
        .m_252987_(cx + 4, cy + 8, 96, 20)
        .m_253136_());
    }

    private void apply() {
      // Blank input sends nothing and leaves the screen open.
      String value = this.name.m_94155_().trim();
      if (value.isEmpty()) {
        return;
      }
      GlamourNetwork.CHANNEL.sendToServer(new GlamourNetwork.ApplyRequest(value));
      this.m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
      // Enter is consumed even when apply returns early on empty input.
      if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
        this.apply();
        return true;
      }
      return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
      return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
      this.m_280273_(graphics);
      graphics.m_280137_(this.f_96547_, "GLAMOURING", this.f_96543_ / 2, this.f_96544_ / 2 - 58, 0xFFFFFF);
      graphics.m_280137_(this.f_96547_, "Copy another player's skin and display name", this.f_96543_ / 2, this.f_96544_ / 2 - 43, 0xB8B8B8);
      super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
  }
}
