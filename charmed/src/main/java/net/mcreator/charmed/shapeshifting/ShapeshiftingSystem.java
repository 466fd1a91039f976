/*
 * Lets a player with the shapeshifting power learn the body and look of non-player living entities
 * they kill, then take those forms. Learned forms and the active form id are kept in a compound
 * under ROOT in the player's persistent data. apply checks room, a 40-tick cooldown and stamina,
 * then sets the body through ShapeshiftingBody and broadcasts the look through
 * ShapeshiftingNetwork. Event handlers restore the body after login, respawn and dimension change,
 * and carry the data across player clones. They also send form state to clients that start
 * tracking a player, and drop the form once the power is lost.
 */
package net.mcreator.charmed.shapeshifting;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.glamour.GlamourSystem;
import net.mcreator.charmed.piper.CharmedPowerValues;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "charmed")
public final class ShapeshiftingSystem {
	/**
	 * Key of the compound that holds "forms" (entity id to look tag) and "active" (the id of the
	 * form being worn).
	 */
	public static final String ROOT = "CharmedShapeshifting";
	/**
	 * Overworld game time of each player's last successful form change, keyed by UUID; kept in
	 * memory only and emptied on logout and server stop.
	 */
	private static final Map<UUID, Long> LAST = new HashMap<>();
	/**
	 * Entity save-data keys copied into a learned form as its look; keys missing from the victim's
	 * data are skipped.
	 */
	private static final String[] VISUAL_KEYS = {"Variant", "variant", "Color", "CollarColor", "CatType", "RabbitType",
			"Size", "Age", "IsBaby", "Sheared", "Saddle", "Sitting", "MooshroomType", "Type", "Profession",
			"VillagerData", "Markings", "Pattern", "PatternColor", "BodyColor", "BucketVariantTag",
			"PuffState", "DarkTicksRemaining"};

	private ShapeshiftingSystem() {
	}

	private static boolean owns(ServerPlayer player) {
		return CharmedPowerValues.flag(player, "shapeshifting");
	}

	/**
	 * Creates the ROOT compound on first use, so the lookup returns the stored tag rather than a
	 * detached empty one.
	 */
	private static CompoundTag data(ServerPlayer player) {
		if (!player.getPersistentData().m_128441_(ROOT)) {
			player.getPersistentData().m_128365_(ROOT, new CompoundTag());
		}
		return player.getPersistentData().m_128469_(ROOT);
	}

	public static void learn(ServerPlayer player, LivingEntity victim) {
		// Players, armor stands, spectators and the killer itself are never learned.
		if (!owns(player) || victim == player || victim instanceof Player || victim instanceof ArmorStand || (victim.m_5833_())) {
			return;
		}
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(victim.m_6095_());
		if (id == null) {
			return;
		}
		CompoundTag forms = data(player).m_128469_("forms");
		// A known form is never overwritten, and learning stops once 512 forms are stored.
		if (forms.m_128441_(id.toString()) || forms.m_128440_() >= 512) {
			return;
		}
		CompoundTag raw = new CompoundTag();
		CompoundTag appearance = new CompoundTag();
		// Saves the victim's full data, then keeps copies of only the VISUAL_KEYS entries.
		victim.m_20240_(raw);
		for (String key : VISUAL_KEYS) {
			if (raw.m_128441_(key)) appearance.m_128365_(key, raw.m_128423_(key).m_6426_());
		}
		// A look longer than 8192 characters of text is dropped whole, but the physics body
		// captured next is still stored.
		if (appearance.toString().length() > 8192) appearance = new CompoundTag();
		appearance.m_128365_("CharmedFormPhysics", ShapeshiftingBody.capture(victim));
		forms.m_128365_(id.toString(), appearance);
		// Writes "forms" back because, before any form existed, the lookup above returned a new
		// tag that was not attached to the player's data.
		data(player).m_128365_("forms", forms);
		player.m_213846_(Component.m_237113_("New form: ").m_7220_(victim.m_6095_().m_20676_())
				.m_130946_(". Open the forms menu with M or /shapeshift."));
	}

