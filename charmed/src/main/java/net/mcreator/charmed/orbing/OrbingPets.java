/*
 * Keeps a server-wide record of tamed pets and horses, keyed by pet UUID, so that they can be
 * found by owner even when their chunk is not loaded. Every 100 server ticks the tracker scans the
 * loaded entities of every level and refreshes the name, dimension and position of each owned,
 * living one. A death event removes the pet's record. The record lives in the overworld's saved
 * data: load rebuilds it, the save override writes it back, and it is marked dirty only when an
 * entry actually changes. Lookups turn an entry's dimension text back into a level, either to find
 * the live entity or to force its last chunk to load.
 */
package net.mcreator.charmed.orbing;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "charmed", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OrbingPets extends SavedData {
	/**
	 * Snapshot of one pet: its own UUID, its owner, a display name of at most 48 characters, the
	 * dimension id as text, and the last position seen.
	 */
	public record Entry(UUID uuid, UUID owner, String name, String dimension, Vec3 position) {
	}
	/**
	 * Keyed by pet UUID, so remembering the same pet again replaces its entry instead of adding a
	 * duplicate.
	 */
	private final Map<UUID, Entry> pets = new HashMap<>();

	private OrbingPets() {
	}

	public static OrbingPets get(MinecraftServer server) {
		// Fetches the instance from the overworld's data storage. It is built with load on first
		// access if saved data exists, or created empty otherwise.
		return server.m_129783_().m_8895_().m_164861_(OrbingPets::load, OrbingPets::new, "charmed_orbing_pets");
	}

	public static OrbingPets load(CompoundTag root) {
		OrbingPets result = new OrbingPets();
		// Type 10 requests a list of compound tags.
		var list = root.m_128437_("Pets", 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.m_128728_(i);
			// An entry whose fields fail to read is skipped, so one bad record does not discard
			// the rest.
			try {
				Entry entry = new Entry(tag.m_128342_("Pet"), tag.m_128342_("Owner"), tag.m_128461_("Name"), tag.m_128461_("Dim"),
						new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z")));
				result.pets.put(entry.uuid(), entry);
			} catch (Exception ignored) {
			}
		}
		return result;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag out) {
		var list = new ListTag();
		for (Entry entry : pets.values()) {
			CompoundTag tag = new CompoundTag();
			tag.m_128362_("Pet", entry.uuid());
			tag.m_128362_("Owner", entry.owner());
			tag.m_128359_("Name", entry.name());
			tag.m_128359_("Dim", entry.dimension());
			tag.m_128347_("X", entry.position().f_82479_);
			tag.m_128347_("Y", entry.position().f_82480_);
			tag.m_128347_("Z", entry.position().f_82481_);
			list.add(tag);
		}
		out.m_128365_("Pets", list);
		return out;
	}

	/**
	 * Returns an owner only for a tamed TamableAnimal or a tamed horse. Everything else, including
	 * untamed animals, yields null, which callers treat as "not a pet".
	 */
	public static UUID owner(Entity entity) {
		if (entity instanceof TamableAnimal pet && pet.m_21824_())
			return pet.m_21805_();
		if (entity instanceof AbstractHorse horse && horse.m_30614_())
			return horse.m_21805_();
		return null;
	}

	public void remember(Entity pet) {
		UUID owner = owner(pet);
		if (owner == null || !(pet.m_9236_() instanceof ServerLevel level))
			return;
		// The fallback name is the path of the entity type's registry id, so "minecraft:wolf"
		// gives "wolf".
		String type = BuiltInRegistries.f_256780_.m_7981_(pet.m_6095_()).m_135815_();
		String name = pet.m_8077_() ? pet.m_7770_().getString() : type;
		if (name.length() > 48)
			name = name.substring(0, 48);
		Entry entry = new Entry(pet.m_20148_(), owner, name, level.m_46472_().m_135782_().toString(), pet.m_20182_());
		Entry old = pets.put(pet.m_20148_(), entry);
		// Entries compare by value, so a pet that has not changed since the last scan does not
		// mark the data dirty. A first sighting (old is null) or any change of position or name
		// does.
		if (!entry.equals(old))
			m_77762_();
	}

	public void forget(UUID petId) {
		if (pets.remove(petId) != null)
			m_77762_();
	}

	/**
	 * Keeps only entries for this owner, sorts them case-insensitively by name, and returns at
	 * most the first 256 after sorting.
	 */
	public List<Entry> ownedBy(UUID owner) {
		return pets.values().stream()
				.filter(e -> e.owner().equals(owner))
				.sorted(Comparator.comparing(Entry::name, String.CASE_INSENSITIVE_ORDER))
				.limit(256)
				.toList();
	}

	public Entry entry(UUID id) {
		return pets.get(id);
	}

	public static ServerLevel sourceLevel(MinecraftServer server, Entry pet) {
		// Returns null when the stored dimension text is not a valid resource location, or when
		// the server has no level with that key.
		ResourceLocation id = ResourceLocation.m_135820_(pet.dimension());
		return id == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
	}

	public static Entity loadedPet(MinecraftServer server, Entry entry) {
		ServerLevel world = sourceLevel(server, entry);
		Entity entity = world == null ? null : world.m_8791_(entry.uuid());
		// Returns the entity only if it is loaded in the recorded dimension, still belongs to the
		// recorded owner and is alive. A pet that now belongs to someone else counts as absent.
		return entity != null && entry.owner().equals(owner(entity)) && entity.m_6084_() ? entity : null;
	}

	public static void requestLastChunk(MinecraftServer server, Entry entry) {
		ServerLevel level = sourceLevel(server, entry);
		if (level == null)
			return;
		BlockPos pos = BlockPos.m_274446_(entry.position());
		// Shifting block x and z right by 4 gives chunk coordinates, so x = -17 gives chunk -2.
		// The chunk is loaded only when it is not already present.
		if (!level.m_7726_().m_5563_(pos.m_123341_() >> 4, pos.m_123343_() >> 4))
			level.m_46745_(pos);
	}

	@SubscribeEvent
	public static void track(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// The END check limits this to one run per tick, and the modulo limits scans to every
		// 100th tick (five seconds at 20 ticks per second).
		if (server == null || server.m_129921_() % 100 != 0)
			return;
		OrbingPets db = get(server);
		for (ServerLevel level : server.m_129785_()) {
			for (Entity entity : level.m_8583_()) {
				if (owner(entity) != null && entity.m_6084_())
					db.remember(entity);
			}
		}
	}

	@SubscribeEvent
	public static void died(LivingDeathEvent event) {
		// Only deaths of owned entities on the server side are handled.
		if (!(event.getEntity().m_9236_() instanceof ServerLevel level) || owner(event.getEntity()) == null)
			return;
		get(level.m_7654_()).forget(event.getEntity().m_20148_());
	}
}
