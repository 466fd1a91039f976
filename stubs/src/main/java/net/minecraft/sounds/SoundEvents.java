// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
	public static final SoundEvent f_11913_ = register("entity.generic.explode");
	public static final SoundEvent f_144049_ = register("block.amethyst_block.break");
	public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");
	public static final SoundEvent f_276532_ = register("block.glass.break");

	private static SoundEvent register(String name) {
		ResourceLocation id = new ResourceLocation(name);
		return BuiltInRegistries.SOUND_EVENT.register(id, new SoundEvent(id));
	}
}
