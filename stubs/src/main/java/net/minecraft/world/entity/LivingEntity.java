// Stand-in for Minecraft's LivingEntity: health, effects, attributes, hands and equipment, and the
// hurt/death flow with Forge's LivingHurtEvent, LivingDeathEvent and LivingTickEvent.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final RandomSource random = RandomSource.m_216327_();
	private float health;
	private boolean dead;
	private DamageSource lastDamageSource;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
	public int hurtTime, deathTime;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		m_21051_(Attributes.f_22276_);
		m_21051_(Attributes.FLYING_SPEED).m_22100_(0); // as in the game, only flying mobs (bees, parrots, allays) have a flying speed
		health = m_21233_();
	}

	// ---- health ----
	public float m_21223_() { return health; } // getHealth

	public float getHealth() { return health; }

	public void m_21153_(float v) { health = Math.max(0, Math.min(v, m_21233_())); } // setHealth

	public void setHealth(float v) { m_21153_(v); }

	public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); } // getMaxHealth

	public float getMaxHealth() { return m_21233_(); }

	/** heal */
	public void m_5634_(float amount) {
		// No Forge LivingHealEvent is posted in this stub, whereas under Forge the game posts one
		// that can change or cancel the amount.
		if (health > 0)
			m_21153_(health + amount);
	}

	public boolean m_21224_() { return health <= 0; } // isDeadOrDying

	public RandomSource m_217043_() { return random; } // getRandom

	public MobType m_6336_() { return MobType.f_21640_; } // getMobType

	/** hurt: Forge's LivingHurtEvent may change or cancel the amount; at zero health the entity dies. */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_9236_().m_5776_() || dead || m_213877_() || health <= 0)
			return false;
		// Unlike the game, no LivingAttackEvent is posted first, and there are no invulnerability
		// ticks, armor or absorption before the hurt event.
		LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(event))
			return false;
		amount = event.getAmount();
		lastDamageSource = source;
		if (amount <= 0)
			return false;
		m_21153_(health - amount);
		if (health <= 0)
			m_6667_(source);
		return true;
	}

	/** die: LivingDeathEvent, then the entity is removed (players wait for the host's respawn). */
	public void m_6667_(DamageSource source) {
		if (dead)
			return;
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
			// Raising health to 1 on a cancelled death is this stub's own step; the game only
			// returns and leaves health unchanged.
			if (health <= 0)
				health = 1;
			return;
		}
		dead = true;
		onDied(source);
	}

	/**
	 * Removal happens at once in this stub, whereas the game plays a death animation over several
	 * ticks before removing the entity.
	 */
	protected void onDied(DamageSource source) { m_142687_(RemovalReason.KILLED); }

	public boolean isDeadFlag() { return dead; }

	public DamageSource getLastDamageSource() { return lastDamageSource; }

	@Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

	// ---- attributes ----
	public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); } // getAttribute: every attribute is present with its default.

	/**
	 * Both getters create any missing attribute with its default; in the game, an attribute the
	 * entity's type does not define gives null.
	 */
	public AttributeInstance getAttribute(Attribute attribute) { return m_21051_(attribute); }

	public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); } // getAttributeValue

	public double getAttributeValue(Attribute attribute) { return m_21133_(attribute); }

	// ---- effects ----
	/** addEffect: a longer or stronger effect replaces the one held. */
	public boolean m_7292_(MobEffectInstance effect) {
		MobEffectInstance old = effects.get(effect.m_19544_());
		// An equal or higher amplifier replaces the held effect whatever its duration, whereas at
		// equal amplifier the game keeps the longer duration.
		if (old != null && old.m_19564_() > effect.m_19564_())
			return false;
		effects.put(effect.m_19544_(), effect);
		return true;
	}

	public boolean addEffect(MobEffectInstance effect) { return m_7292_(effect); }

	public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; } // removeEffect

	public boolean removeEffect(MobEffect effect) { return m_21195_(effect); }

	public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); } // hasEffect

	public boolean hasEffect(MobEffect effect) { return m_21023_(effect); }

	public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); } // getEffect

	public Collection<MobEffectInstance> m_21220_() { return effects.values(); } // getActiveEffects

	public Collection<MobEffectInstance> getActiveEffects() { return m_21220_(); }

	/** removeAllEffects */
	public boolean m_21219_() {
		boolean any = !effects.isEmpty();
		effects.clear();
		return any;
	}

	// ---- equipment ----
	public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot

	public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot

	public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand

	public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); } // setItemInHand

	public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); } // getMainHandItem

	public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); } // getOffhandItem

	// ---- ticking ----
	/** tick: Forge's LivingTickEvent (cancel skips the rest), effects count down, then movement. */
	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
			return;
		super.m_8119_();
		if (!m_9236_().m_5776_()) {
			for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext();)
				if (!it.next().tickDown())
					it.remove();
		}
		aiStep();
	}

	/** Movement for living entities: motion (and gravity unless standing on a block) is applied. */
	protected void aiStep() {
		if (!m_20184_().equals(net.minecraft.world.phys.Vec3.ZERO) || !m_20068_() && !m_9236_().m_8055_(m_20183_().m_7495_()).m_60734_().isSolid())
			applyMotion();
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128350_("Health", health);
		// Effects and attributes are saved as compounds keyed by registry id, whereas the game
		// writes both as lists of compounds.
		CompoundTag fx = new CompoundTag();
		for (MobEffectInstance e : effects.values()) {
			CompoundTag one = new CompoundTag();
			one.m_128405_("Duration", e.m_19557_());
			one.m_128405_("Amplifier", e.m_19564_());
			fx.m_128365_(String.valueOf(BuiltInRegistries.MOB_EFFECT.m_7981_(e.m_19544_())), one);
		}
		tag.m_128365_("ActiveEffects", fx);
		CompoundTag attr = new CompoundTag();
		attributes.forEach((a, inst) -> attr.m_128365_(String.valueOf(BuiltInRegistries.ATTRIBUTE.m_7981_(a)), inst.save()));
		tag.m_128365_("Attributes", attr);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		CompoundTag attr = tag.m_128469_("Attributes");
		for (String key : attr.m_128431_()) {
			Attribute a = BuiltInRegistries.ATTRIBUTE.m_7745_(net.minecraft.resources.ResourceLocation.m_135820_(key));
			if (a != null)
				m_21051_(a).load(attr.m_128469_(key));
		}
		CompoundTag fx = tag.m_128469_("ActiveEffects");
		for (String key : fx.m_128431_()) {
			MobEffect e = BuiltInRegistries.MOB_EFFECT.m_7745_(net.minecraft.resources.ResourceLocation.m_135820_(key));
			if (e != null)
				effects.put(e, new MobEffectInstance(e, fx.m_128469_(key).m_128451_("Duration"), fx.m_128469_(key).m_128451_("Amplifier")));
		}
		// Health is set here without clamping, whereas the game loads it through setHealth.
		if (tag.m_128441_("Health"))
			health = tag.getFloat("Health");
	}
}
