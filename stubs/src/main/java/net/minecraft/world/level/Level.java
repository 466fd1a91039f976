// Stand-in for Minecraft's Level: blocks in a map over a flat ground of layers (air above), the
// entities in the level, block ray casts, collision checks, sounds, particles and explosions.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.Out;

/**
 * Placed blocks sit in a map over a fixed layered ground, so nothing is generated or saved. Block
 * changes send no neighbour or client updates. Box queries scan every entity in one id-keyed map,
 * and sounds and explosions print a line instead of reaching players.
 */
public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
	public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
	public static final ResourceKey<Level> OVERWORLD = f_46428_;
	public static final ResourceKey<Level> NETHER = f_46429_;
	public static final ResourceKey<Level> END = f_46430_;
	private final ResourceKey<Level> dimension;
	private final boolean clientSide;
	private final List<Block> layers;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities = new LinkedHashMap<>();
	protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final RandomSource random = RandomSource.m_216327_();
	private final DamageSources damageSources = new DamageSources();
	private final WorldBorder border = new WorldBorder();
	private final ChunkSource chunkSource = new ChunkSource();
	protected long gameTime;

	protected Level(ResourceKey<Level> dimension, boolean clientSide, List<Block> layers) {
		this.dimension = dimension;
		this.clientSide = clientSide;
		this.layers = layers;
	}

	public List<Block> layers() { return layers; }

	@Override public boolean m_5776_() { return clientSide; }

	public boolean isClientSide() { return clientSide; }

	public ResourceKey<Level> m_46472_() { return dimension; } // dimension

	public ResourceKey<Level> dimension() { return dimension; }

	@Override public RegistryAccess m_9598_() { return RegistryAccess.INSTANCE; }

	public DamageSources m_269111_() { return damageSources; } // damageSources

	public RandomSource m_213780_() { return random; } // getRandom

	public long m_46467_() { return gameTime; } // getGameTime

	public long getGameTime() { return gameTime; }

	// ---- blocks ----
	public int m_141937_() { return -64; } // getMinBuildHeight

	public int getMinBuildHeight() { return m_141937_(); }

	public int m_151558_() { return 320; } // getMaxBuildHeight

	public int getMaxBuildHeight() { return m_151558_(); }

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState set = blocks.get(pos);
		if (set != null)
			return set;
		int layer = pos.m_123342_() - m_141937_();
		return (layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.f_50016_).m_49966_();
	}

	public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

	/** setBlock */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		// The flags argument is ignored, so no neighbour shape updates, block updates or client
		// sync happen, whatever bits are set.
		if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_())
			return false;
		BlockState old = m_8055_(pos);
		blocks.put(pos.m_7949_(), state);
		if (old.m_60734_() != state.m_60734_()) {
			blockEntities.remove(pos);
			if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock eb)
				blockEntities.put(pos.m_7949_(), eb.m_142194_(pos, state));
		}
		return true;
	}

	public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return m_46597_(pos, state); }

	public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); } // removeBlock

	/** destroyBlock: with drop, the block's item (and a container's items) fall as item entities. */
	public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_())
			return false;
		// Drops are the block's own item plus every container slot, where Minecraft uses the
		// block's loot table, and no break particles or sound are made.
		List<net.minecraft.world.item.ItemStack> drops = new ArrayList<>();
		if (drop && state.m_60734_().m_5456_() != null)
			drops.add(new net.minecraft.world.item.ItemStack(state.m_60734_()));
		if (drop && m_7702_(pos) instanceof net.minecraft.world.Container c)
			for (int i = 0; i < c.m_6643_(); i++)
				drops.add(c.m_8020_(i));
		for (var stack : drops)
			if (!stack.m_41619_())
				m_7967_(new net.minecraft.world.entity.item.ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
		return m_7471_(pos, false);
	}

	public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); } // destroyBlock

	public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); } // getFluidState

	public FluidState getFluidState(BlockPos pos) { return m_6425_(pos); }

	public net.minecraft.world.level.block.entity.BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); } // getBlockEntity

	public Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities() { return blockEntities; }

	public net.minecraft.world.flag.FeatureFlagSet m_246046_() { return net.minecraft.world.flag.FeatureFlagSet.ALL; } // enabledFeatures

	public boolean m_46805_(BlockPos pos) { return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_(); } // hasChunkAt: every chunk inside the build height is loaded.

	public boolean hasChunkAt(BlockPos pos) { return m_46805_(pos); }

	public boolean m_46749_(BlockPos pos) { return m_46805_(pos); } // isLoaded

	public LevelChunk m_46745_(BlockPos pos) { return new LevelChunk(this, pos.m_123341_() >> 4, pos.m_123343_() >> 4); } // getChunkAt

	public ChunkSource m_7726_() { return chunkSource; } // getChunkSource

	public WorldBorder m_6857_() { return border; } // getWorldBorder

	/**
	 * Only the world border is checked here, while Minecraft's server level also refuses
	 * spawn-protected positions.
	 */
	public boolean m_7966_(Player player, BlockPos pos) { return border.m_61937_(pos); } // mayInteract

	/** clip: walks the blocks the ray crosses and stops at the first full block (or fluid when asked). */
	public BlockHitResult m_45547_(ClipContext ctx) {
		Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
		Vec3 d = to.m_82546_(from);
		// Samples eight points per block of ray length rather than walking each crossed block, and
		// only blocks flagged solid stop it, not Minecraft's block shapes.
		int steps = (int) Math.ceil(d.m_82553_() * 8) + 1;
		BlockPos last = null;
		for (int i = 0; i <= steps; i++) {
			Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
			BlockPos pos = BlockPos.m_274446_(p);
			if (pos.equals(last))
				continue;
			last = pos;
			BlockState state = m_8055_(pos);
			boolean stops = state.m_60734_().isSolid() || (ctx.fluid() != ClipContext.Fluid.NONE && state.m_60734_().isLiquid());
			if (stops) {
				Vec3 hit = new AABB(pos).m_82371_(from, to).orElse(p);
				return new BlockHitResult(hit, face(pos, hit), pos, false);
			}
		}
		Vec3 dir = d.m_82541_();
		// A miss faces the ray's horizontal heading, where Minecraft takes the axis nearest the
		// reversed ray, which can be vertical.
		return BlockHitResult.m_82426_(to, Direction.m_122364_(Math.toDegrees(Math.atan2(-dir.x, dir.z))), BlockPos.m_274446_(to));
	}

	public BlockHitResult clip(ClipContext ctx) { return m_45547_(ctx); }

	private static Direction face(BlockPos pos, Vec3 hit) {
		double dx = hit.x - (pos.m_123341_() + 0.5), dy = hit.y - (pos.m_123342_() + 0.5), dz = hit.z - (pos.m_123343_() + 0.5);
		double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
		if (ay >= ax && ay >= az)
			return dy > 0 ? Direction.UP : Direction.DOWN;
		if (ax >= az)
			return dx > 0 ? Direction.EAST : Direction.WEST;
		return dz > 0 ? Direction.SOUTH : Direction.NORTH;
	}

	/** noCollision: no full block overlaps the box and it lies inside the border. */
	public boolean m_45756_(Entity entity, AABB box) {
		// Entity hitboxes and the world border are not checked, unlike Minecraft's noCollision,
		// and only blocks flagged solid count.
		for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
			for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
				for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
					if (m_8055_(new BlockPos(x, y, z)).m_60734_().isSolid())
						return false;
		return true;
	}

	public boolean noCollision(Entity entity, AABB box) { return m_45756_(entity, box); }

	public boolean noCollision(AABB box) { return m_45756_(null, box); }

	// ---- entities ----
	/** addFreshEntity: EntityJoinLevelEvent may refuse it. */
	public boolean m_7967_(Entity entity) {
		if (entity == null || entities.containsKey(entity.m_19879_()))
			return false;
		entity.setLevel(this);
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)))
			return false;
		entities.put(entity.m_19879_(), entity);
		return true;
	}

	public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

	public void onEntityRemoved(Entity entity) { entities.remove(entity.m_19879_(), entity); } // Called by Entity.remove.

	/** Takes an entity out without removing it (it moves to another level). */
	public void removeEntityQuietly(Entity entity) { entities.remove(entity.m_19879_(), entity); }

	public Entity m_6815_(int id) { return entities.get(id); } // getEntity(id)

	public Collection<Entity> entityList() { return List.copyOf(entities.values()); }

	/** players */
	public abstract List<? extends Player> m_6907_();

	public Player getPlayerByUUID(java.util.UUID id) { return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }

	/** getEntities(except, box, filter) */
	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities.values())
			if (e != except && e.m_20191_().m_82381_(box) && (filter == null || filter.test(e)))
				out.add(e);
		return out;
	}

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) { return m_6249_(except, box, filter); }

	public List<Entity> getEntities(Entity except, AABB box) { return m_6249_(except, box, null); }

	@Override
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities.values())
			if (type.isInstance(e) && e.m_20191_().m_82381_(box) && (filter == null || filter.test(type.cast(e))))
				out.add(type.cast(e));
		return out;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) { return m_6443_(type, box, filter); }

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, null); } // getEntitiesOfClass(type, box)

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return m_6443_(type, box, null); }

	// ---- effects ----
	/** playSound at a point */
	public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// The except player is ignored and nothing is sent to clients; the server side only prints
		// a line.
		if (!clientSide)
			Out.line(String.format(Locale.ROOT, "sound %s (%s, volume %.2f, pitch %.2f) at %.1f %.1f %.1f", sound.m_11660_(), source.name().toLowerCase(Locale.ROOT), volume, pitch, x, y, z));
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { m_6263_(except, x, y, z, sound, source, volume, pitch); }

	/** playSound at a block */
	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(except, pos, sound, source, volume, pitch); }

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}

	/** explode: living entities within twice the radius take damage falling off with distance; no block is broken. */
	public Object m_254877_(Entity source, DamageSource damage, Object calculator, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		if (clientSide)
			return null;
		Out.line(String.format(Locale.ROOT, "explosion radius %.1f at %.1f %.1f %.1f", radius, x, y, z));
		Vec3 center = new Vec3(x, y, z);
		double reach = radius * 2.0;
		// Nothing shields entities, unlike Minecraft, and there is no knockback, block breaking or
		// fire, and null comes back in place of an explosion. Radius 4 gives reach 8, so at 4
		// blocks impact 0.5 deals (0.25+0.5)/2*7*8+1 = 22.
		if (reach > 0)
			for (LivingEntity e : m_45976_(LivingEntity.class, new AABB(center, center).m_82400_(reach))) {
				double dist = Math.sqrt(e.m_20238_(center)) / reach;
				if (dist <= 1.0) {
					double impact = 1.0 - dist;
					e.m_6469_(damage != null ? damage : damageSources.m_269093_(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
				}
			}
		return null;
	}

	public Object m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { return m_254877_(source, null, null, x, y, z, radius, false, interaction); } // explode
}
