/*
 * Registers a mod element that, once initElements runs, stores in the static tab a new item group
 * keyed "tabcharmed_attacks" whose icon is a stack of Items.field_151059_bz.
 */
package net.mcreator.charmed.itemgroup;

import net.mcreator.charmed.CharmedModElements;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@CharmedModElements.ModElement.Tag
public class CharmedAttacksItemGroup extends CharmedModElements.ModElement {
	/**
	 * Null until initElements assigns it, so any code reading tab must run after element setup.
	 */
	public static ItemGroup tab;
	public CharmedAttacksItemGroup(CharmedModElements instance) {
		super(instance, 1);
	}

	@Override
	public void initElements() {
		tab = new ItemGroup("tabcharmed_attacks") {
			@OnlyIn(Dist.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				return new ItemStack(Items.field_151059_bz);
			}

			@OnlyIn(Dist.CLIENT)
			public boolean hasSearchBar() {
				return false;
			}
		};
	}
}
