// Stand-in for Minecraft's BlastFurnaceMenu: the menu of a blast furnace.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class BlastFurnaceMenu extends AbstractFurnaceMenu {
	public BlastFurnaceMenu(int id, Inventory inventory, Container furnace) { super(id, inventory, furnace); }
}
