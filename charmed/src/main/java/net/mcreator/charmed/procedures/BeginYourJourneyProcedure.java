/*
 * Gives a player a random species the first time they log in while their haspowers flag is false.
 * It then fills that species' attack slots, magic maximum and starting magic in the mod's
 * player-variables capability. The login handler and the public one-argument execute both hand off
 * to the private execute, which does all of the work. Every value is written through the
 * capability, synced at once and read back through the capability later. The order of writes
 * therefore matters: species before the branches, and magicmax before magic. The setup ends with a
 * chat line that reports the rolled magic maximum.
 */
package net.mcreator.charmed.procedures;

import java.text.DecimalFormat;

import javax.annotation.Nullable;

import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs on every player login. The haspowers check below limits the setup to logins where that flag
 * is still false.
 */
@Mod.EventBusSubscriber
public class BeginYourJourneyProcedure {
	/**
	 * Forge calls this on each player login. Both the event and its player entity are passed on,
	 * and the per-player flag check inside execute decides whether anything happens.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event, event.getEntity());
	}

	/**
	 * Entry point for callers without an event; it forwards null as the event.
	 */
	public static void execute(Entity entity) {
		// The private execute never reads its event argument, so passing null here gives the same
		// result as a real login.
		execute(null, entity);
	}

	/**
	 * The entity may be null and returns at once. Every read here falls back to a new default
	 * PlayerVariables, and every write uses ifPresent. An entity without the capability therefore
	 * keeps nothing that this method sets.
	 */
	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Everything below sits inside this check, including the final magic message. A player
		// whose haspowers is already true therefore gets no chat output and no changes at login.
		if (!((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).haspowers)) {
			{
				// haspowers is set before anything is rolled, so later logins skip the whole block
				// even if a step below leaves values unset.
				boolean _setval = true;
				// Each field is written by its own ifPresent call followed by syncPlayerVariables.
				// Every block below repeats this write-then-sync pattern for one field, so the
				// capability is synced once per field rather than once at the end.
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.haspowers = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				// The rolled int is formatted with the pattern "#" and parsed back to a double,
				// e.g. 5 becomes "5" and then 5.0. If parsing fails, convert returns 0. That
				// matches none of the species branches, so no message is sent and no attack or
				// demonlevel value is written.
				double _setval = new Object() {
					// Local helper that trims the text before parsing. Any exception is swallowed
					// and 0 is returned, so a bad value never stops the login handler.
					double convert(String s) {
						try {
							return Double.parseDouble(s.trim());
						} catch (Exception e) {
						}
						return 0;
					}
				}.convert(new DecimalFormat("#").format(Mth.m_216271_(RandomSource.m_216327_(), 1, 8)));
				// species is stored as a double. Each comparison below checks for 1.0 through 8.0,
				// one value per branch, and a roll of 3 lands on the whitelighter branch.
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.species = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Each branch re-reads species from the capability written just above. A branch sets
			// only the attack slots it lists; the other slots keep whatever values they already
			// held.
			if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 1)) {
				// The message is sent only when the entity is a Player whose level is not client
				// side. The false argument shows it as a normal chat line rather than above the
				// hotbar.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a witch"), false);
				{
					// Witch is the only branch that writes power. Every other species keeps
					// whatever power it held before this method ran.
					double _setval = 1;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.power = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					// Witch values end up as attack1 = 7, attack2 = 4 and attack3 = 4. Its
					// magicmax is left to the 10 to 500 roll further down.
					double _setval = 7;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 4;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 4;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack3 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 2)) {
				// Witch-whitelighter writes attack1 = 5 and attack2 = 2. attack3 is not touched
				// here.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a witch-whitelighter"), false);
				{
					// Same pattern as every branch: the value is fixed and written straight to the
					// capability, not derived from any other field.
					double _setval = 5;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 2;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 3)) {
				// Whitelighter sets only attack1 = 5. attack2 and attack3 keep their earlier
				// values.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a whitelighter"), false);
				{
					double _setval = 5;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 4)) {
				// Darklighter also sets only one slot, attack1 = 1.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a darklighter"), false);
				{
					double _setval = 1;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 5)) {
				// Witch-darklighter writes attack1 = 4, attack2 = 3 and attack3 = 1.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a witch-darklighter"), false);
				{
					double _setval = 4;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 3;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 1;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack3 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 6)) {
				// Warlock writes attack1 = 1, attack2 = 2 and attack3 = 3. The demon branch uses
				// the same three numbers and adds demonlevel and its own magicmax roll.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a warlock"), false);
				{
					double _setval = 1;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 2;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 3;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack3 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 7)) {
				// Witch-demon sets demonlevel 3, attacks 1, 2 and 6, and a magicmax rolled from 1
				// to 7. It is one of only two branches that write magicmax themselves.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a witch-demon"), false);
				{
					double _setval = 3;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						// Witch-demon and demon are the only species that get a demonlevel here: 3
						// for this branch and 1 for the demon branch.
						capability.demonlevel = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 1;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 2;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 6;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack3 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					// This roll uses the range 1 to 7, far below the 10 to 500 used for the other
					// species. For example, a roll of 4 is formatted as "4" and stored as 4.0. The
					// species check further down stops the later roll from overwriting this value.
					double _setval = new Object() {
						double convert(String s) {
							try {
								return Double.parseDouble(s.trim());
							} catch (Exception e) {
							}
							return 0;
						}
					}.convert(new DecimalFormat("#").format(Mth.m_216271_(RandomSource.m_216327_(), 1, 7)));
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.magicmax = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species == 8)) {
				// Demon sets demonlevel 1 and attacks 1, 2 and 3. Like witch-demon, it rolls its
				// own small magicmax.
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("You are a demon"), false);
				{
					double _setval = 1;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.demonlevel = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 1;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack1 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 2;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack2 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 3;
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.attack3 = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					// Same 1 to 7 roll and parse as the witch-demon branch. A parse failure stores
					// 0 here, and the starting magic below would then also be 0.
					double _setval = new Object() {
						double convert(String s) {
							try {
								return Double.parseDouble(s.trim());
							} catch (Exception e) {
							}
							return 0;
						}
					}.convert(new DecimalFormat("#").format(Mth.m_216271_(RandomSource.m_216327_(), 1, 7)));
					entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.magicmax = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
			// species is read back from the capability instead of from a local variable, so this
			// test sees the stored roll. Species 7 and 8 skip the block, and every other value,
			// including 0 from a failed parse, gets the 10 to 500 roll.
			if ((entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species != 7
					&& (entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).species != 8) {
				// This roll runs for every species but witch-demon and demon, which rolled their own
				// above, including a failed species roll. Example: 342 becomes "342" and then 342.0.
				double _setval = new Object() {
					double convert(String s) {
						try {
							return Double.parseDouble(s.trim());
						} catch (Exception e) {
						}
						return 0;
					}
				}.convert(new DecimalFormat("#").format(Mth.m_216271_(RandomSource.m_216327_(), 10, 500)));
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.magicmax = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				// Magic starts full. It copies magicmax after the roll above has been written, so
				// this block must stay after it.
				double _setval = (entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).magicmax;
				// After this write, magic equals magicmax. For example, both are 342.0 for a roll
				// of 342, or both are 5.0 for a demon that rolled 5.
				entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.magic = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// magicmax is a double, so the concatenated message reads like "Your max magic 342.0".
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Your max magic " + (entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).magicmax), false);

		}
	}
}
