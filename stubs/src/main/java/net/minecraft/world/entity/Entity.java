// Stand-in for Minecraft's Entity: position, motion, rotation, ids, tags, persistent data,
// capabilities (attached when made), passengers and a save/load to NBT. Movement is plain: each
// tick adds the motion to the position, with gravity for entities that have it.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity extends CapabilityProvider<Entity> {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	public double xo, yo, zo;
	public float yRotO, xRotO;
	private RemovalReason removalReason;
	private final Set<String> tags = new LinkedHashSet<>();
	private CompoundTag persistentData;
	private boolean noGravity, onGround, invisible;
	private Component customName;
	private Pose pose = Pose.STANDING;
	private EntityDimensions dimensions;
	private float eyeHeight = -1; // set by refreshDimensions (after Forge's EntityEvent.Size)
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();
	/** tickCount */
	public int f_19797_, tickCount;
	/** fallDistance */
	public float f_19789_, fallDistance;
	/** noPhysics */
	public boolean f_19794_;
	/** hasImpulse */
	public boolean f_19812_;
	/** hurtMarked */
	public boolean f_19864_;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.m_20680_();
		gatherCapabilities(Entity.class);
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;

		public boolean m_146965_() { return this == KILLED || this == DISCARDED; }
	}

	// ---- identity ----
	public int m_19879_() { return id; } // getId

	public int getId() { return id; }

	public void m_20234_(int id) { this.id = id; } // setId

	public UUID m_20148_() { return uuid; } // getUUID

	public UUID getUUID() { return uuid; }

	public void m_20084_(UUID uuid) { this.uuid = uuid; } // setUUID

	public EntityType<?> m_6095_() { return type; } // getType

	public EntityType<?> getType() { return type; }

	public Level m_9236_() { return level; } // level

	public Level level() { return level; }

	public void setLevel(Level level) { this.level = level; }

	public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); } // getServer

	public net.minecraft.commands.CommandSourceStack m_20203_() { return new net.minecraft.commands.CommandSourceStack(m_20194_(), this, position, level instanceof ServerLevel s ? s : null, 0, m_7755_().getString(), m_5446_()); } // createCommandSourceStack

	public MinecraftServer getServer() { return m_20194_(); }

	public net.minecraft.world.damagesource.DamageSources m_269291_() { return level.m_269111_(); } // damageSources

	// ---- position and motion ----
	public double m_20185_() { return position.x; } // getX

	public double m_20186_() { return position.y; } // getY

	public double m_20189_() { return position.z; } // getZ

	public double getX() { return position.x; }

	public double getY() { return position.y; }

	public double getZ() { return position.z; }

	public Vec3 m_20182_() { return position; } // position

	public Vec3 position() { return position; }

	public BlockPos m_20183_() { return BlockPos.m_274446_(position); } // blockPosition

	public BlockPos blockPosition() { return m_20183_(); }

	public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); } // setPos

	public void setPos(double x, double y, double z) { m_6034_(x, y, z); }

	public void m_146884_(Vec3 v) { m_6034_(v.x, v.y, v.z); } // setPos(Vec3)

	/** moveTo(x, y, z, yaw, pitch) */
	public void m_7678_(double x, double y, double z, float yaw, float pitch) {
		m_6034_(x, y, z);
		xo = x;
		yo = y;
		zo = z;
		yRot = yRotO = yaw;
		xRot = xRotO = pitch;
	}

	public void moveTo(double x, double y, double z, float yaw, float pitch) { m_7678_(x, y, z, yaw, pitch); }

	public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo

	public void teleportTo(double x, double y, double z) { m_6021_(x, y, z); }

	/** teleportTo another level; the entity moves between the levels' entity lists. */
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<?> relative, float yaw, float pitch) {
		// The relative set is never read, so every value is absolute; Minecraft treats those it
		// lists as offsets from the current ones.
		if (target != level) {
			Entity moved = changeDimension(target, null);
			if (moved == null)
				return false;
			moved.m_7678_(x, y, z, yaw, pitch);
			return true;
		}
		m_7678_(x, y, z, yaw, pitch);
		return true;
	}

	/** changeDimension: moves this entity to the other level, where the teleporter's portal info puts it, through its placeEntity. */
	public Entity changeDimension(ServerLevel target, ITeleporter teleporter) {
		// The same object changes level; Minecraft's Entity.changeDimension puts a new copy in the
		// target level and removes this one, and Forge first posts EntityTravelToDimensionEvent,
		// which can cancel the move.
		ServerLevel from = level instanceof ServerLevel s ? s : null;
		java.util.function.Function<Boolean, Entity> move = portal -> {
			if (from != null)
				from.removeEntityQuietly(this);
			level = target;
			var info = teleporter == null ? null : teleporter.getPortalInfo(this, target, t -> null);
			if (info != null)
				m_7678_(info.pos.x, info.pos.y, info.pos.z, info.yRot, info.xRot);
			target.m_7967_(this);
			return this;
		};
		return teleporter == null ? move.apply(true) : teleporter.placeEntity(this, from, target, yRot, move);
	}

	public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement

	public Vec3 getDeltaMovement() { return deltaMovement; }

	public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement

	public void setDeltaMovement(Vec3 v) { m_20256_(v); }

	public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); } // setDeltaMovement(x, y, z)

	public void setDeltaMovement(double x, double y, double z) { m_20334_(x, y, z); }

	/** push */
	public void m_5997_(double x, double y, double z) {
		m_20256_(deltaMovement.m_82520_(x, y, z));
		f_19812_ = true;
	}

	public float m_146908_() { return yRot; } // getYRot

	public float getYRot() { return yRot; }

	public void m_146922_(float v) { yRot = v; } // setYRot

	public void setYRot(float v) { yRot = v; }

	public float m_146909_() { return xRot; } // getXRot

	public float getXRot() { return xRot; }

	public void m_146926_(float v) { xRot = v; } // setXRot

	public void setXRot(float v) { xRot = v; }

	/** calculateViewVector */
	protected final Vec3 m_20171_(float pitch, float yaw) {
		double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
		return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
	}

	public Vec3 m_20154_() { return m_20171_(xRot, yRot); } // getLookAngle

	public Vec3 getLookAngle() { return m_20154_(); }

	/**
	 * partialTick is ignored and the current rotation used; Minecraft interpolates from yRotO and
	 * xRotO when it is not 1.
	 */
	public Vec3 m_20252_(float partialTick) { return m_20154_(); } // getViewVector

	public Direction m_6350_() { return Direction.m_122364_(yRot); } // getDirection

	public float m_20192_() { return eyeHeight >= 0 ? eyeHeight : getEyeHeightAccess(pose, dimensions); } // getEyeHeight

	public float getEyeHeight() { return m_20192_(); }

	public float getEyeHeight(Pose pose) { return getEyeHeightAccess(pose, m_6972_(pose)); }

	public float getEyeHeightAccess(Pose pose, EntityDimensions size) { return size.f_20378_ * 0.85F; } // Forge: the eye height a size gives

	public double m_20188_() { return position.y + m_20192_(); } // getEyeY

	public Vec3 m_146892_() { return new Vec3(position.x, m_20188_(), position.z); } // getEyePosition

	public Vec3 getEyePosition() { return m_146892_(); }

	/**
	 * partialTick is ignored here as well; Minecraft interpolates between the previous position
	 * (xo, yo, zo) and the current one.
	 */
	public Vec3 m_20299_(float partialTick) { return m_146892_(); } // getEyePosition(partialTick)

	public Vec3 getEyePosition(float partialTick) { return m_146892_(); }

	public boolean m_20096_() { return onGround; } // onGround

	public boolean onGround() { return onGround; }

	public void m_6853_(boolean v) { onGround = v; } // setOnGround

	public void setOnGround(boolean v) { m_6853_(v); }

	public boolean m_20068_() { return noGravity; } // isNoGravity

	public void m_20242_(boolean v) { noGravity = v; } // setNoGravity

	// ---- size ----
	public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); } // getDimensions

	public EntityDimensions getDimensions(Pose pose) { return m_6972_(pose); }

	/** refreshDimensions: the size for the pose; Forge's EntityEvent.Size may change it and the eye height. */
	public void m_6210_() {
		EntityDimensions next = m_6972_(pose);
		net.minecraftforge.event.entity.EntityEvent.Size event = new net.minecraftforge.event.entity.EntityEvent.Size(this, pose, dimensions, next, m_20192_(), getEyeHeightAccess(pose, next));
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
		dimensions = event.getNewSize();
		eyeHeight = event.getNewEyeHeight();
	}

	public void refreshDimensions() { m_6210_(); }

	public Pose m_20089_() { return pose; } // getPose

	/** setPose */
	public void m_20124_(Pose pose) {
		this.pose = pose;
		m_6210_();
	}

	public float m_20205_() { return dimensions.f_20377_; } // getBbWidth

	public float getBbWidth() { return m_20205_(); }

	public float m_20206_() { return dimensions.f_20378_; } // getBbHeight

	public float getBbHeight() { return m_20206_(); }

	public AABB m_20191_() { return dimensions.m_20393_(position); } // getBoundingBox

	public AABB getBoundingBox() { return m_20191_(); }

	// ---- distances ----
	public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); } // distanceTo

	public double m_20280_(Entity other) { return position.m_82557_(other.position); } // distanceToSqr(Entity)

	public double m_20238_(Vec3 v) { return position.m_82557_(v); } // distanceToSqr(Vec3)

	public double distanceToSqr(Vec3 v) { return m_20238_(v); }

	public double distanceToSqr(Entity other) { return m_20280_(other); }

	public double m_20275_(double x, double y, double z) { return position.m_82531_(x, y, z); } // distanceToSqr(x, y, z)

	// ---- life ----
	public boolean m_6084_() { return removalReason == null; } // isAlive

	public boolean isAlive() { return m_6084_(); }

	public boolean m_213877_() { return removalReason != null; } // isRemoved

	public boolean isRemoved() { return m_213877_(); }

	public RemovalReason m_146911_() { return removalReason; }

	/** remove */
	public void m_142687_(RemovalReason reason) {
		if (removalReason != null)
			return;
		// The entity keeps its own vehicle here; Minecraft also makes it stop riding when the
		// reason is KILLED or DISCARDED.
		removalReason = reason;
		m_20153_();
		if (level != null)
			level.onEntityRemoved(this);
		invalidateCaps();
	}

	public void remove(RemovalReason reason) { m_142687_(reason); }

	public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard

	public void discard() { m_146870_(); }

	public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill

	/** Forge: revive after removal, so capabilities read again. */
	public void revive() {
		removalReason = null;
		reviveCaps();
	}

	public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt

	public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }

	public boolean m_5833_() { return false; } // isSpectator

	public boolean isSpectator() { return m_5833_(); }

	public boolean m_20145_() { return invisible; } // isInvisible

	public boolean isInvisible() { return m_20145_(); }

	public void m_6842_(boolean v) { invisible = v; } // setInvisible

	public void setInvisible(boolean v) { m_6842_(v); }

	/**
	 * Always false, even for level 0; Minecraft compares the permission level, 0 for a plain
	 * entity, so a check for 0 passes.
	 */
	public boolean m_20310_(int level) { return false; } // hasPermissions

	// ---- names ----
	public Component m_7755_() { return customName != null ? customName : type.m_20676_(); } // getName

	public Component getName() { return m_7755_(); }

	public Component m_5446_() { return m_7755_(); } // getDisplayName

	public Component getDisplayName() { return m_5446_(); }

	public boolean m_8077_() { return customName != null; } // hasCustomName

	public boolean hasCustomName() { return m_8077_(); }

	public Component m_7770_() { return customName; } // getCustomName

	public Component getCustomName() { return customName; }

	public void m_6593_(Component name) { customName = name; } // setCustomName

	public void setCustomName(Component name) { m_6593_(name); }

	public void setCustomNameVisible(boolean v) { } // the stand-in draws no name tags

	// ---- tags and data ----
	public Set<String> m_19880_() { return tags; } // getTags

	public Set<String> getTags() { return tags; }

	public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); } // addTag

	public boolean addTag(String tag) { return m_20049_(tag); }

	public boolean m_20137_(String tag) { return tags.remove(tag); } // removeTag

	public boolean removeTag(String tag) { return m_20137_(tag); }

	/** Forge: data kept with the entity and saved under ForgeData. */
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	// ---- riding ----
	public Entity m_20202_() { return vehicle; } // getVehicle

	public boolean m_20159_() { return vehicle != null; } // isPassenger

	public boolean isPassenger() { return m_20159_(); }

	public boolean m_20160_() { return !passengers.isEmpty(); } // isVehicle

	public boolean isVehicle() { return m_20160_(); }

	public List<Entity> m_20197_() { return List.copyOf(passengers); } // getPassengers

	/** startRiding */
	public boolean m_20329_(Entity mount) {
		// No checks are made and no mount event is posted, so this always succeeds; Minecraft
		// refuses a mount the entity already rides or one that cannot take it.
		m_8127_();
		vehicle = mount;
		mount.passengers.add(this);
		return true;
	}

	/** stopRiding */
	public void m_8127_() {
		if (vehicle != null) {
			vehicle.passengers.remove(this);
			vehicle = null;
		}
	}

	public void stopRiding() { m_8127_(); }

	/** ejectPassengers */
	public void m_20153_() {
		for (Entity p : List.copyOf(passengers))
			p.m_8127_();
	}

	public void ejectPassengers() { m_20153_(); }

	// ---- ticking ----
	/** The host's entry point for one tick (mixins may cancel it in subclasses). */
	public void tick() { m_8119_(); }

	/** tick: keeps the old position, moves by the motion, counts the tick. */
	public void m_8119_() {
		xo = position.x;
		yo = position.y;
		zo = position.z;
		yRotO = yRot;
		xRotO = xRot;
		f_19797_++;
		tickCount = f_19797_;
	}

	/** Moves by the motion: gravity (0.04) unless noGravity, drag 0.98; unless noPhysics, the entity
	 * lands on top of a full block instead of entering it, with ground friction; tiny motion stops. */
	protected void applyMotion() {
		if (!noGravity)
			deltaMovement = deltaMovement.m_82520_(0, -0.04, 0);
		Vec3 next = position.m_82549_(deltaMovement);
		onGround = false;
		if (!f_19794_ && level != null && deltaMovement.y <= 0) {
			BlockPos below = BlockPos.m_274561_(next.x, next.y, next.z);
			if (level.m_8055_(below).m_60734_().isSolid()) {
				next = new Vec3(next.x, below.m_123342_() + 1, next.z);
				deltaMovement = new Vec3(deltaMovement.x * 0.546, 0, deltaMovement.z * 0.546);
				onGround = true;
			}
		}
		m_6034_(next.x, next.y, next.z);
		deltaMovement = deltaMovement.m_82490_(0.98);
		if (deltaMovement.m_82556_() < 1.0E-5)
			deltaMovement = Vec3.ZERO;
	}

	// ---- save and load ----
	/** saveWithoutId */
	public CompoundTag m_20240_(CompoundTag tag) {
		ListTag pos = new ListTag();
		pos.add(DoubleTag.valueOf(position.x));
		pos.add(DoubleTag.valueOf(position.y));
		pos.add(DoubleTag.valueOf(position.z));
		tag.m_128365_("Pos", pos);
		ListTag motion = new ListTag();
		motion.add(DoubleTag.valueOf(deltaMovement.x));
		motion.add(DoubleTag.valueOf(deltaMovement.y));
		motion.add(DoubleTag.valueOf(deltaMovement.z));
		tag.m_128365_("Motion", motion);
		// Rotation is saved as two floats, Yaw and Pitch; Minecraft saves one Rotation list of two
		// floats, so rotation does not carry between the two formats.
		tag.m_128350_("Yaw", yRot);
		tag.m_128350_("Pitch", xRot);
		tag.m_128362_("UUID", uuid);
		tag.m_128379_("NoGravity", noGravity);
		// The name is saved as plain text; Minecraft saves it as JSON text with its styling.
		if (customName != null)
			tag.m_128359_("CustomName", customName.getString());
		if (!tags.isEmpty()) {
			ListTag list = new ListTag();
			tags.forEach(t -> list.add(StringTag.valueOf(t)));
			tag.m_128365_("Tags", list);
		}
		tag.m_128365_("ForgeCaps", serializeCaps());
		if (persistentData != null)
			tag.m_128365_("ForgeData", persistentData.m_6426_());
		m_7380_(tag);
		return tag;
	}

	/** load */
	public void m_20258_(CompoundTag tag) {
		ListTag pos = tag.m_128437_("Pos", 6);
		// Only the position is set; Minecraft's load also copies position and rotation into the
		// previous values (xo, yRotO and the rest).
		if (pos.size() == 3)
			m_6034_(((DoubleTag) pos.get(0)).getAsDouble(), ((DoubleTag) pos.get(1)).getAsDouble(), ((DoubleTag) pos.get(2)).getAsDouble());
		ListTag motion = tag.m_128437_("Motion", 6);
		if (motion.size() == 3)
			m_20334_(((DoubleTag) motion.get(0)).getAsDouble(), ((DoubleTag) motion.get(1)).getAsDouble(), ((DoubleTag) motion.get(2)).getAsDouble());
		yRot = tag.getFloat("Yaw");
		xRot = tag.getFloat("Pitch");
		if (tag.m_128403_("UUID"))
			uuid = tag.m_128342_("UUID");
		noGravity = tag.m_128471_("NoGravity");
		// The text is taken as literal, so a name saved by Minecraft shows its raw JSON.
		if (tag.m_128441_("CustomName"))
			customName = Component.m_237113_(tag.m_128461_("CustomName"));
		// Tags are cleared even when the compound holds no Tags list; Minecraft clears and refills
		// them only when the list is there.
		tags.clear();
		ListTag list = tag.m_128437_("Tags", 8);
		for (int i = 0; i < list.size(); i++)
			tags.add(list.get(i).m_7916_());
		if (tag.m_128441_("ForgeCaps"))
			deserializeCaps(tag.m_128469_("ForgeCaps"));
		if (tag.m_128441_("ForgeData"))
			persistentData = tag.m_128469_("ForgeData").m_6426_();
		m_7378_(tag);
	}

	public void load(CompoundTag tag) { m_20258_(tag); }

	/** addAdditionalSaveData: subclasses add their own fields. */
	protected void m_7380_(CompoundTag tag) {
	}

	/** readAdditionalSaveData */
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", position.x) + ", y=" + String.format("%.2f", position.y) + ", z=" + String.format("%.2f", position.z) + "]";
	}
}
