// Stand-in for Minecraft's Attributes: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two attributes exist in this stub, while Minecraft's Attributes defines many more.
 */
public class Attributes {
	public static final Attribute f_22276_ = register("generic.max_health", new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0));
	public static final Attribute MAX_HEALTH = f_22276_;
	public static final Attribute FLYING_SPEED = register("generic.flying_speed", new Attribute("attribute.name.generic.flying_speed", 0.4, 0.0, 1024.0));

	private static Attribute register(String name, Attribute a) { return BuiltInRegistries.ATTRIBUTE.register(new ResourceLocation(name), a); }
}
