/*
 * Runs a one-time role roll for each player, on the first login where the stored Joined flag is
 * false, using Math.random for every draw. A player becomes a demon with chance 0.3; otherwise a
 * whitelighter with chance 0.3, or else a witch, and witches split evenly into magical and
 * practitioner. Overall that gives demon 0.3, whitelighter 0.7 × 0.3 = 0.21, and magical and
 * practitioner witch 0.245 each. GlobalTrigger builds a dependency map on each login and hands it
 * to executeProcedure, which does all the rolling. Each write goes through the player-variables
 * capability and is followed by syncPlayerVariables, and each granted role or power is followed by
 * its own message.
 */
package net.mcreator.charmed.procedures;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * On a player's first login, rolls a role and powers once, stores each result in the
 * player-variables capability and announces it in chat.
 */
public class InitialSpawnProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning, while a key that is present with a null value returns
		// without logging.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				CharmedMod.LOGGER.warn("Failed to load dependency entity for procedure InitialSpawn!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// When the capability is absent, the check reads a fresh PlayerVariables instead. Every
		// write below uses ifPresent, so in that case the rolls and messages still happen but
		// nothing is stored.
		if (!((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).Joined)) {
			{
				// Joined is set before any roll, so the next login fails the check above and roles
				// are never re-rolled, even for a player who got no powers.
				boolean _setval = true;
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Joined = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Demon branch, chance 0.3. Each of the nine power rolls below is an independent 0.3
			// draw, so a demon ends with none of them with chance 0.7^9 ≈ 0.040.
			if (Math.random() < 0.3) {
				{
					boolean _setval = true;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						// demon, pyro, electro and aero are numeric fields set to 1, while Geo,
						// Plasma, Hydro, blinking and the role flags are booleans set to true.
						capability.demon = 1;
						capability.syncPlayerVariables(entity);
					});
				}
				// The message goes only to Player entities, and only when the m_5776_ check on the
				// entity's level is false. The stored value above is written either way.
				if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
					((Player) entity).m_5661_(Component.m_237113_("You Are A Demon, A Generally Evil Being That Kills Innocent Entities."), (false));
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.pyro = 1;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Have Pyrokinesis"), (false));
					}
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.Geo = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Have Geokinesis"), (false));
					}
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.electro = 1;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Have Electrokinesis"), (false));
					}
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.Plasma = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Have Plasmakinesis"), (false));
					}
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.aero = 1;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Have Aerokinesis"), (false));
					}
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.Hydro = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Have Hydrokinesis"), (false));
					}
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.blinking = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Can Blink"), (false));
					}
				}
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							// Math.max keeps any higher stored level instead of lowering it: a
							// stored 0 becomes 1, and a stored 3 stays 3.
							capability.levitation = Math.max(1, capability.levitation);
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Can Levitate"), (false));
					}
				}
			} else {
				// Non-demon branch. With chance 0.3 the player becomes a whitelighter, who gets no
				// power rolls in this method.
				if (Math.random() < 0.3) {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.WhiteLighter = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
						((Player) entity).m_5661_(Component.m_237113_("You Are A Whitelighter, A Hero Of The Past That Became A Guardian Angel"), (false));
					}
				} else {
					{
						boolean _setval = true;
						entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							// Witch is set for every non-demon who is not a whitelighter, before
							// the magical or practitioner split below.
							capability.Witch = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// Even split between magical and practitioner witch, so each ends up at 0.7 ×
					// 0.7 × 0.5 = 0.245 of all first logins.
					if (Math.random() < 0.5) {
						{
							boolean _setval = true;
							entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.MagicalWitch = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
							((Player) entity).m_5661_(Component.m_237113_("You are a Magical Witch, born with the ability to use magic"), (false));
						}
						// Magical-witch powers are ten independent 0.1 draws, including the
						// whitelighter-witch flag. The chance of none is 0.9^10 ≈ 0.349, and only
						// magical witches can get whitelighter-witch.
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									// Same Math.max rule as in the demon branch; only a higher
									// level already stored in the capability survives.
									capability.levitation = Math.max(1, capability.levitation);
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Levitation"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									// molecular and telekinesis use the same rule, so a stored
									// level of 2 stays 2 and a stored 0 becomes 1.
									capability.molecular = Math.max(1, capability.molecular);
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Molecular Manipulation"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.telekinesis = Math.max(1, capability.telekinesis);
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Telekinesis"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									// pyro, Geo, electro, Plasma, aero and Hydro are the same
									// flags the demon branch sets, here at 0.1 instead of 0.3.
									capability.pyro = 1;
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Pyrokinesis"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.Geo = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Geokinesis"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.electro = 1;
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Electrokinesis"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.Plasma = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Plasmakinesis"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.aero = 1;
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Aerokinesis"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.Hydro = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You Have Hydrokinesis"), (false));
							}
						}
						if (Math.random() < 0.1) {
							{
								boolean _setval = true;
								entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									// WhitelighterWitch is stored alongside MagicalWitch and
									// Witch, which stay true, so later code sees all three flags
									// together.
									capability.WhitelighterWitch = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
							if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
								((Player) entity).m_5661_(Component.m_237113_("You are a Whitelighter-Witch, These hybrids possess the basic powers their Wiccan heritage and may develop the powers and calling of a Whitelighter."), (false));
							}
						}
					} else {
						{
							boolean _setval = true;
							entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								// Practitioner witches get only this flag and a message, with no
								// power rolls.
								capability.PractitionerWitch = _setval;
								capability.syncPlayerVariables(entity);
							});
						}
						if (entity instanceof Player && !entity.m_9236_().m_5776_()) {
							((Player) entity).m_5661_(Component.m_237113_("You are a Practitioner Witch, Not having any active abilities or magic, but able to use actions such as scrying."), (false));
						}
					}
				}
			}
		}
	}

	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		@SubscribeEvent
		public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
			Entity entity = event.getEntity();
			Map<String, Object> dependencies = new HashMap<>();
			// Packs the position, level, entity and event under the string keys that
			// executeProcedure looks up.
			dependencies.put("x", entity.m_20185_());
			dependencies.put("y", entity.m_20186_());
			dependencies.put("z", entity.m_20189_());
			dependencies.put("world", entity.m_9236_());
			dependencies.put("entity", entity);
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}
	}
}
