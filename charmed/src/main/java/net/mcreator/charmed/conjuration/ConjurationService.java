/*
 * Gives players temporary items that carry a wall-clock expiry in their tag, and passes that
 * expiry on to whatever the items become: crafting and menu results, furnace and brewing outputs,
 * placed blocks, newly spawned entities, and items a click turns into, such as a filled bucket.
 * conjure marks a catalog stack, and the event handlers copy the earliest expiry forward from
 * inputs to results. Once a second, tickServer removes expired stacks from player inventories,
 * open menus, tracked containers, entities and stored blocks. Static maps hold each player's last
 * conjure and last click, each level's known block-entity positions, and furnace and brewing
 * snapshots that the START phase of a level tick records and its END phase consumes. stopped
 * clears all of these maps.
 */
package net.mcreator.charmed.conjuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.charmed.network.CharmedModVariables;
import net.mcreator.charmed.piper.MolecularSystem;
import net.mcreator.charmed.progression.PowerProgression;
import net.mcreator.charmed.stamina.StaminaSystem;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.BlastFurnaceMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.SmokerMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ConjurationService {

	/**
	 * Five minutes in milliseconds. Expiries are System.currentTimeMillis times, not game ticks,
	 * so they keep running while the server is stopped or the player is offline.
	 */
	public static final long LIFETIME_MS = 5 * 60 * 1000L;
	/**
	 * Key of the compound in an item's tag that holds its "until" time.
	 */
	public static final String TAG = "CharmedConjuration";
	/**
	 * Key in an entity's persistent data for the wall-clock time at which tickServer discards it.
	 */
	public static final String MOB_TAG = "CharmedConjuredEntityUntil";

	/**
	 * Time of each player's last successful conjure, used to reject requests less than 100 ms
	 * apart. Entries for players no longer online are dropped in tickServer.
	 */
	private static final Map<UUID, Long> LAST_GIVE = new HashMap<>();
	/**
	 * Latest right-click of each player, read by joined, placed and tickLevel in the same or the
	 * next tick. It is dropped once it is more than 20 ticks old.
	 */
	private static final Map<UUID, PendingUse> LAST_USE = new HashMap<>();
	/**
	 * Block positions per level that may hold containers. Chunk loads add every block-entity
	 * position, so each reader checks the block entity's type before using it.
	 */
	private static final Map<ServerLevel, Set<BlockPos>> CONTAINERS = new HashMap<>();
	/**
	 * Earliest input expiry captured at tick start, with the outputs as they were then, consumed
	 * and removed at tick end.
	 */
	private static final Map<ServerLevel, Map<BlockPos, Processing>> PROCESSING = new HashMap<>();
	/**
	 * Counts server ticks so that cleanup runs on every 20th END phase.
	 */
	private static int ticks;

	private ConjurationService() {
	}

	/**
	 * Refused while MolecularSystem reports the player frozen. Otherwise the capability's
	 * conjuration value may be a Boolean, which is used as is, or a Number, which grants the power
	 * when above zero; any other value, or a missing capability, denies it.
	 */
	public static boolean permitted(ServerPlayer player) {
		if (MolecularSystem.isFrozen(player))
			return false;
		return player.getCapability(CharmedModVariables.PLAYER_VARIABLES, null).map(cap -> {
			Object value = cap.conjuration;
			return value instanceof Boolean enabled ? enabled : value instanceof Number number && number.doubleValue() > 0;
		}).orElse(false);
	}

	/**
	 * Registers both /conjuration and /conjuration open, each of which opens the screen for the
	 * player who ran the command.
	 */
	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("conjuration").executes(ctx -> {
			open(ctx.getSource().m_81375_());
			return 1;
		}).then(Commands.m_82127_("open").executes(ctx -> {
			open(ctx.getSource().m_81375_());
			return 1;
		})));
	}

	/**
	 * Only the requesting player gets the OpenResponse packet. A player without the power gets a
	 * message instead.
	 */
	public static void open(ServerPlayer player) {
		if (!permitted(player)) {
			player.m_5661_(Component.m_237113_("You do not possess Conjuration."), true);
			return;
		}
		ConjurationNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ConjurationNetwork.OpenResponse());
	}

	/**
	 * The checks run from cheapest to costliest, and stamina is spent last, so a rejected request
	 * costs nothing. For example, a request at 1000 ms followed by one at 1050 ms fails the 100 ms
	 * gap. LAST_GIVE changes only when a request succeeds.
	 */
	public static void conjure(ServerPlayer player, int category, int index, boolean fullStack) {
		if (!permitted(player))
			return;
		long now = System.currentTimeMillis();
		Long previous = LAST_GIVE.get(player.m_20148_());
		if (previous != null && now - previous < 100)
			return;
		// Rejects out-of-range raw values before the catalog is built.
		if (category < 0 || category > 512 || index < 0 || index > 20_000)
			return;
		// The catalog is rebuilt for each request, so the indexes refer to its current order.
		List<ConjurationCatalog.Category> groups = ConjurationCatalog.build(player.m_284548_().m_246046_(), player.f_8924_.m_206579_());
		if (category >= groups.size() || index >= groups.get(category).entries().size())
			return;
		// Works on a copy, so the count and tag changes below leave the catalog entry untouched.
		ItemStack result = groups.get(category).entries().get(index).m_41777_();
		if (!ConjurationCatalog.allowed(result))
			return;
		if (!StaminaSystem.spend(player, PowerProgression.Power.CONJURATION))
			return;
		// Gives either a full stack or a single item. The expiry is now plus LIFETIME_MS, so a
		// request at 1,000,000 ms expires at 1,300,000.
		result.m_41764_(fullStack ? result.m_41741_() : 1);
		mark(result, now + LIFETIME_MS);
		LAST_GIVE.put(player.m_20148_(), now);
		player.m_150109_().m_36054_(result);
		// Whatever did not fit in the inventory stays in result and is dropped near the player,
		// already marked.
		if (!result.m_41619_())
			player.m_36176_(result, false);
		player.f_36096_.m_38946_();
		PowerProgression.successfulUse(player, PowerProgression.Power.CONJURATION);
	}

	/**
	 * A return of 0 means "not conjured" everywhere in this class. Null, empty and untagged stacks
	 * return 0, as do tags without a compound (NBT type 10) under TAG.
	 */
	public static long expiry(ItemStack stack) {
		if (stack == null || stack.m_41619_() || !stack.m_41782_())
			return 0L;
		CompoundTag tag = stack.m_41783_();
		return tag != null && tag.m_128425_(TAG, 10) ? tag.m_128469_(TAG).m_128454_("until") : 0L;
	}

	/**
	 * Never extends an expiry: an existing 500 with a new 800 keeps 500. An until of zero or less
	 * is ignored.
	 */
	public static void mark(ItemStack stack, long until) {
		if (stack == null || stack.m_41619_() || until <= 0L)
			return;
		long current = expiry(stack);
		CompoundTag tag = stack.m_41698_(TAG);
		tag.m_128356_("until", current == 0L ? until : Math.min(current, until));
	}

	/**
	 * Treats 0 as "none" on either side: (0, 700) gives 700, (500, 700) gives 500, and (500, 0)
	 * gives 500.
	 */
	private static long earliest(long current, ItemStack other) {
		long value = expiry(other);
		return value <= 0L ? current : (current <= 0L ? value : Math.min(current, value));
	}

	/**
	 * Earliest expiry over every slot, or 0 when no slot holds a conjured item.
	 */
	private static long from(Container container) {
		long result = 0L;
		for (int i = 0; i < container.m_6643_(); i++)
			result = earliest(result, container.m_8020_(i));
		return result;
	}

	/**
	 * One conjured ingredient anywhere in the crafting grid makes the whole crafted result
	 * temporary.
	 */
	@SubscribeEvent
	public static void crafted(PlayerEvent.ItemCraftedEvent event) {
		long until = from(event.getInventory());
		if (until > 0L)
			mark(event.getCrafting(), until);
	}

	// Carries the earliest expiry of a menu's input slots over to its output slot.
	public static void prepareMenuResult(AbstractContainerMenu menu) {
		// Each menu type gives its output slot and its input range [firstInput, inputLimit). For
		// example, CraftingMenu reads slots 1 to 9 for output 0, and InventoryMenu reads slots 1
		// to 4 (the 2x2 grid).
		int outputSlot;
		int firstInput;
		int inputLimit;
		if (menu instanceof CraftingMenu) {
			outputSlot = 0;
			firstInput = 1;
			inputLimit = 10;
		} else if (menu instanceof InventoryMenu) {
			outputSlot = 0;
			firstInput = 1;
			inputLimit = 5;
		} else if (menu instanceof SmithingMenu) {
			outputSlot = 3;
			firstInput = 0;
			inputLimit = 3;
		} else if (menu instanceof AnvilMenu || menu instanceof GrindstoneMenu || menu instanceof CartographyTableMenu || menu instanceof MerchantMenu) {
			outputSlot = 2;
			firstInput = 0;
			inputLimit = 2;
		} else if (menu instanceof StonecutterMenu) {
			outputSlot = 1;
			firstInput = 0;
			inputLimit = 1;
		} else if (menu instanceof LoomMenu) {
			outputSlot = 3;
			firstInput = 0;
			inputLimit = 3;
		} else if (menu instanceof FurnaceMenu || menu instanceof SmokerMenu || menu instanceof BlastFurnaceMenu) {
			outputSlot = 2;
			firstInput = 0;
			inputLimit = 1;
		} else {
			return;
		}
		// Skips menus with fewer slots than the layout expects, so the slot lookups below stay in
		// range.
		if (menu.f_38839_.size() <= outputSlot || menu.f_38839_.size() < inputLimit)
			return;
		long until = 0L;
		for (int i = firstInput; i < inputLimit; i++)
			until = earliest(until, menu.m_38853_(i).m_7993_());
		ItemStack output = menu.m_38853_(outputSlot).m_7993_();
		// A furnace output that already holds genuine items is left to scanProcessors.
		if (until > 0L && !(menu instanceof AbstractFurnaceMenu && !output.m_41619_() && expiry(output) == 0L))
			mark(output, until);
	}

	/**
	 * Records the use for joined, placed and tickLevel, and tracks the clicked block in case it is
	 * a container.
	 */
	@SubscribeEvent
	public static void rightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof ServerPlayer player))
			return;
		BlockPos raw = event.getPos();
		// Where a placed block or poured fluid lands: the clicked position when the check on its
		// state passes, otherwise the neighbour on the clicked face. Its current state is saved
		// for the bucket comparison in tickLevel.
		BlockPos target = level.m_8055_(raw).m_247087_() ? raw : raw.m_121945_(event.getFace());
		recordUse(player, event.getItemStack(), event.getHand(), target, level.m_8055_(target));
		trackContainer(level, event.getPos());
	}

	@SubscribeEvent
	public static void rightClickItem(PlayerInteractEvent.RightClickItem event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// The item use that follows a block click of the same hand in the same tick keeps that
			// click's target, which the bucket check needs.
			PendingUse click = LAST_USE.get(player.m_20148_());
			boolean same = click != null && click.tick() == player.m_284548_().m_46467_() && click.hand() == event.getHand();
			recordUse(player, event.getItemStack(), event.getHand(), same ? click.target() : null, same ? click.before() : null);
		}
	}

	/**
	 * Replaces the player's previous record. The record keeps the stack's item type and the
	 * selected hotbar slot so that tickLevel can tell whether the held item was transformed or
	 * swapped.
	 */
	private static void recordUse(ServerPlayer player, ItemStack stack, InteractionHand hand, BlockPos target, BlockState before) {
		LAST_USE.put(player.m_20148_(), new PendingUse(player.m_284548_().m_46467_(), expiry(stack),
				hand, stack.m_41720_(), target, before, stack.m_41720_() instanceof BucketItem, player.m_150109_().f_35977_));
	}

	/**
	 * Only entities created this tick count. Entities loaded from disk, players and item entities
	 * are skipped.
	 */
	@SubscribeEvent
	public static void joined(EntityJoinLevelEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level) || event.loadedFromDisk())
			return;
		Entity entity = event.getEntity();
		if (entity instanceof Player || entity instanceof ItemEntity)
			return;
		for (ServerPlayer player : level.m_6907_()) {
			PendingUse use = LAST_USE.get(player.m_20148_());
			// Within 6 blocks (a squared distance of 36) of a player who clicked a conjured item
			// this tick. The first such player sets the expiry, keeping any earlier one already
			// stored.
			if (use != null && use.tick() == level.m_46467_() && entity.m_20280_(player) <= 36 && use.expires() > 0L) {
				long current = entity.getPersistentData().m_128454_(MOB_TAG);
				entity.getPersistentData().m_128356_(MOB_TAG, current <= 0L ? use.expires() : Math.min(current, use.expires()));
				break;
			}
		}
	}

	/**
	 * Runs at lowest priority so it sees the final outcome. The expiry comes from this tick's
	 * click if there is one. Otherwise it comes from a held block item that matches the placed
	 * block, checking the main hand before the off hand.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void placed(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof ServerPlayer player))
			return;
		ConjurationData data = ConjurationData.get(level.m_7654_());
		ItemStack main = player.m_21205_();
		ItemStack off = player.m_21206_();
		long until = 0L;
		PendingUse use = LAST_USE.get(player.m_20148_());
		if (use != null && use.tick() == level.m_46467_()) {
			until = use.expires();
		} else {
			if (main.m_41720_() instanceof BlockItem block && block.m_40614_() == event.getPlacedBlock().m_60734_())
				until = expiry(main);
			if (until == 0L && off.m_41720_() instanceof BlockItem block && block.m_40614_() == event.getPlacedBlock().m_60734_())
				until = expiry(off);
		}
		if (event instanceof BlockEvent.EntityMultiPlaceEvent multi) {
			for (BlockSnapshot snapshot : multi.getReplacedBlockSnapshots()) {
				// The old record is removed first, so an ordinary block placed where a conjured
				// one stood is not removed later. Every replaced position of a multi-block
				// placement is handled the same way.
				data.remove(level, snapshot.getPos());
				if (until > 0L)
					data.put(level, snapshot.getPos(), until);
				trackContainer(level, snapshot.getPos());
			}
		} else {
			data.remove(level, event.getPos());
			if (until > 0L)
				data.put(level, event.getPos(), until);
			trackContainer(level, event.getPos());
		}
	}


	/**
	 * Runs at highest priority. For a conjured block, the normal break is cancelled and the block
	 * is destroyed with the drop flag false, so a temporary block yields no items.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void broken(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level))
			return;
		ConjurationData data = ConjurationData.get(level.m_7654_());
		if (data.at(level, event.getPos()) == null)
			return;
		data.remove(level, event.getPos());
		event.setCanceled(true);
		level.m_46953_(event.getPos(), false, event.getPlayer());
	}

	/**
	 * Adds every block-entity position in the loaded chunk, whatever its type.
	 */
	@SubscribeEvent
	public static void chunkLoaded(ChunkEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		if (event.getChunk() instanceof LevelChunk chunk)
			CONTAINERS.computeIfAbsent(level, ignored -> new HashSet<>()).addAll(chunk.m_5928_());
	}

	/**
	 * Drops positions in the unloaded chunk, comparing block coordinates shifted right by 4 with
	 * the chunk coordinates. For example, x = 37 falls in chunk x 2.
	 */
	@SubscribeEvent
	public static void chunkUnloaded(ChunkEvent.Unload event) {
		if (event.getLevel() instanceof ServerLevel level) {
			Set<BlockPos> positions = CONTAINERS.get(level);
			if (positions != null)
				positions.removeIf(pos -> pos.m_123341_() >> 4 == event.getChunk().m_7697_().f_45578_
						&& pos.m_123343_() >> 4 == event.getChunk().m_7697_().f_45579_);
		}
	}

	/**
	 * Stores an immutable copy of the position, so a mutable position passed in by the caller
	 * cannot later change the set entry.
	 */
	private static void trackContainer(ServerLevel level, BlockPos pos) {
		if (level.m_7702_(pos) instanceof Container)
			CONTAINERS.computeIfAbsent(level, ignored -> new HashSet<>()).add(pos.m_7949_());
	}

	// Before the tick, remembers the input expiry of furnaces and brewing stands; after it, marks their outputs.
	private static void scanProcessors(ServerLevel level, boolean before) {
		Set<BlockPos> positions = CONTAINERS.get(level);
		if (positions == null)
			return;
		Map<BlockPos, Processing> processing = PROCESSING.computeIfAbsent(level, ignored -> new HashMap<>());
		for (BlockPos pos : List.copyOf(positions)) {
			if (!level.m_46805_(pos))
				continue;
			BlockEntity blockEntity = level.m_7702_(pos);
			if (blockEntity instanceof AbstractFurnaceBlockEntity furnace) {
				long input = expiry(furnace.m_8020_(0));
				if (before) {
					if (input > 0L)
						processing.merge(pos, new Processing(input, List.of(furnace.m_8020_(2).m_41777_())), Processing::earliest);
				} else {
					Processing result = processing.remove(pos);
					if (result != null)
						markOutput(furnace.m_8020_(2), result.outputs().get(0), result.until());
				}
			} else if (blockEntity instanceof BrewingStandBlockEntity stand) {
				long input = expiry(stand.m_8020_(3));
				if (before) {
					if (input > 0L)
						processing.merge(pos, new Processing(input, List.of(stand.m_8020_(0).m_41777_(), stand.m_8020_(1).m_41777_(), stand.m_8020_(2).m_41777_())), Processing::earliest);
				} else {
					Processing result = processing.remove(pos);
					if (result != null)
						for (int i = 0; i < 3; i++) markOutput(stand.m_8020_(i), result.outputs().get(i), result.until());
				}
			}
		}
	}

	// An output that held genuine items at tick start stays genuine, unless the tick turned it into
	// something else (a brewed potion): only what the input made expires.
	private static void markOutput(ItemStack output, ItemStack before, long until) {
		if (before.m_41619_() || expiry(before) > 0L || !ItemStack.m_150942_(before, output))
			mark(output, until);
	}

	/**
	 * The START phase records a snapshot and the END phase consumes it, so each cooking or brewing
	 * step in between is caught.
	 */
	@SubscribeEvent
	public static void tickLevel(TickEvent.LevelTickEvent event) {
		if (!(event.level instanceof ServerLevel level)) return;
		scanProcessors(level, event.phase == TickEvent.Phase.START);
		if (event.phase != TickEvent.Phase.END) return;
		for (ServerPlayer player : level.m_6907_()) {
			PendingUse use = LAST_USE.get(player.m_20148_());
			// Accepts a click from this tick or the previous one, and only when the clicked item
			// carried an expiry.
			if (use == null || Math.abs(use.tick() - level.m_46467_()) > 1 || use.expires() <= 0L)
				continue;
			ItemStack held = player.m_21120_(use.hand());
			// A held item whose type differs from the clicked one, for example a filled bucket,
			// inherits the expiry; a main hand moved to another hotbar slot holds some other item.
			if (!held.m_41619_() && held.m_41720_() != use.source()
					&& (use.hand() == InteractionHand.OFF_HAND || player.m_150109_().f_35977_ == use.slot()))
				mark(held, use.expires());
			// A bucket click that changed the target block into a fluid source records that block
			// as conjured, so poured fluid expires as well.
			if (use.bucket() && use.target() != null && use.before() != null && level.m_46805_(use.target())) {
				BlockState after = level.m_8055_(use.target());
				if (!after.equals(use.before()) && after.m_60819_().m_76170_())
					ConjurationData.get(level.m_7654_()).put(level, use.target(), use.expires());
			}
		}
	}

	/**
	 * Walks a tag recursively and rewrites each list named "Items". Non-compound entries, empty
	 * entries and expired entries are dropped, and the kept items are cleaned recursively before
	 * they are re-saved with their Slot byte.
	 */
	private static void cleanNested(CompoundTag tag, long now) {
		for (String key : List.copyOf(tag.m_128431_())) {
			Tag child = tag.m_128423_(key);
			if (child instanceof CompoundTag nested) {
				cleanNested(nested, now);
			} else if (child instanceof ListTag list && key.equals("Items")) {
				ListTag kept = new ListTag();
				for (int i = 0; i < list.size(); i++) {
					if (!(list.get(i) instanceof CompoundTag item))
						continue;
					ItemStack stack = ItemStack.m_41712_(item);
					if (stack.m_41619_() || expired(stack, now))
						continue;
					if (stack.m_41783_() != null)
						cleanNested(stack.m_41783_(), now);
					CompoundTag saved = stack.m_41739_(new CompoundTag());
					if (item.m_128441_("Slot"))
						saved.m_128344_("Slot", item.m_128445_("Slot"));
					kept.add(saved);
				}
				tag.m_128365_(key, kept);
			}
		}
	}

	/**
	 * An expiry of 0 never expires. An expiry equal to now already counts as expired.
	 */
	private static boolean expired(ItemStack stack, long now) {
		long until = expiry(stack);
		return until != 0L && now >= until;
	}

	/**
	 * Empties expired slots. Other tagged stacks have their nested contents cleaned.
	 */
	private static void cleanContainer(Container container, long now) {
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);
			if (expired(stack, now))
				container.m_6836_(i, ItemStack.f_41583_);
			else if (!stack.m_41619_() && stack.m_41782_())
				cleanNested(stack.m_41783_(), now);
		}
	}

	/**
	 * Carries input expiries into the output slot first, so a fresh result is handled in this same
	 * pass. Afterwards the menu broadcasts its changes so the client sees the emptied slots.
	 */
	private static void cleanMenu(AbstractContainerMenu menu, long now) {
		prepareMenuResult(menu);
		if (expired(menu.m_142621_(), now))
			menu.m_142503_(ItemStack.f_41583_);
		else if (menu.m_142621_().m_41782_())
			cleanNested(menu.m_142621_().m_41783_(), now);
		for (Slot slot : menu.f_38839_) {
			ItemStack stack = slot.m_7993_();
			if (expired(stack, now))
				slot.m_5852_(ItemStack.f_41583_);
			else if (!stack.m_41619_() && stack.m_41782_())
				cleanNested(stack.m_41783_(), now);
		}
		menu.m_38946_();
	}

	/**
	 * Items can expire while a player is offline, so the inventory and the ender chest are cleaned
	 * at login.
	 */
	@SubscribeEvent
	public static void playerJoined(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			long now = System.currentTimeMillis();
			cleanContainer(player.m_150109_(), now);
			cleanContainer(player.m_36327_(), now);
		}
	}

	/**
	 * Refreshes the open menu's result mark every tick, so a result taken between cleanups already
	 * carries its expiry.
	 */
	@SubscribeEvent
	public static void tickPlayer(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player)
			prepareMenuResult(player.f_36096_);
	}

	@SubscribeEvent
	public static void tickServer(TickEvent.ServerTickEvent event) {
		// Runs on every 20th END phase, which is once a second at the normal tick rate.
		if (event.phase != TickEvent.Phase.END || ++ticks % 20 != 0)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		long now = System.currentTimeMillis();
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			cleanContainer(player.m_150109_(), now);
			cleanContainer(player.m_36327_(), now);
			cleanMenu(player.f_36096_, now);
		}
		for (ServerLevel level : server.m_129785_()) {
			Set<BlockPos> positions = CONTAINERS.get(level);
			if (positions != null)
				for (BlockPos pos : List.copyOf(positions))
					if (level.m_46805_(pos) && level.m_7702_(pos) instanceof Container container)
						cleanContainer(container, now);
			// A copy is iterated, because discarding an entity takes it out of the level's entities.
			List<Entity> entities = new ArrayList<>();
			level.m_8583_().forEach(entities::add);
			for (Entity entity : entities) {
				// A missing key reads as 0, which never triggers a discard.
				long until = entity.getPersistentData().m_128454_(MOB_TAG);
				if (until > 0L && now >= until) {
					entity.m_146870_();
					continue;
				}
				if (entity instanceof ItemEntity itemEntity) {
					if (expired(itemEntity.m_32055_(), now))
						itemEntity.m_146870_();
					else if (itemEntity.m_32055_().m_41782_())
						cleanNested(itemEntity.m_32055_().m_41783_(), now);
				} else if (entity instanceof ItemFrame frame) {
					if (expired(frame.m_31822_(), now))
						frame.m_31789_(ItemStack.f_41583_, false);
				} else if (entity instanceof Container container) {
					cleanContainer(container, now);
				}
				// Also clears expired equipment from living entities, players included.
				if (entity instanceof LivingEntity living) for (EquipmentSlot slot : EquipmentSlot.values()) {
					ItemStack item = living.m_6844_(slot);
					if (expired(item, now))
						living.m_8061_(slot, ItemStack.f_41583_);
				}
			}
		}
		// Expired conjured blocks are handed to ConjurationData.
		ConjurationData.get(server).expire(server, now);
		// Keeps clicks only for players who are online and whose click is at most 20 ticks old.
		LAST_USE.entrySet().removeIf(entry -> {
			ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
			return player == null || player.m_284548_().m_46467_() - entry.getValue().tick() > 20L;
		});
		LAST_GIVE.keySet().removeIf(uuid -> server.m_6846_().m_11259_(uuid) == null);
	}

	/**
	 * Static state would otherwise carry over into the next server in the same process, holding on
	 * to old levels and player ids.
	 */
	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		CONTAINERS.clear();
		PROCESSING.clear();
		LAST_GIVE.clear();
		LAST_USE.clear();
		ticks = 0;
	}

	/**
	 * The until of the earlier snapshot and the outputs of the later one. earliest keeps the
	 * smaller until and the later outputs.
	 */
	private record Processing(long until, List<ItemStack> outputs) {
		Processing earliest(Processing now) {
			return new Processing(Math.min(until, now.until), now.outputs);
		}
	}

	/**
	 * tick is the game time of the click; expires is the wall-clock expiry, 0 when the item had
	 * none; slot is the hotbar slot selected at the click.
	 */
	private record PendingUse(long tick, long expires, InteractionHand hand, Item source,
							  BlockPos target, BlockState before, boolean bucket, int slot) {
	}
}
