// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag; saved to and read
// from NBT as {id, Count, tag}.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
	public static final ItemStack EMPTY = f_41583_;
	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	public ItemStack(ItemLike item) { this(item, 1); }

	/** of(tag) */
	public static ItemStack m_41712_(CompoundTag tag) {
		Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(tag.m_128461_("id")));
		if (item == null)
			return f_41583_;
		ItemStack stack = new ItemStack(item, tag.m_128445_("Count"));
		if (tag.m_128425_("tag", 10))
			stack.tag = tag.m_128469_("tag").m_6426_();
		return stack;
	}

	/** save */
	public CompoundTag m_41739_(CompoundTag out) {
		ResourceLocation id = item == null ? null : BuiltInRegistries.f_257033_.m_7981_(item);
		out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
		out.m_128344_("Count", (byte) count);
		if (tag != null)
			out.m_128365_("tag", tag.m_6426_());
		return out;
	}

	/**
	 * Unlike the game, a stack of the air item with a positive count is not empty here.
	 */
	public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; } // isEmpty

	public boolean isEmpty() { return m_41619_(); }

	/**
	 * An empty stack gives null here, where the game gives the air item.
	 */
	public Item m_41720_() { return m_41619_() ? null : item; } // getItem

	public Item getItem() { return m_41720_(); }

	public boolean m_150930_(Item other) { return m_41720_() == other; } // is(item)

	public int m_41613_() { return m_41619_() ? 0 : count; } // getCount

	/** setCount */
	public void m_41764_(int c) {
		if (this != f_41583_)
			count = c;
	}

	public void m_41774_(int by) { m_41764_(count - by); } // shrink

	public void m_41769_(int by) { m_41764_(count + by); } // grow

	public int m_41741_() { return m_41619_() ? 64 : item.m_41459_(); } // getMaxStackSize

	/** copy */
	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack c = new ItemStack(item, count);
		if (tag != null)
			c.tag = tag.m_6426_();
		return c;
	}

	public ItemStack copy() { return m_41777_(); }

	public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); } // hasTag

	public CompoundTag m_41783_() { return tag; } // getTag

	public void m_41751_(CompoundTag t) { tag = t; } // setTag

	/** getOrCreateTag */
	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	/** getOrCreateTagElement */
	public CompoundTag m_41698_(String key) {
		CompoundTag t = m_41784_();
		if (!t.m_128425_(key, 10))
			t.m_128365_(key, new CompoundTag());
		return t.m_128469_(key);
	}

	/** removeTagKey */
	public void m_41749_(String key) {
		if (tag != null)
			tag.m_128473_(key);
	}

	/**
	 * Ignores any custom name in the tag, which the game would show.
	 */
	public Component m_41786_() { return m_41619_() ? Component.m_237115_("block.minecraft.air") : item.m_7626_(this); } // getHoverName

	public Component getHoverName() { return m_41786_(); }

	/** getTooltipLines: the name, then the lines mods add through Forge's ItemTooltipEvent. */
	public java.util.List<Component> m_41651_(net.minecraft.world.entity.player.Player player, TooltipFlag flag) {
		// The list starts with only the name; the game also adds lines such as enchantments and
		// lore.
		java.util.List<Component> lines = new java.util.ArrayList<>(java.util.List.of(m_41786_()));
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
		return lines;
	}

	public Rarity m_41791_() { return m_41619_() ? Rarity.COMMON : item.m_41460_(this); } // getRarity

	public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag); } // isSameItemSameTags

	@Override public String toString() { return m_41613_() + " " + (m_41619_() ? "air" : item.toString()) + (m_41782_() ? " " + tag : ""); }
}
