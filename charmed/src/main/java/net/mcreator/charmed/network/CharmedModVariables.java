/*
 * Keeps a set of per-player fields attached to each non-fake player entity as a Forge capability,
 * saves them through NBT and mirrors them to clients with one network message. Each attached
 * provider owns a single PlayerVariables instance that the save path, the sync path and gameplay
 * code all share. Code that changes fields then calls markSyncDirty or syncPlayerVariables. At the
 * end of that player's next server tick, the whole object is sent to every player in its dimension
 * and the flag is cleared. Login, respawn and dimension change also send full snapshots both ways,
 * and Clone copies the stored fields onto the new player entity.
 */
package net.mcreator.charmed.network;

import java.util.function.Supplier;

import net.mcreator.charmed.CharmedMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CharmedModVariables {
	/**
	 * Registers the sync message during common setup. buffer is the encoder, the buffer-reading
	 * constructor is the decoder and handleData is the handler, so these three must agree on the
	 * wire layout.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		CharmedMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handleData);
	}

	/**
	 * Declares PlayerVariables as a capability type, so the PLAYER_VARIABLES token below refers to
	 * a registered capability.
	 */
	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	/**
	 * No bus is named here, so these handlers listen on the default Forge event bus for player
	 * gameplay events, unlike the outer class, which is on the mod bus.
	 */
	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		/**
		 * On login, the joining player first receives one message for each other ServerPlayer in
		 * player.m_9236_().m_6907_(), each addressed only to them. Then its own values go to every
		 * player in its dimension. Example: if that list holds A and B besides joining player C, C
		 * receives two addressed messages, then one dimension-wide message carries C's values.
		 */
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				// send every other player's variables to this player
				for (Entity entityiterator : player.m_9236_().m_6907_()) {
					// The identity check skips the joining player, whose values go out in the
					// broadcast below; entries that are not ServerPlayer are skipped as well.
					if (entityiterator != player && entityiterator instanceof ServerPlayer playeriterator)
						playeriterator.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(capability -> CharmedMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability, playeriterator.m_19879_())));
				}
				// The message carries the id from m_19879_, which the client handler uses to find
				// the entity whose copy it overwrites.
				player.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(capability -> CharmedMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(player.m_9236_()::m_46472_), new PlayerVariablesSyncMessage(capability, player.m_19879_())));
			}
		}

		/**
		 * Same two-step exchange as on login, so the respawned player's values, copied over in
		 * clonePlayer, are sent again and the player again receives everyone else's.
		 */
		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				for (Entity entityiterator : player.m_9236_().m_6907_()) {
					if (entityiterator != player && entityiterator instanceof ServerPlayer playeriterator)
						playeriterator.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(capability -> CharmedMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability, playeriterator.m_19879_())));
				}
				player.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(capability -> CharmedMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(player.m_9236_()::m_46472_), new PlayerVariablesSyncMessage(capability, player.m_19879_())));
			}
		}

		/**
		 * Repeats the exchange after a dimension change, because the dimension-wide broadcast only
		 * reaches players in the player's current dimension, and the players there were not sent
		 * to this player before.
		 */
		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				for (Entity entityiterator : player.m_9236_().m_6907_()) {
					if (entityiterator != player && entityiterator instanceof ServerPlayer playeriterator)
						playeriterator.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(capability -> CharmedMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability, playeriterator.m_19879_())));
				}
				player.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(capability -> CharmedMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(player.m_9236_()::m_46472_), new PlayerVariablesSyncMessage(capability, player.m_19879_())));
			}
		}

		@SubscribeEvent
		public static void onPlayerTickUpdateSyncPlayerVariables(TickEvent.PlayerTickEvent event) {
			// Sending only at the END phase of the server tick means that a flag set anywhere
			// during the tick leads to one send at its end. Example: two markSyncDirty calls in
			// the same tick produce a single message.
			if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
				player.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(variables -> {
					if (variables._syncDirty) {
						CharmedMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(player.m_9236_()::m_46472_), new PlayerVariablesSyncMessage(variables, player.m_19879_()));
						// The flag is cleared only after the send; changes made later wait for the
						// next tick's end.
						variables._syncDirty = false;
					}
				});
			}
		}

		/**
		 * Copies every field except _syncDirty from the old player entity to the new one, so the
		 * values survive death and any other clone.
		 */
		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The original is revived before its capability is read, because the copy below goes
			// through getCapability on it. If either lookup finds nothing, ifPresent skips the
			// whole copy and the new entity keeps the field defaults.
			event.getOriginal().revive();
			event.getOriginal().getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(original -> event.getEntity().getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(clone -> {
				// Plain assignment per field; race is a String, so both objects share an immutable
				// value. _syncDirty is not copied, so the clone starts with it false.
				clone.begun = original.begun;
				clone.orbing = original.orbing;
				clone.telekinesis = original.telekinesis;
				clone.telepathy = original.telepathy;
				clone.premonition = original.premonition;
				clone.levitation = original.levitation;
				clone.invisibility = original.invisibility;
				clone.healing = original.healing;
				clone.regeneration = original.regeneration;
				clone.glamouring = original.glamouring;
				clone.shapeshifting = original.shapeshifting;
				clone.conjuration = original.conjuration;
				clone.demon = original.demon;
				clone.demonlevel = original.demonlevel;
				clone.molecular = original.molecular;
				clone.alignment = original.alignment;
				clone.race = original.race;
				clone.witchlevel = original.witchlevel;
				clone.whitelighterlevel = original.whitelighterlevel;
				clone.warlocklevel = original.warlocklevel;
				clone.humanlevel = original.humanlevel;
				clone.witchpoints = original.witchpoints;
				clone.whitelighterpoints = original.whitelighterpoints;
				clone.demonpoints = original.demonpoints;
				clone.warlockpoints = original.warlockpoints;
				clone.humanpoints = original.humanpoints;
				clone.stamina = original.stamina;
				clone.maximumstamina = original.maximumstamina;
				clone.spellcasting = original.spellcasting;
				clone.pyro = original.pyro;
				clone.aero = original.aero;
				clone.electro = original.electro;
				clone.flash = original.flash;
				clone.haspowers = original.haspowers;
				clone.binded = original.binded;
				clone.demonform = original.demonform;
				clone.species = original.species;
				clone.spellslots = original.spellslots;
				clone.attack1 = original.attack1;
				clone.attack2 = original.attack2;
				clone.attack3 = original.attack3;
				clone.passive = original.passive;
				clone.teleportation = original.teleportation;
				clone.magic = original.magic;
				clone.magicmax = original.magicmax;
				clone.vanquishcounter = original.vanquishcounter;
				clone.power = original.power;
				clone.Joined = original.Joined;
				clone.Geo = original.Geo;
				clone.Plasma = original.Plasma;
				clone.Hydro = original.Hydro;
				clone.blinking = original.blinking;
				clone.WhiteLighter = original.WhiteLighter;
				clone.Witch = original.Witch;
				clone.MagicalWitch = original.MagicalWitch;
				clone.PractitionerWitch = original.PractitionerWitch;
				clone.WhitelighterWitch = original.WhitelighterWitch;
				if (!event.isWasDeath()) {
				}
			}));
		}
	}

	/**
	 * The anonymous CapabilityToken subclass carries the PlayerVariables type. The resulting
	 * Capability object is the key that the provider's getCapability compares by identity.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});
	/**
	 * A second name for the same object, so a lookup through either field reaches the same
	 * capability.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = PLAYER_VARIABLES;

	/**
	 * Each attached player entity gets its own provider and therefore its own PlayerVariables. As
	 * an ICapabilitySerializable, it is saved and loaded with the entity through serializeNBT and
	 * deserializeNBT under the charmed:player_variables key.
	 */
	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundTag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// FakePlayer instances get no provider, so getCapability on them finds nothing and
			// every ifPresent in this file skips them.
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(ResourceLocation.fromNamespaceAndPath("charmed", "player_variables"), new PlayerVariablesProvider());
		}

		/**
		 * The LazyOptional always returns this same instance, so every getCapability caller and
		 * the NBT methods share one object, and a write through any of them is seen by the others.
		 */
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored; any other capability gets an empty optional.
			return cap == PLAYER_VARIABLES ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			return playerVariables.serializeNBT();
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			playerVariables.deserializeNBT(nbt);
		}
	}

	/**
	 * A plain mutable holder: callers write the public fields directly. They must then call
	 * markSyncDirty or syncPlayerVariables, or clients keep the old values until the next login,
	 * respawn or dimension-change resend.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		/**
		 * Package-private and never saved, sent or copied on clone; it only matters on the server
		 * instance, where the tick handler reads and clears it.
		 */
		boolean _syncDirty = false;
		public boolean begun = false;
		public double orbing = 0;
		public double telekinesis = 0;
		public double telepathy = 0;
		public double premonition = 0;
		public double levitation = 0;
		public boolean invisibility = false;
		public double healing = 0;
		public double regeneration = 0;
		public boolean glamouring = false;
		public boolean shapeshifting = false;
		public boolean conjuration = false;
		public double demon = 0;
		public double demonlevel = 0;
		public double molecular = 0;
		public double alignment = 0;
		/**
		 * race is the only String field. It is written with m_128359_ and read with m_128461_,
		 * while the other fields use the boolean and double pairs.
		 */
		public String race = "\"\"";
		public double witchlevel = 0;
		public double whitelighterlevel = 0;
		public double warlocklevel = 0;
		public double humanlevel = 0;
		public double witchpoints = 0;
		public double whitelighterpoints = 0;
		public double demonpoints = 0;
		public double warlockpoints = 0;
		public double humanpoints = 0;
		public double stamina = 0;
		public double maximumstamina = 0;
		public double spellcasting = 0.0;
		public double pyro = 0.0;
		public double aero = 0.0;
		public double electro = 0.0;
		public double flash = 0.0;
		public boolean haspowers = false;
		public boolean binded = false;
		public boolean demonform = false;
		public double species = 0;
		public double spellslots = 0;
		public double attack1 = 0;
		public double attack2 = 0;
		public double attack3 = 0;
		public double passive = 0;
		public double teleportation = 0;
		public double magic = 0;
		public double magicmax = 0;
		public double vanquishcounter = 0;
		public double power = 0;
		public boolean Joined = false;
		public boolean Geo = false;
		public boolean Plasma = false;
		public boolean Hydro = false;
		public boolean blinking = false;
		public boolean WhiteLighter = false;
		public boolean Witch = false;
		public boolean MagicalWitch = false;
		public boolean PractitionerWitch = false;
		public boolean WhitelighterWitch = false;

		@Override
		public CompoundTag serializeNBT() {
			// Writes every field except _syncDirty under a key equal to its field name, and
			// deserializeNBT reads the same keys. A new field must be added here, in
			// deserializeNBT and in clonePlayer, or it will not survive saving, syncing or
			// respawn.
			CompoundTag nbt = new CompoundTag();
			nbt.m_128379_("begun", begun);
			nbt.m_128347_("orbing", orbing);
			nbt.m_128347_("telekinesis", telekinesis);
			nbt.m_128347_("telepathy", telepathy);
			nbt.m_128347_("premonition", premonition);
			nbt.m_128347_("levitation", levitation);
			nbt.m_128379_("invisibility", invisibility);
			nbt.m_128347_("healing", healing);
			nbt.m_128347_("regeneration", regeneration);
			nbt.m_128379_("glamouring", glamouring);
			nbt.m_128379_("shapeshifting", shapeshifting);
			nbt.m_128379_("conjuration", conjuration);
			nbt.m_128347_("demon", demon);
			nbt.m_128347_("demonlevel", demonlevel);
			nbt.m_128347_("molecular", molecular);
			nbt.m_128347_("alignment", alignment);
			nbt.m_128359_("race", race);
			nbt.m_128347_("witchlevel", witchlevel);
			nbt.m_128347_("whitelighterlevel", whitelighterlevel);
			nbt.m_128347_("warlocklevel", warlocklevel);
			nbt.m_128347_("humanlevel", humanlevel);
			nbt.m_128347_("witchpoints", witchpoints);
			nbt.m_128347_("whitelighterpoints", whitelighterpoints);
			nbt.m_128347_("demonpoints", demonpoints);
			nbt.m_128347_("warlockpoints", warlockpoints);
			nbt.m_128347_("humanpoints", humanpoints);
			nbt.m_128347_("stamina", stamina);
			nbt.m_128347_("maximumstamina", maximumstamina);
			nbt.m_128347_("spellcasting", spellcasting);
			nbt.m_128347_("pyro", pyro);
			nbt.m_128347_("aero", aero);
			nbt.m_128347_("electro", electro);
			nbt.m_128347_("flash", flash);
			nbt.m_128379_("haspowers", haspowers);
			nbt.m_128379_("binded", binded);
			nbt.m_128379_("demonform", demonform);
			nbt.m_128347_("species", species);
			nbt.m_128347_("spellslots", spellslots);
			nbt.m_128347_("attack1", attack1);
			nbt.m_128347_("attack2", attack2);
			nbt.m_128347_("attack3", attack3);
			nbt.m_128347_("passive", passive);
			nbt.m_128347_("teleportation", teleportation);
			nbt.m_128347_("magic", magic);
			nbt.m_128347_("magicmax", magicmax);
			nbt.m_128347_("vanquishcounter", vanquishcounter);
			nbt.m_128347_("power", power);
			nbt.m_128379_("Joined", Joined);
			nbt.m_128379_("Geo", Geo);
			nbt.m_128379_("Plasma", Plasma);
			nbt.m_128379_("Hydro", Hydro);
			nbt.m_128379_("blinking", blinking);
			nbt.m_128379_("WhiteLighter", WhiteLighter);
			nbt.m_128379_("Witch", Witch);
			nbt.m_128379_("MagicalWitch", MagicalWitch);
			nbt.m_128379_("PractitionerWitch", PractitionerWitch);
			nbt.m_128379_("WhitelighterWitch", WhitelighterWitch);
			return nbt;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			// Overwrites every stored field from the tag. _syncDirty is untouched, so loading or
			// receiving values does not queue a resend.
			begun = nbt.m_128471_("begun");
			orbing = nbt.m_128459_("orbing");
			telekinesis = nbt.m_128459_("telekinesis");
			telepathy = nbt.m_128459_("telepathy");
			premonition = nbt.m_128459_("premonition");
			levitation = nbt.m_128459_("levitation");
			invisibility = nbt.m_128471_("invisibility");
			healing = nbt.m_128459_("healing");
			regeneration = nbt.m_128459_("regeneration");
			glamouring = nbt.m_128471_("glamouring");
			shapeshifting = nbt.m_128471_("shapeshifting");
			conjuration = nbt.m_128471_("conjuration");
			demon = nbt.m_128459_("demon");
			demonlevel = nbt.m_128459_("demonlevel");
			molecular = nbt.m_128459_("molecular");
			alignment = nbt.m_128459_("alignment");
			race = nbt.m_128461_("race");
			witchlevel = nbt.m_128459_("witchlevel");
			whitelighterlevel = nbt.m_128459_("whitelighterlevel");
			warlocklevel = nbt.m_128459_("warlocklevel");
			humanlevel = nbt.m_128459_("humanlevel");
			witchpoints = nbt.m_128459_("witchpoints");
			whitelighterpoints = nbt.m_128459_("whitelighterpoints");
			demonpoints = nbt.m_128459_("demonpoints");
			warlockpoints = nbt.m_128459_("warlockpoints");
			humanpoints = nbt.m_128459_("humanpoints");
			stamina = nbt.m_128459_("stamina");
			maximumstamina = nbt.m_128459_("maximumstamina");
			spellcasting = nbt.m_128459_("spellcasting");
			pyro = nbt.m_128459_("pyro");
			aero = nbt.m_128459_("aero");
			electro = nbt.m_128459_("electro");
			flash = nbt.m_128459_("flash");
			haspowers = nbt.m_128471_("haspowers");
			binded = nbt.m_128471_("binded");
			demonform = nbt.m_128471_("demonform");
			species = nbt.m_128459_("species");
			spellslots = nbt.m_128459_("spellslots");
			attack1 = nbt.m_128459_("attack1");
			attack2 = nbt.m_128459_("attack2");
			attack3 = nbt.m_128459_("attack3");
			passive = nbt.m_128459_("passive");
			teleportation = nbt.m_128459_("teleportation");
			magic = nbt.m_128459_("magic");
			magicmax = nbt.m_128459_("magicmax");
			vanquishcounter = nbt.m_128459_("vanquishcounter");
			power = nbt.m_128459_("power");
			Joined = nbt.m_128471_("Joined");
			Geo = nbt.m_128471_("Geo");
			Plasma = nbt.m_128471_("Plasma");
			Hydro = nbt.m_128471_("Hydro");
			blinking = nbt.m_128471_("blinking");
			WhiteLighter = nbt.m_128471_("WhiteLighter");
			Witch = nbt.m_128471_("Witch");
			MagicalWitch = nbt.m_128471_("MagicalWitch");
			PractitionerWitch = nbt.m_128471_("PractitionerWitch");
			WhitelighterWitch = nbt.m_128471_("WhitelighterWitch");
		}

		/**
		 * Only sets the flag; the send itself happens in the END-phase tick handler of the player
		 * that owns this instance.
		 */
		public void markSyncDirty() {
			_syncDirty = true;
		}

		/**
		 * The entity argument is not used, so this call equals markSyncDirty. The values go to the
		 * dimension of the player that owns this instance, whatever entity is passed.
		 */
		public void syncPlayerVariables(Entity entity) {
			markSyncDirty();
		}
	}

	/**
	 * Carries a full PlayerVariables snapshot plus the owning entity's id; on the wire the int
	 * comes first, then the compound tag.
	 */
	public record PlayerVariablesSyncMessage(PlayerVariables data, int player) {
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			// Reads the id before the tag because buffer writes them in that order; changing the
			// order on one side alone would garble every message.
			this(new PlayerVariables(), buffer.readInt());
			data.deserializeNBT(buffer.m_130260_());
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeInt(message.player());
			buffer.m_130079_(message.data().serializeNBT());
		}

		public static void handleData(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The apply step is queued with enqueueWork because it touches the client world.
			// setPacketHandled below runs at once, without waiting for that work.
			context.enqueueWork(() -> {
				// Only the client applies the data; a copy that arrives on the server is ignored.
				if (!context.getDirection().getReceptionSide().isServer() && message.data != null) {
					// The id is the owning player's entity id. If the client holds no entity with it yet,
					// this update is lost and only a later sync will carry the values.
					Entity clientEntity = Minecraft.m_91087_().f_91074_.m_9236_().m_6815_(message.player());
					if (clientEntity == null)
						return;
					// Applies the data by a serialize/deserialize round trip, which overwrites
					// each field of the client's own instance instead of replacing the object the
					// provider holds.
					clientEntity.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(capability -> capability.deserializeNBT(message.data.serializeNBT()));
				}
			});
			context.setPacketHandled(true);
		}
	}
}
