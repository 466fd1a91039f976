// Stand-in for Minecraft's FurnaceMenu: the menu of a furnace.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class FurnaceMenu extends AbstractFurnaceMenu {
	public FurnaceMenu(int id, Inventory inventory, Container furnace) { super(id, inventory, furnace); }
}
