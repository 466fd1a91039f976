// Stand-in for Forge's PlayerEvent and the login, logout, respawn, dimension change and clone events.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
	private final Player player;

	public PlayerEvent(Player player) {
		super(player);
		this.player = player;
	}

	@Override public Player getEntity() { return player; }

	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent(Player player) { super(player); }
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(Player player) { super(player); }
	}

	public static class PlayerRespawnEvent extends PlayerEvent {
		private final boolean endConquered;

		public PlayerRespawnEvent(Player player, boolean endConquered) {
			super(player);
			this.endConquered = endConquered;
		}

		public boolean isEndConquered() { return endConquered; }
	}

	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		private final ResourceKey<Level> from, to;

		public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> from, ResourceKey<Level> to) {
			super(player);
			this.from = from;
			this.to = to;
		}

		public ResourceKey<Level> getFrom() { return from; }

		public ResourceKey<Level> getTo() { return to; }
	}

	/** Posted when the player starts seeing another entity (the host: players in the same level). */
	public static class StartTracking extends PlayerEvent {
		private final net.minecraft.world.entity.Entity target;

		public StartTracking(Player player, net.minecraft.world.entity.Entity target) {
			super(player);
			this.target = target;
		}

		public net.minecraft.world.entity.Entity getTarget() { return target; }
	}

	/** Posted when a player is made anew (respawn, or return from the End) from the old one. */
	public static class Clone extends PlayerEvent {
		private final Player original;
		private final boolean wasDeath;

		public Clone(Player player, Player original, boolean wasDeath) {
			super(player);
			this.original = original;
			this.wasDeath = wasDeath;
		}

		public Player getOriginal() { return original; }

		public boolean isWasDeath() { return wasDeath; }
	}

	/** Posted when a player takes a crafted result, while its ingredients are still in the grid. */
	public static class ItemCraftedEvent extends PlayerEvent {
		private final net.minecraft.world.item.ItemStack crafting;
		private final net.minecraft.world.Container craftMatrix;

		public ItemCraftedEvent(Player player, net.minecraft.world.item.ItemStack crafting, net.minecraft.world.Container craftMatrix) {
			super(player);
			this.crafting = crafting;
			this.craftMatrix = craftMatrix;
		}

		public net.minecraft.world.item.ItemStack getCrafting() { return crafting; }

		public net.minecraft.world.Container getInventory() { return craftMatrix; }
	}

	/** Posted by Player.refreshDisplayName: the display name may be replaced. */
	public static class NameFormat extends PlayerEvent {
		private final net.minecraft.network.chat.Component username;
		private net.minecraft.network.chat.Component displayname;

		public NameFormat(Player player, net.minecraft.network.chat.Component username) {
			super(player);
			this.username = this.displayname = username;
		}

		public net.minecraft.network.chat.Component getUsername() { return username; }

		public net.minecraft.network.chat.Component getDisplayname() { return displayname; }

		public void setDisplayname(net.minecraft.network.chat.Component name) { displayname = name; }
	}

	/** Posted by ServerPlayer.refreshTabListName: the tab-list name may be set (null keeps the display name). */
	public static class TabListNameFormat extends PlayerEvent {
		private net.minecraft.network.chat.Component displayName;

		public TabListNameFormat(Player player) { super(player); }

		public net.minecraft.network.chat.Component getDisplayName() { return displayName; }

		public void setDisplayName(net.minecraft.network.chat.Component name) { displayName = name; }
	}
}
