/*
 * Listens to server chat and, when a player whose spellcasting variable is at least 1 types
 * exactly "dead to life", sends three incantation lines and strikes nearby matching living
 * entities. Chat flows from onChat into the private execute with the event, so the message can be
 * cancelled, while the public execute passes a null event and never cancels anything. Each struck
 * entity gets particles, an effect and 100 damage now, then particles and 100 more damage from
 * work queued through CharmedMod.queueServerWork.
 */
package net.mcreator.charmed.procedures;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SimpleTestSpellsProcedure {
	/**
	 * Uses the sending player's level, x, y and z as the spell centre, and the raw typed text as
	 * the spell phrase.
	 */
	@SubscribeEvent
	public static void onChat(ServerChatEvent event) {
		execute(event, event.getPlayer().m_9236_(), event.getPlayer().m_20185_(), event.getPlayer().m_20186_(), event.getPlayer().m_20189_(),
				event.getPlayer(), event.getRawText());
	}

	/**
	 * Entry point for callers without a chat event; because the event is null, the message is
	 * never cancelled or denied.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, String message) {
		execute(null, world, x, y, z, entity, message);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, String message) {
		// Either null aborts early, so every step below may assume a caster and a phrase are
		// present.
		if (entity == null || message == null)
			return;
		// A missing capability falls back to a fresh PlayerVariables, so its default spellcasting
		// value decides the outcome; the phrase check uses equals, so case, spacing and extra
		// words all fail.
		if (entity.getCapability(CharmedModVariables.PLAYER_VARIABLES)
				.orElseGet(CharmedModVariables.PlayerVariables::new).spellcasting >= 1 && message.equals("dead to life")) {
			// Cancelling is tried first; DENY is set only when the event cannot be cancelled but
			// carries a result.
			if (event != null && event.isCancelable()) {
				event.setCanceled(true);
			} else if (event != null && event.hasResult()) {
				event.setResult(Event.Result.DENY);
			}
			// Each incantation line is sent only when the player's m_5776_ level check is false,
			// so all three share the same gate.
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Death to life,"), false);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Now dust you return,"), false);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Take this evil, to the earth return."), false);
			{
				Vec3 _center = new Vec3(x, y, z);
				// Collects every entity in a box grown by 5.0 around the centre, sorted ascending
				// by m_20238_(_center); the caster is included and is struck too if it passes the
				// type test.
				List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(5.0), e -> true).stream()
						.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center))).toList();
				for (Entity entityiterator : _entfound) {
					// Only living entities whose m_6336_ equals MobType.f_21641_ are affected; all
					// others are skipped.
					if (entityiterator instanceof LivingEntity _livEnt0 && _livEnt0.m_6336_() == MobType.f_21641_) {
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123744_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 150,
									0.4, 1.6, 0.4, 0);
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123783_, entityiterator.m_20185_(), entityiterator.m_20186_(),
									entityiterator.m_20189_(), 140, 0.4, 1.6, 0.4, 0);
						// Applies MobEffects.f_19620_ for 40 ticks (two seconds at 20 ticks per
						// second) at amplifier 5, hidden from ambient and icon flags.
						if (entityiterator instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 40, 5, false, false));
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123744_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(), 150,
									0.4, 1.6, 0.4, 0);
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123783_, entityiterator.m_20185_(), entityiterator.m_20186_(),
									entityiterator.m_20189_(), 140, 0.4, 1.6, 0.4, 0);
						// The damage source names the caster as the attacker, so the 100 damage
						// counts as dealt by that entity.
						entityiterator.m_6469_(new DamageSource(
								world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268515_), entity),
								100);
						// The lambda captures this entity and world and reads the entity's
						// position again when it runs, so the second burst lands where the entity
						// has moved; a second 100 damage follows, making 200 in total.
						CharmedMod.queueServerWork(30, () -> {
							if (world instanceof ServerLevel _level)
								_level.m_8767_(ParticleTypes.f_123744_, entityiterator.m_20185_(), entityiterator.m_20186_(), entityiterator.m_20189_(),
										150, 0.4, 1.6, 0.4, 0);
							if (world instanceof ServerLevel _level)
								_level.m_8767_(ParticleTypes.f_123783_, entityiterator.m_20185_(), entityiterator.m_20186_(),
										entityiterator.m_20189_(), 140, 0.4, 1.6, 0.4, 0);
							entityiterator.m_6469_(
									new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_)
											.m_246971_(DamageTypes.f_268515_), entity),
									100);
						});
					}
				}
			}
		}
	}
}
