// Stand-in host's block and menu lines: "use" on a block places the held block (Forge's EntityPlaceEvent),
// spawns from a spawn egg, opens the block's menu, or empties a filled bucket; "break" breaks the block looked at (BreakEvent, then
// drops); "menu"/"slot" show and click the open container menu; "tooltip" prints the held item's tooltip;
// "relog" logs the player out and back in.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Acts on blocks and containers directly instead of through the game's interaction code, so
 * placing blocks, breaking them, spawn eggs and buckets each differ from the game as noted below.
 */
final class Hands {
	private static int menuIds;

	private Hands() {
	}

	static void register(Map<String, BiConsumer<Host, String>> verbs) {
		verbs.put("break", (h, a) -> breakBlock(h.player()));
		verbs.put("menu", (h, a) -> menu(h.player(), a.trim()));
		verbs.put("slot", (h, a) -> slot(h.player(), a.trim().split("\\s+")));
		verbs.put("relog", (h, a) -> relog(h, h.player()));
		verbs.put("tooltip", (h, a) -> {
			ServerPlayer p = h.player();
			var viewer = Wire.hasClient(p) && Minecraft.m_91087_().f_91074_ != null ? Minecraft.m_91087_().f_91074_ : p;
			for (Component line : p.m_21205_().m_41651_(viewer, TooltipFlag.f_256752_))
				Out.line(who(p) + " | tooltip: " + ServerPlayer.styled(line));
		});
	}

	private static String who(ServerPlayer p) { return p.m_36316_().getName(); }

	/** Logs the player out and back in (the client reconnects for its player). */
	private static void relog(Host h, ServerPlayer p) {
		boolean client = Wire.hasClient(p);
		if (client)
			ClientSim.disconnect();
		h.server().m_6846_().remove(p);
		if (client)
			Wire.setClientPlayer(p.m_20148_());
		ServerPlayer again = h.server().m_6846_().login(who(p));
		if (client)
			ClientSim.connect(again);
	}

	private static String at(BlockPos pos) { return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_(); }

	private static String id(BlockState state) { return BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString(); }

	static BlockHitResult lookedBlock(ServerPlayer p) {
		var eye = p.m_146892_();
		return p.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(p.m_20154_().m_82490_(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
	}

	/** Right click on a block (after RightClickBlock was let through): true when it did something. */
	static boolean useOnBlock(ServerPlayer p, BlockHitResult hit) {
		ServerLevel level = p.m_284548_();
		BlockState clicked = level.m_8055_(hit.m_82425_());
		AbstractContainerMenu menu = clicked.m_60734_().createMenu(++menuIds, p, level, hit.m_82425_());
		if (menu != null) {
			p.f_36096_ = menu;
			Out.line(who(p) + " opens the " + id(clicked) + " menu");
			return true;
		}
		ItemStack held = p.m_21205_();
		BlockPos target = clicked.m_247087_() ? hit.m_82425_() : hit.m_82425_().m_121945_(hit.m_82434_());
		if (held.m_41720_() instanceof SpawnEggItem egg) {
			// Unlike the game in survival mode, the spawn egg is not used up here.
			Entity e = egg.spawnAt(level, target, held);
			Out.line(who(p) + " spawns " + e.m_7755_().getString() + " id " + e.m_19879_() + " at " + at(target));
			return true;
		}
		if (!(held.m_41720_() instanceof BlockItem item) || !level.m_8055_(target).m_247087_())
			return false;
		BlockSnapshot before = new BlockSnapshot(level, target, level.m_8055_(target));
		// Places the block's default state rather than the state the game would choose for the
		// side and facing. There is also no check, as the game makes before placing, that the
		// block can survive at that spot.
		level.m_7731_(target, item.m_40614_().m_49966_(), 3);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(before, clicked, p))) {
			level.m_7731_(target, before.getReplacedBlock(), 3);
			Out.line(who(p) + " cannot place " + id(item.m_40614_().m_49966_()) + " at " + at(target));
		} else {
			if (!p.m_7500_())
				held.m_41774_(1);
			Out.line(who(p) + " places " + id(item.m_40614_().m_49966_()) + " at " + at(target));
		}
		return true;
	}

	/** Using a filled bucket on a block empties it where a block would be placed and leaves an empty bucket. */
	static boolean emptyBucket(ServerPlayer p, BlockHitResult hit) {
		ServerLevel level = p.m_284548_();
		BlockPos target = level.m_8055_(hit.m_82425_()).m_247087_() ? hit.m_82425_() : hit.m_82425_().m_121945_(hit.m_82434_());
		if (!(p.m_21205_().m_41720_() instanceof BucketItem bucket) || !level.m_8055_(target).m_247087_())
			return false;
		level.m_7731_(target, bucket.content().m_49966_(), 3);
		// The filled bucket becomes an empty one even in creative mode, where the game keeps the
		// filled bucket, and no Forge bucket event is posted.
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
		Out.line(who(p) + " empties " + id(bucket.content().m_49966_()) + " at " + at(target));
		return true;
	}

	private static void breakBlock(ServerPlayer p) {
		BlockHitResult hit = lookedBlock(p);
		ServerLevel level = p.m_284548_();
		BlockPos pos = hit.m_82425_();
		BlockState state = level.m_8055_(pos);
		if (hit.m_6662_() != HitResult.Type.BLOCK) {
			Out.line(who(p) + " looks at no block");
			return;
		}
		List<Entity> before = new ArrayList<>(level.entityList());
		// The block goes at once, with none of the mining time the game needs in survival mode;
		// only a block whose destroy speed is negative is kept.
		if (ForgeHooks.onBlockBreakEvent(level, p.f_8941_.m_9290_(), p, pos) != -1 && state.m_60800_(level, pos) >= 0)
			level.m_46953_(pos, p.f_8941_.m_9290_() != GameType.CREATIVE, p);
		if (level.m_8055_(pos).equals(state)) {
			Out.line(who(p) + " cannot break " + id(state) + " at " + at(pos));
			return;
		}
		StringBuilder drops = new StringBuilder();
		for (Entity e : level.entityList())
			if (e instanceof ItemEntity item && !before.contains(e))
				drops.append(drops.length() == 0 ? "" : ", ").append(item.m_32055_());
		Out.line(who(p) + " breaks " + id(state) + " at " + at(pos) + ", drops: " + (drops.length() == 0 ? "nothing" : drops));
	}

	private static void menu(ServerPlayer p, String arg) {
		AbstractContainerMenu menu = p.f_36096_;
		if (arg.equals("close")) {
			menu.m_6877_(p);
			p.m_6915_();
			Out.line(who(p) + " closes " + menu.getClass().getSimpleName());
			return;
		}
		Out.line(who(p) + " | menu " + menu.getClass().getSimpleName() + (menu.m_142621_().m_41619_() ? "" : ", carried: " + menu.m_142621_()));
		for (int i = 0; i < menu.f_38839_.size(); i++)
			if (menu.m_38853_(i).m_6657_())
				Out.line("  slot " + i + ": " + menu.m_38853_(i).m_7993_());
	}

	private static void slot(ServerPlayer p, String[] args) {
		AbstractContainerMenu menu = p.f_36096_;
		menu.clicked(Integer.parseInt(args[0]), 0, args.length > 1 && args[1].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP, p);
		Out.line(who(p) + " clicks slot " + args[0] + (menu.m_142621_().m_41619_() ? "" : ", carried: " + menu.m_142621_()));
	}
}