	public static void open(ServerPlayer player) {
		if (owns(player) && !MolecularSystem.isFrozen(player)) {
			ShapeshiftingNetwork.menu(player, new ArrayList<>(data(player).m_128469_("forms").m_128431_()));
		}
	}

	public static void apply(ServerPlayer player, String id) {
		// Each failed check returns silently: no power, dead, spectating or frozen.
		if (!owns(player) || !player.m_6084_() || player.m_5833_() || MolecularSystem.isFrozen(player)) return;
		CompoundTag forms = data(player).m_128469_("forms");
		// An id that does not parse gives null and is refused, as is one never learned or no
		// longer registered.
		ResourceLocation key = ResourceLocation.m_135820_(id);
		if (key == null || !forms.m_128441_(id) || !ForgeRegistries.ENTITY_TYPES.containsKey(key)) return;
		// Choosing the form already worn does nothing and costs no stamina.
		if (id.equals(data(player).m_128461_("active"))) return;
		long now = player.f_8924_.m_129783_().m_46467_();
		// The cooldown uses overworld time, and the -100000 default lets the first change pass; a
		// change at tick 1000 blocks another until tick 1040.
		if (now - LAST.getOrDefault(player.m_20148_(), -100000L) < 40L) return;
		CompoundTag appearance = appearance(player, id);
		CompoundTag body = appearance.m_128469_("CharmedFormPhysics");
		if (!ShapeshiftingBody.valid(body)) return;
		// Room is checked at the player's position before stamina is spent, so a cramped spot
		// costs nothing.
		if (!fits(player, ShapeshiftingBody.dimensions(body))) {
			player.m_5661_(Component.m_237113_("There is not enough room for that form."), true);
			return;
		}
		// The active id and cooldown time are recorded only after stamina is actually spent.
		if (!StaminaSystem.spend(player, PowerProgression.Power.SHAPESHIFTING)) return;
		if (player.getPersistentData().m_128441_("CharmedGlamour"))
			GlamourSystem.clear(player);
		data(player).m_128359_("active", id);
		LAST.put(player.m_20148_(), now);
		ShapeshiftingBody.set(player, body);
		ShapeshiftingNetwork.broadcast(player, id, appearance);
		PowerProgression.successfulUse(player, PowerProgression.Power.SHAPESHIFTING);
	}

	/**
	 * The player-facing return to normal form; it refuses while frozen, or with an action-bar
	 * message when a normal player box would not fit.
	 */
	public static void clear(ServerPlayer player) {
		if (MolecularSystem.isFrozen(player)) return;
		if (!canReturn(player)) {
			player.m_5661_(Component.m_237113_("Move into an open space to return to your normal size."), true);
			return;
		}
		reset(player);
	}

	/**
	 * Drops the active form with no checks; the tick handler uses it when the power is lost. The
	 * empty id and tag tell clients to show the plain player.
	 */
	private static void reset(ServerPlayer player) {
		data(player).m_128473_("active");
		ShapeshiftingBody.set(player, new CompoundTag());
		ShapeshiftingNetwork.broadcast(player, "", new CompoundTag());
	}

	public static boolean canReturn(ServerPlayer player) {
		// True when no form is active; otherwise a 0.6 by 1.8 box, the normal player size, must
		// fit where the player stands.
		return !data(player).m_128441_("active") || fits(player, EntityDimensions.m_20398_(0.6F, 1.8F));
	}

	private static boolean fits(ServerPlayer player, EntityDimensions size) {
		// Builds a box of the given size at the player's position and asks the level whether it is
		// free of collisions.
		return player.m_9236_().m_45756_(player, size.m_20393_(player.m_20182_()));
	}

