// Stand-in for Minecraft's Item: stack size, rarity, food and fire resistance; finishUsingItem
// is what eating runs.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
	private final int maxStackSize;
	private final Rarity rarity;
	private final FoodProperties food;
	private final boolean fireResistant;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.rarity = properties.rarity;
		this.food = properties.food;
		this.fireResistant = properties.fireResistant;
	}

	public static class Properties {
		int maxStackSize = 64;
		Rarity rarity = Rarity.COMMON;
		FoodProperties food;
		boolean fireResistant;

		/** stacksTo */
		public Properties m_41487_(int size) {
			maxStackSize = size;
			return this;
		}

		/** fireResistant */
		public Properties m_41486_() {
			fireResistant = true;
			return this;
		}

		/** rarity */
		public Properties m_41497_(Rarity r) {
			rarity = r;
			return this;
		}

		/** food */
		public Properties m_41489_(FoodProperties f) {
			food = f;
			return this;
		}
	}

	/** finishUsingItem: food is eaten (one fewer in the stack). */
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		// Unlike the game, eating here only shrinks the stack: no hunger or saturation is given,
		// and creative players also lose one.
		if (food != null)
			stack.m_41774_(1);
		return stack;
	}

	@Override public Item m_5456_() { return this; }

	public int m_41459_() { return maxStackSize; } // getMaxStackSize

	public boolean m_41472_() { return food != null; } // isEdible

	public FoodProperties m_41473_() { return food; } // getFoodProperties

	/**
	 * The stack is ignored; the game raises the rarity of enchanted stacks.
	 */
	public Rarity m_41460_(ItemStack stack) { return rarity; } // getRarity

	public boolean isFireResistant() { return fireResistant; }

	/** getDescriptionId */
	public String m_5524_() {
		ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
		return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
	}

	public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); } // getName

	@Override
	public String toString() {
		ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
		return id == null ? super.toString() : id.toString();
	}
}
