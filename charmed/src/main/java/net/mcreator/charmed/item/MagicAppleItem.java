/*
 * Defines a food item with Rarity.EPIC. When an entity finishes with it, the base handling runs
 * and then this item's own procedure is given that entity.
 */
package net.mcreator.charmed.item;

import net.mcreator.charmed.procedures.MagicApplePlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class MagicAppleItem extends Item {
	public MagicAppleItem() {
		// Unlike the demon maker item, this chain adds one extra no-argument property call and
		// passes 30 rather than 10 to the food builder.
		super(new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.EPIC).m_41489_(new FoodProperties.Builder().m_38760_(30).m_38758_(0.3f).m_38765_().m_38767_()));
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		// The stack from the base handling is kept and returned, and the procedure only runs after
		// it has been produced.
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		MagicApplePlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
