// Stand-in host's hand actions: "attack" hits the entity the player looks at; "use" right-clicks the entity
// looked at, else the block looked at, then the held item, posting Forge's PlayerInteractEvents as the game does.
package standin;

import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

final class Interact {
	private Interact() {
	}

	static void register(Map<String, BiConsumer<Host, String>> verbs) {
		verbs.put("attack", (h, a) -> attack(h.player()));
		verbs.put("use", (h, a) -> use(h.player()));
	}

	/** The nearest entity within 5 blocks whose box the view ray crosses. */
	static Entity looked(ServerPlayer p) {
		Vec3 eye = p.m_146892_(), end = eye.m_82549_(p.m_20154_().m_82490_(5));
		Entity best = null;
		double bestD = Double.MAX_VALUE;
		for (Entity e : p.m_9236_().m_6249_(p, p.m_20191_().m_82400_(6), Entity::m_6084_)) {
			var hit = e.m_20191_().m_82371_(eye, end);
			if (hit.isPresent() && hit.get().m_82557_(eye) < bestD) {
				best = e;
				bestD = hit.get().m_82557_(eye);
			}
		}
		return best;
	}

	private static String who(ServerPlayer p) { return p.m_36316_().getName(); }

	private static void attack(ServerPlayer p) {
		Entity target = looked(p);
		if (target == null) {
			Out.line(who(p) + " swings at nothing");
			return;
		}
		float before = target instanceof LivingEntity l ? l.m_21223_() : 0;
		p.m_5706_(target);
		float after = target instanceof LivingEntity l ? l.m_21223_() : 0;
		Out.line(who(p) + " attacks " + target.m_7755_().getString() + (before == after ? ": no damage" : String.format(java.util.Locale.ROOT, ": health %.1f -> %.1f", before, after)));
	}

	private static void use(ServerPlayer p) {
		Entity target = looked(p);
		String item = p.m_21205_().m_41619_() ? "hand" : p.m_21205_().m_41720_().toString();
		if (target != null) {
			// Only the event is posted. The entity's own interaction and the held item's
			// interaction with it are not run, as they would be in the game.
			boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, target));
			Out.line(who(p) + (cancelled ? " cannot use " + item + " on " : " uses " + item + " on ") + target.m_7755_().getString());
			return;
		}
		Vec3 eye = p.m_146892_();
		BlockHitResult block = p.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(p.m_20154_().m_82490_(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
		if (block.m_6662_() == HitResult.Type.BLOCK && MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, block.m_82425_(), block))) {
			Out.line(who(p) + " cannot use " + item + " on block " + block.m_82425_());
			return;
		}
		if (block.m_6662_() == HitResult.Type.BLOCK && Hands.useOnBlock(p, block))
			return;
		// The held item's own use is not run here; only a filled bucket used on a block does
		// anything.
		boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
		if (!cancelled && block.m_6662_() == HitResult.Type.BLOCK && Hands.emptyBucket(p, block))
			return;
		Out.line(who(p) + (cancelled ? " cannot use " : " uses ") + item + (block.m_6662_() == HitResult.Type.BLOCK ? " on block " + block.m_82425_() : ""));
	}
}
