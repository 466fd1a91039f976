// Stand-in for Minecraft's AbstractFurnaceBlockEntity: slot 0 input, 1 fuel, 2 result; burns fuel and
// smelts one input every 200 ticks (the stand-in's smelting: oak log -> charcoal).
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Smelts only oak logs into charcoal, using a four-item fuel table and giving no experience.
 * Without fuel, progress drops to zero, where Minecraft's furnace winds it back two per tick.
 */
public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements net.minecraft.world.Container {
	private static final Map<Item, Integer> FUEL = Map.of(Items.OAK_LOG, 300, Items.OAK_PLANKS, 300, Items.STICK, 100, Items.CHARCOAL, 1600);
	private final SimpleContainer items = new SimpleContainer(3);
	private int litTime, cookTime;

	public static ItemStack smelted(ItemStack input) { return input.m_41720_() == Items.OAK_LOG ? new ItemStack(Items.CHARCOAL) : ItemStack.f_41583_; }

	@Override public int m_6643_() { return 3; }

	@Override public ItemStack m_8020_(int slot) { return items.m_8020_(slot); }

	@Override public void m_6836_(int slot, ItemStack stack) { items.m_6836_(slot, stack); }

	@Override
	public void tick(Level level) {
		ItemStack result = smelted(m_8020_(0)), out = m_8020_(2);
		boolean fits = !result.m_41619_() && (out.m_41619_() || out.m_41720_() == result.m_41720_() && out.m_41613_() < out.m_41741_());
		if (litTime == 0 && fits && FUEL.containsKey(m_8020_(1).m_41720_())) {
			litTime = FUEL.get(m_8020_(1).m_41720_());
			m_8020_(1).m_41774_(1);
		}
		if (litTime > 0) {
			litTime--;
			if (fits && ++cookTime >= 200) {
				cookTime = 0;
				if (out.m_41619_())
					m_6836_(2, result);
				else
					out.m_41769_(1);
				m_8020_(0).m_41774_(1);
			}
		} else
			cookTime = 0;
	}
}
