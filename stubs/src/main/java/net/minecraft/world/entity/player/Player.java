// Stand-in for Minecraft's Player: a profile, an inventory (hands and armour live in it),
// abilities, menus and messages. getDimensions is the size by pose (a mixin target).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
	/** inventoryMenu */
	public final InventoryMenu f_36095_;
	public final InventoryMenu inventoryMenu;
	/** containerMenu */
	public AbstractContainerMenu f_36096_;

	protected Player(Level level, GameProfile profile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = profile;
		m_20084_(profile.getId());
		f_36095_ = inventoryMenu = new InventoryMenu(inventory, !level.m_5776_(), this);
		f_36096_ = inventoryMenu;
	}

	public GameProfile m_36316_() { return gameProfile; } // getGameProfile

	public GameProfile getGameProfile() { return gameProfile; }

	public Inventory m_150109_() { return inventory; } // getInventory

	public Inventory getInventory() { return inventory; }

	public PlayerEnderChestContainer m_36327_() { return enderChest; } // getEnderChestInventory

	public Abilities getAbilities() { return abilities; }

	public Abilities m_150110_() { return abilities; } // getAbilities

	/** onUpdateAbilities */
	public void m_6885_() {
	}

	public void onUpdateAbilities() { m_6885_(); }

	/**
	 * Always false here; in Minecraft each player subclass answers from its game mode.
	 */
	public boolean m_7500_() { return false; } // isCreative

	public boolean isCreative() { return m_7500_(); }

	public boolean m_36326_() { return abilities.mayBuild; } // mayBuild

	@Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

	private Component displayname;

	/** Forge: the display name, asked anew from NameFormat (on first use and when refreshed). */
	public void refreshDisplayName() {
		var event = new net.minecraftforge.event.entity.player.PlayerEvent.NameFormat(this, m_7755_());
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
		displayname = event.getDisplayname();
	}

	/** getDisplayName */
	@Override
	public Component m_5446_() {
		if (displayname == null)
			refreshDisplayName();
		return displayname;
	}

	/** displayClientMessage */
	public void m_5661_(Component message, boolean actionBar) {
	}

	public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }

	/** sendSystemMessage */
	public void m_213846_(Component message) {
	}

	public void sendSystemMessage(Component message) { m_213846_(message); }

	/**
	 * Spawns nothing and gives null, unlike Minecraft, which creates and returns an ItemEntity for
	 * the stack.
	 */
	public Object m_36176_(ItemStack stack, boolean includeThrower) { return null; } // drop

	public void m_6915_() { f_36096_ = f_36095_; } // closeContainer

	/** attack: Forge's AttackEntityEvent may cancel it; otherwise a fist blow of 1. */
	public void m_5706_(net.minecraft.world.entity.Entity target) {
		// Always deals 1, without weapon, enchantment, critical or knockback, unlike Minecraft,
		// which uses the attack damage attribute.
		if (!net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target)))
			target.m_6469_(m_269291_().m_269075_(this), 1.0F);
	}

	/** The player's size in a pose (a mixin target in the real game too). */
	public EntityDimensions getDimensions(Pose pose) {
		return switch (pose) {
			case SLEEPING, DYING -> EntityDimensions.m_20398_(0.2F, 0.2F);
			case FALL_FLYING, SWIMMING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
			case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
			default -> EntityDimensions.m_20395_(0.6F, 1.8F);
		};
	}

	@Override public EntityDimensions m_6972_(Pose pose) { return getDimensions(pose); }

	/** getEyeHeight for a pose */
	public float getEyeHeight(Pose pose) {
		return switch (pose) {
			case SLEEPING -> 0.2F;
			case FALL_FLYING, SWIMMING, SPIN_ATTACK -> 0.4F;
			case CROUCHING -> 1.27F;
			default -> 1.62F;
		};
	}

	@Override public float getEyeHeightAccess(Pose pose, EntityDimensions size) { return Math.min(getEyeHeight(pose), size.f_20378_); }

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.m_36056_();
			case OFFHAND -> inventory.m_8020_(40);
			default -> inventory.m_8020_(36 + slot.ordinal() - 2);
		};
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		inventory.m_6836_(switch (slot) {
			case MAINHAND -> inventory.f_35977_;
			case OFFHAND -> 40;
			default -> 36 + slot.ordinal() - 2;
		}, stack);
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		ListTag items = new ListTag();
		for (int i = 0; i < inventory.m_6643_(); i++)
			if (!inventory.m_8020_(i).m_41619_()) {
				CompoundTag one = inventory.m_8020_(i).m_41739_(new CompoundTag());
				// Armour and offhand keep their raw indexes 36 to 40 here; Minecraft saves them as
				// 100 to 103 and 150.
				one.m_128344_("Slot", (byte) i);
				items.add(one);
			}
		tag.m_128365_("Inventory", items);
		// Minecraft nests these flags in an abilities compound instead.
		tag.m_128379_("mayfly", abilities.mayfly);
		tag.m_128379_("flying", abilities.flying);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		ListTag items = tag.m_128437_("Inventory", 10);
		for (int i = 0; i < items.size(); i++)
			inventory.m_6836_(items.m_128728_(i).m_128445_("Slot") & 255, ItemStack.m_41712_(items.m_128728_(i)));
		abilities.mayfly = tag.m_128471_("mayfly");
		abilities.flying = tag.m_128471_("flying");
	}
}
