/*
 * Carries a key press for the first attack slot and, for type 0, shoots the attack stored in the
 * sender's attack1 variable. shoot turns an attack code into a projectile type with damage,
 * knockback and speed, and spawns it along the player's look vector. Slot2Message and Slot3Message
 * call shoot as well, each passing its own slot. The encoder, decoder and handler follow the same
 * two-int pattern as the other key messages.
 */
package net.mcreator.charmed.network;

import java.util.function.Supplier;

import net.mcreator.charmed.CharmedMod;
import net.mcreator.charmed.init.CharmedModEntities;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class Slot1Message {
	int type, pressedms;

	public Slot1Message(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	public Slot1Message(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(Slot1Message message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(Slot1Message message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			pressAction(context.getSender(), message.type, message.pressedms);
		});
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		Level world = entity.m_9236_();
		// security measure to prevent arbitrary chunk generation
		if (!world.m_46805_(entity.m_20183_()))
			return;
		if (type == 0) {
			// If the player has no variables capability, a new default PlayerVariables is used and
			// its attack1 value decides the shot.
			shoot(entity, (entity.getCapability(CharmedModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CharmedModVariables.PlayerVariables())).attack1);
		}
	}

	/**
	 * Shoots the projectile of an attack code (1 fireball, 2 energy ball, 3 plasma ball, 4 telekinesis,
	 * 5 orb attack, 6 flamethrowing, 7 molecular) from the eyes along the look, on the server only. 0
	 * and unknown codes shoot nothing. Damage, knockback and speed follow the old key procedures.
	 */
	public static void shoot(Player entity, double attack) {
		// Only a server level can spawn the entity, so on the client the call returns without
		// firing.
		if (!(entity.m_9236_() instanceof ServerLevel projectileLevel))
			return;
		EntityType<? extends AbstractArrow> projectile;
		// The defaults are damage 8, knockback 1 and speed 8 unless a branch overrides them. Code
		// 4 gives 12, 2 and 12, code 6 raises damage to 15, and codes 2 and 3 raise knockback to
		// 2.
		double damage = 8;
		int knockback = 1;
		float speed = 8;
		if (attack == 1) {
			projectile = CharmedModEntities.FIREBALL.get();
		} else if (attack == 2) {
			projectile = CharmedModEntities.ENERGYBALL.get();
			knockback = 2;
		} else if (attack == 3) {
			projectile = CharmedModEntities.PLASMABALL.get();
			knockback = 2;
		} else if (attack == 4) {
			projectile = CharmedModEntities.TELEKINESISLEVELONE.get();
			damage = 12;
			knockback = 2;
			speed = 12;
		} else if (attack == 5) {
			projectile = CharmedModEntities.ORBATTACK.get();
		} else if (attack == 6) {
			projectile = CharmedModEntities.FLAMETHROWING.get();
			damage = 15;
		} else if (attack == 7) {
			projectile = CharmedModEntities.EXPLOSIONPOWER.get();
		} else {
			return;
		}
		AbstractArrow entityToSpawn = projectile.m_20615_(projectileLevel);
		entityToSpawn.m_5602_(entity);
		entityToSpawn.m_36781_(damage);
		entityToSpawn.m_36735_(knockback);
		Vec3 look = entity.m_20154_();
		// The projectile starts at the player's x and z, 0.1 below eye height; for example, eyes
		// at y 65.62 put it at 65.52.
		entityToSpawn.m_6034_(entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_());
		// The look vector's components give the direction, speed sets the launch speed, and the
		// final 0 adds no inaccuracy.
		entityToSpawn.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0);
		projectileLevel.m_7967_(entityToSpawn);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CharmedMod.addNetworkMessage(Slot1Message.class, Slot1Message::buffer, Slot1Message::new, Slot1Message::handler);
	}
}
