// Stand-in for Minecraft's AttributeInstance: a base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class AttributeInstance {
	private final Attribute attribute;
	private double base;
	private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeInstance(Attribute attribute) {
		this.attribute = attribute;
		this.base = attribute.m_22082_();
	}

	public double m_22115_() { return base; } // getBaseValue

	public void m_22100_(double v) { base = v; } // setBaseValue

	/** getValue: base, plus additions, times (1 + base multipliers), times each total multiplier. */
	public double m_22135_() {
		double v = base;
		for (AttributeModifier m : modifiers.values())
			if (m.m_22217_() == AttributeModifier.Operation.ADDITION)
				v += m.m_22218_();
		double result = v;
		for (AttributeModifier m : modifiers.values())
			if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE)
				result += v * m.m_22218_();
		for (AttributeModifier m : modifiers.values())
			if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL)
				result *= 1 + m.m_22218_();
		return attribute.m_6740_(result);
	}

	public double getValue() { return m_22135_(); }

	public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier

	/** addPermanentModifier */
	public void m_22118_(AttributeModifier m) {
		if (modifiers.containsKey(m.m_22209_()))
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		modifiers.put(m.m_22209_(), m);
	}

	public void m_22120_(UUID id) { modifiers.remove(id); } // removeModifier

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.m_128347_("Base", base);
		// Modifiers are saved as a compound keyed by each UUID string, unlike Minecraft, which
		// writes a list and also saves the attribute's name.
		CompoundTag mods = new CompoundTag();
		modifiers.values().forEach(m -> {
			CompoundTag one = new CompoundTag();
			one.m_128359_("Name", m.getName());
			one.m_128347_("Amount", m.m_22218_());
			one.m_128405_("Operation", m.m_22217_().ordinal());
			mods.m_128365_(m.m_22209_().toString(), one);
		});
		tag.m_128365_("Modifiers", mods);
		return tag;
	}

	public void load(CompoundTag tag) {
		base = tag.m_128459_("Base");
		modifiers.clear();
		CompoundTag mods = tag.m_128469_("Modifiers");
		for (String key : mods.m_128431_()) {
			CompoundTag one = mods.m_128469_(key);
			UUID id = UUID.fromString(key);
			modifiers.put(id, new AttributeModifier(id, one.m_128461_("Name"), one.m_128459_("Amount"), AttributeModifier.Operation.values()[one.m_128451_("Operation")]));
		}
	}
}
