// Stand-in for Minecraft's DamageSource: a damage type with the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity direct, causing;

	public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
		this.type = type;
		this.direct = direct;
		this.causing = causing;
	}

	public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }

	public DamageSource(Holder<DamageType> type) { this(type, null, null); }

	public Entity m_7639_() { return causing; } // getEntity: who caused the damage

	public Entity getEntity() { return causing; }

	public Entity m_7640_() { return direct; } // getDirectEntity

	public Entity getDirectEntity() { return direct; }

	public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(type.m_203334_()); } // is(tag)

	public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203565_(key); } // is(key)

	public DamageType m_269415_() { return type.m_203334_(); } // type

	public String m_19385_() { return type.m_203334_().msgId(); } // getMsgId

	@Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