	/**
	 * Rebuilds invalid physics by creating a temporary entity of the type, loading the stored tags
	 * into it and capturing its body. Failures are logged and leave the body invalid, which apply
	 * rejects.
	 */
	private static CompoundTag appearance(ServerPlayer player, String id) {
		CompoundTag appearance = data(player).m_128469_("forms").m_128469_(id);
		if (!ShapeshiftingBody.valid(appearance.m_128469_("CharmedFormPhysics"))) {
			try {
				EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(id));
				Entity entity = type == null ? null : type.m_20615_(player.m_9236_());
				if (entity instanceof LivingEntity living) {
					living.m_20258_(appearance.m_6426_());
					appearance.m_128365_("CharmedFormPhysics", ShapeshiftingBody.capture(living));
				}
			} catch (Exception ex) {
				CharmedMod.LOGGER.warn("Cannot resolve form body {}", id);
			}
		}
		return appearance;
	}

	/**
	 * Re-applies the active form's body, or the plain body when no form is active or the power is
	 * gone.
	 */
	private static void restore(ServerPlayer player) {
		String id = data(player).m_128461_("active");
		if (!id.isEmpty() && owns(player))
			ShapeshiftingBody.set(player, appearance(player, id).m_128469_("CharmedFormPhysics"));
		else
			ShapeshiftingBody.set(player, new CompoundTag());
	}

	/**
	 * Tells the recipient which form the source wears; a player in normal form sends nothing.
	 */
	private static void sendState(ServerPlayer source, ServerPlayer recipient) {
		String id = data(source).m_128461_("active");
		if (!id.isEmpty())
			ShapeshiftingNetwork.state(recipient, source.m_20148_(), id, appearance(source, id));
	}

	/**
	 * Runs at lowest priority, after other handlers; a form is learned only when the death's
	 * attacking entity is a server player.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void death(LivingDeathEvent event) {
		if (event.getSource().m_7639_() instanceof ServerPlayer player) learn(player, event.getEntity());
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		// Restores the joining player's body, sends them the form of everyone online, then shows
		// their own form to others.
		if (event.getEntity() instanceof ServerPlayer player) {
			restore(player);
			for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) sendState(other, player);
			String id = data(player).m_128461_("active");
			if (!id.isEmpty()) ShapeshiftingNetwork.broadcast(player, id, appearance(player, id));
		}
	}

	@SubscribeEvent
	public static void tracking(PlayerEvent.StartTracking event) {
		// When one player starts tracking another, sends the tracked player's form so it shows on
		// arrival.
		if (event.getEntity() instanceof ServerPlayer player && event.getTarget() instanceof ServerPlayer target)
			sendState(target, player);
	}

	@SubscribeEvent
	public static void clone(PlayerEvent.Clone event) {
		// Copies the ROOT tag to the new player object after a clone, so learned forms and the
		// active id carry over without the two objects sharing one tag.
		if (event.getOriginal().getPersistentData().m_128441_(ROOT))
			event.getEntity().getPersistentData().m_128365_(ROOT, event.getOriginal().getPersistentData().m_128469_(ROOT).m_6426_());
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// The stored active id is kept, so restore brings the form back at the next login; the
			// broadcast hides it from others meanwhile.
			LAST.remove(player.m_20148_());
			ShapeshiftingNetwork.broadcast(player, "", new CompoundTag());
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
			// Once every 20 ticks, a player who lost the power but still wears a form is reset,
			// with no room check.
			if (player.f_19797_ % 20 == 0 && !owns(player) && data(player).m_128441_("active")) reset(player);
			ShapeshiftingBody.flight(player);
		}
	}

	@SubscribeEvent
	public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) restore(player);
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) restore(player);
	}

	@SubscribeEvent
	public static void stop(ServerStoppedEvent event) {
		// The cooldown map is static, so it is emptied when the server stops.
		LAST.clear();
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		// /shapeshift opens the menu, /shapeshift clear returns to normal form, and /shapeshift
		// <form> applies a form, with the learned ids as suggestions.
		event.getDispatcher().register(Commands.m_82127_("shapeshift")
				.executes(context -> {
					open(context.getSource().m_81375_());
					return 1;
				})
				.then(Commands.m_82127_("clear").executes(context -> {
					clear(context.getSource().m_81375_());
					return 1;
				}))
				.then(Commands.m_82129_("form", StringArgumentType.greedyString())
						.suggests((context, builder) -> SharedSuggestionProvider.m_82970_(
								data(context.getSource().m_81375_()).m_128469_("forms").m_128431_(), builder))
						.executes(context -> {
							// The greedy argument takes the rest of the input, so a namespaced id
							// with its colon arrives whole.
							apply(context.getSource().m_81375_(), StringArgumentType.getString(context, "form"));
							return 1;
						})));
	}
}
