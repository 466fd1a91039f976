/*
 * Captures a living entity's standing size, eye height and whether it can fly into a compound tag,
 * stores that tag in a player's persistent data, and reshapes the player to match. set stores or
 * removes the tag and then refreshes dimensions, which fires the size handler that reads the tag
 * back. On the server, set also calls flight, which grants or withdraws mayfly and keeps a
 * separate marker so it only withdraws flight that it granted itself. The size handler replaces
 * box and eye height whenever a valid tag is present, except for spectators.
 */
package net.mcreator.charmed.shapeshifting;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "charmed")
public final class ShapeshiftingBody {
	/**
	 * Persistent-data key holding the traits tag; the client compares against this same key each
	 * tick.
	 */
	public static final String KEY = "CharmedFormPhysics";
	/**
	 * Set only when flight turned mayfly on, so revoking later never strips flight the player had
	 * from elsewhere.
	 */
	private static final String GRANTED = "CharmedFormGrantedFlight";

	public static CompoundTag capture(LivingEntity entity) {
		CompoundTag tag = new CompoundTag();
		EntityDimensions size = entity.getDimensions(Pose.STANDING);
		tag.putFloat("width", size.width);
		tag.putFloat("height", size.height);
		// Eye height is capped at the box height; for example, height 0.9 with eye 1.2 stores 0.9.
		tag.putFloat("eye", Math.min(size.height, entity.getEyeHeight(Pose.STANDING)));
		// Flight is inferred from known flying types, flying navigation, or a positive
		// flying-speed attribute.
		boolean flies = entity instanceof FlyingMob || entity instanceof Bat || entity instanceof EnderDragon || entity instanceof WitherBoss || entity instanceof Vex || entity instanceof Mob mob && mob.getNavigation() instanceof FlyingPathNavigation || entity.getAttribute(Attributes.FLYING_SPEED) != null && entity.getAttributeValue(Attributes.FLYING_SPEED) > 0.0D;
		if (entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("charmed", "flying_forms"))))
			flies = true;
		// The grounded tag is checked last, so a type listed in both tags ends up non-flying.
		if (entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("charmed", "grounded_forms"))))
			flies = false;
		tag.putBoolean("flight", flies);
		return tag;
	}

	/**
	 * A missing key reads as 0, so an empty tag fails here; the eye only has to be finite because
	 * the size handler clamps it.
	 */
	public static boolean valid(CompoundTag tag) {
		return Float.isFinite(tag.getFloat("width")) && Float.isFinite(tag.getFloat("height")) && tag.getFloat("width") > 0 && tag.getFloat("height") > 0 && Float.isFinite(tag.getFloat("eye"));
	}

	public static EntityDimensions dimensions(CompoundTag tag) {
		return EntityDimensions.fixed(tag.getFloat("width"), tag.getFloat("height"));
	}

	public static void set(Player player, CompoundTag traits) {
		// Invalid traits, such as an empty tag, remove the key and so restore normal size; the key
		// must be written before refreshDimensions, which reads it.
		if (valid(traits))
			player.getPersistentData().put(KEY, traits.copy());
		else
			player.getPersistentData().remove(KEY);
		player.refreshDimensions();
		if (player instanceof ServerPlayer server)
			flight(server);
	}

	public static void flight(ServerPlayer player) {
		// Requiring the player to be alive makes death withdraw granted flight.
		boolean wants = player.getPersistentData().getCompound(KEY).getBoolean("flight") && player.isAlive();
		boolean granted = player.getPersistentData().getBoolean(GRANTED);
		if (wants) {
			// If the player could already fly, for example in creative, no marker is set and the
			// later withdrawal leaves that flight alone.
			if (!player.getAbilities().mayfly) {
				player.getAbilities().mayfly = true;
				player.getPersistentData().putBoolean(GRANTED, true);
				player.onUpdateAbilities();
			}
		} else if (granted) {
			player.getPersistentData().remove(GRANTED);
			// The marker is cleared for every game mode, but creative and spectator players keep
			// their own flight.
			if (!player.isCreative() && !player.isSpectator()) {
				boolean flying = player.getAbilities().flying;
				player.getAbilities().mayfly = false;
				player.getAbilities().flying = false;
				player.onUpdateAbilities();
				// Soften the fall when form-granted flight is taken away mid-air
				if (flying && !player.onGround() && player.isAlive())
					player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100, 0, false, false));
			}
		}
		// Clears accumulated fall distance while the player is flying in a flying form.
		if (wants && player.getAbilities().flying)
			player.fallDistance = 0.0F;
	}

	@SubscribeEvent
	public static void size(EntityEvent.Size event) {
		if (event.getEntity() instanceof Player player) {
			CompoundTag traits = player.getPersistentData().getCompound(KEY);
			if (!valid(traits))
				return;
			if (player.isSpectator())
				return;
			event.setNewSize(dimensions(traits), false);
			// Eye height is clamped to the range 0 to height; for example, an eye of -0.2 becomes
			// 0.
			event.setNewEyeHeight(Math.max(0.0F, Math.min(traits.getFloat("eye"), traits.getFloat("height"))));
		}
	}
}
