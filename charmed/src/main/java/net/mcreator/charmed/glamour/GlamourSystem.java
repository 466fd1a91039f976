/*
 * Server side of glamouring: checks whether a player may glamour and resolves a requested player
 * name to a profile with a skin texture. The copied UUID, name, texture value and signature are
 * stored in a CharmedGlamour tag in the player's persistent data. That tag feeds everything else:
 * state turns it into a SkinState, broadcast and login send it to clients, clone copies it to the
 * new entity, and the name-format handlers show the stored name. Clearing removes the tag and
 * tells every client to drop the skin. Logout tells clients to drop it but leaves the tag for the
 * next login.
 */
package net.mcreator.charmed.glamour;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.mcreator.charmed.piper.CharmedPowerValues;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.shapeshifting.ShapeshiftingSystem;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GlamourSystem {
  private static final String ROOT = "CharmedGlamour";
  private static final String SOURCE_ID = "SourceId";
  private static final String SOURCE_NAME = "SourceName";
  private static final String TEXTURE = "Texture";
  private static final String SIGNATURE = "Signature";

  private GlamourSystem() {}

  /**
   * Applies the same frozen and glamouring checks as apply before telling the client to open the
   * screen; a frozen player gets no message at all.
   */
  public static void open(ServerPlayer player) {
    if (MolecularSystem.isFrozen(player)) {
      return;
    }

    if (!CharmedPowerValues.glamouring(player)) {
      player.m_5661_(Component.m_237113_("You do not possess glamouring.").m_130940_(ChatFormatting.RED), true);
      return;
    }

    GlamourNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new GlamourNetwork.OpenScreen());
  }

  public static void apply(ServerPlayer player, String requestedName) {
    if (MolecularSystem.isFrozen(player)) {
      return;
    }

    if (!CharmedPowerValues.glamouring(player)) {
      player.m_5661_(Component.m_237113_("You do not possess glamouring.").m_130940_(ChatFormatting.RED), true);
      return;
    }

    String name = requestedName.trim();
    // After trimming, only 1 to 16 letters, digits or underscores pass: " Steve_1 " becomes
    // "Steve_1" and is accepted, while "a-b" or a 17-character name is rejected.
    if (!name.matches("[A-Za-z0-9_]{1,16}")) {
      player.m_5661_(Component.m_237113_("Enter a valid Minecraft player name.").m_130940_(ChatFormatting.RED), true);
      return;
    }

    // The name is first looked up through f_8924_; an empty result stops here, before any async
    // work starts.
    Optional<GameProfile> cached = player.f_8924_.m_129927_().m_10996_(name);
    if (cached.isEmpty()) {
      player.m_5661_(Component.m_237113_("Could not find Minecraft profile: " + name).m_130940_(ChatFormatting.RED), true);
      return;
    }

    // The profile lookup may ask the session service over the network, so it runs off the server
    // thread; its result is handled back on the server thread.
    CompletableFuture.supplyAsync(() -> player.f_8924_.m_129925_().fillProfileProperties(cached.get(), false), Util.m_183991_())
        .whenCompleteAsync((full, failure) -> {
          // Any exception from the profile lookup above ends in a single failure message, and nothing is
          // stored.
          try {
            // A lookup failure is rethrown so that the catch below reports it.
            if (failure != null)
              throw new IllegalStateException(failure);
            Collection<Property> textures = full.getProperties().get("textures");
            // Only the first textures property is used.
            Property texture = textures == null ? null : textures.stream().findFirst().orElse(null);
            if (texture == null || texture.getValue() == null || texture.getValue().isBlank()) {
              player.m_5661_(Component.m_237113_("That profile has no usable skin texture.").m_130940_(ChatFormatting.RED), true);
              return;
            }

            // The filled profile's id and name are used, falling back to the cached profile's id
            // and the typed name when they are null.
            UUID sourceId = full.getId() == null ? cached.get().getId() : full.getId();
            String sourceName = full.getName() == null ? name : full.getName();
            if (sourceId == null) {
              player.m_5661_(Component.m_237113_("Could not resolve that player's UUID.").m_130940_(ChatFormatting.RED), true);
              return;
            }

            // The placement, stamina and shapeshift steps run only after the profile checks pass,
            // so a bad name never costs stamina; spend returning false ends the attempt with no
            // further message here.
            if (!ShapeshiftingSystem.canReturn(player)) {
              player.m_5661_(Component.m_237113_("Move into an open space before taking human form."), true);
              return;
            }

            if (!StaminaSystem.spend(player, PowerProgression.Power.GLAMOURING)) {
              return;
            }

            // An active shapeshift is ended before the glamour is stored.
            if (player.getPersistentData().m_128469_("CharmedShapeshifting").m_128441_("active")) {
              ShapeshiftingSystem.clear(player);
            }

            CompoundTag state = new CompoundTag();
            state.m_128362_(SOURCE_ID, sourceId);
            state.m_128359_(SOURCE_NAME, sourceName);
            state.m_128359_(TEXTURE, texture.getValue());
            state.m_128359_(SIGNATURE, texture.getSignature() == null ? "" : texture.getSignature());
            // The whole tag is replaced, so a new glamour overwrites the previous one.
            player.getPersistentData().m_128365_(ROOT, state);
            player.refreshDisplayName();
            player.refreshTabListName();
            PowerProgression.successfulUse(player, PowerProgression.Power.GLAMOURING);
            // The state goes to every client so that all of them load the copied skin.
            broadcast(player, true);
            player.m_5661_(Component.m_237113_("Glamoured as " + sourceName + ".").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
          } catch (Exception ex) {
            player.m_5661_(Component.m_237113_("Could not load that player's skin.").m_130940_(ChatFormatting.RED), true);
          }
        }, player.f_8924_);
  }

  /**
   * Clearing is gated only on frozen: it does not check glamouring, and it sends an inactive state
   * even when no tag existed.
   */
  public static void clear(ServerPlayer player) {
    if (MolecularSystem.isFrozen(player)) {
      return;
    }

    player.getPersistentData().m_128473_(ROOT);
    player.refreshDisplayName();
    player.refreshTabListName();
    GlamourNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new GlamourNetwork.SkinState(player.m_20148_(), false, new UUID(0, 0), "", "", ""));
    player.m_5661_(Component.m_237113_("Glamour removed."), true);
  }

  /**
   * Returns null when the tag or either of its SourceId and Texture entries is missing, so callers
   * send nothing for players without a glamour.
   */
  private static GlamourNetwork.SkinState state(ServerPlayer player) {
    if (!player.getPersistentData().m_128441_(ROOT)) {
      return null;
    }
    CompoundTag tag = player.getPersistentData().m_128469_(ROOT);
    if (!tag.m_128403_(SOURCE_ID) || !tag.m_128441_(TEXTURE)) {
      return null;
    }
    return new GlamourNetwork.SkinState(player.m_20148_(), true, tag.m_128342_(SOURCE_ID), tag.m_128461_(SOURCE_NAME), tag.m_128461_(TEXTURE), tag.m_128461_(SIGNATURE));
  }

  private static void broadcast(ServerPlayer player, boolean all) {
    GlamourNetwork.SkinState state = state(player);
    if (state == null) {
      return;
    }
    if (all) {
      GlamourNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), state);
    } else {
      GlamourNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), state);
    }
  }

  @SubscribeEvent
  public static void login(PlayerEvent.PlayerLoggedInEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer joining)) {
      return;
    }
    joining.refreshDisplayName();
    joining.refreshTabListName();
    // The joiner first receives the state of each online glamoured player, then every client
    // receives the joiner's own state, so both sides agree after a login.
    for (ServerPlayer online : joining.f_8924_.m_6846_().m_11314_()) {
      GlamourNetwork.SkinState state = state(online);
      if (state != null) {
        GlamourNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> joining), state);
      }
    }
    GlamourNetwork.SkinState joiningState = state(joining);
    if (joiningState != null) {
      GlamourNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), joiningState);
    }
  }

  @SubscribeEvent
  public static void clone(PlayerEvent.Clone event) {
    // Copying the tag keeps the glamour on the new player entity created for a Clone event.
    if (event.getOriginal().getPersistentData().m_128441_(ROOT)) {
      event.getEntity().getPersistentData().m_128365_(ROOT, event.getOriginal().getPersistentData().m_128469_(ROOT).m_6426_());
    }
  }

  @SubscribeEvent
  public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
    if (event.getEntity() instanceof ServerPlayer player) {
      // Clients drop the skin and alias for the leaving player; the stored tag stays, and login
      // sends it again.
      GlamourNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new GlamourNetwork.SkinState(player.m_20148_(), false, new UUID(0, 0), "", "", ""));
    }
  }

  private static String alias(Player player) {
    // When m_5776_ is true, the name comes from the CharmedGlamourDisplayName copy kept by the
    // client tick. Otherwise it is the SourceName in the stored tag, which is empty when there is
    // no glamour.
    return player.m_9236_().m_5776_()
      ? player.getPersistentData().m_128461_("CharmedGlamourDisplayName")
      : player.getPersistentData().m_128469_(ROOT).m_128461_(SOURCE_NAME);
  }

  @SubscribeEvent
  public static void name(PlayerEvent.NameFormat event) {
    String alias = alias(event.getEntity());
    // An empty alias leaves the default name untouched.
    if (!alias.isEmpty()) {
      event.setDisplayname(Component.m_237113_(alias));
    }
  }

  @SubscribeEvent
  public static void tabName(PlayerEvent.TabListNameFormat event) {
    String alias = alias(event.getEntity());
    if (!alias.isEmpty()) {
      event.setDisplayName(Component.m_237113_(alias));
    }
  }

  @SubscribeEvent
  public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
    // Names are refreshed so the new entity shows the alias from the tag that clone copied.
    if (event.getEntity() instanceof ServerPlayer p) {
      p.refreshDisplayName();
      p.refreshTabListName();
    }
  }
}
