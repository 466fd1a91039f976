// Stand-in for Minecraft's SmokerMenu: the menu of a smoker.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class SmokerMenu extends AbstractFurnaceMenu {
	public SmokerMenu(int id, Inventory inventory, Container furnace) { super(id, inventory, furnace); }
}
