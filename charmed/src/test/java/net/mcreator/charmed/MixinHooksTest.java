/*
 * Drives a host game through text commands and checks behaviour the mod's hooks add. Frozen
 * entities skip whole ticks, shapeshifting overrides player size, glamouring swaps the drawn skin
 * and model, conjured marks reach every shift-click craft, and animation clips pose the player
 * model. Each test starts the host with Dev given the needed powers and 1000 stamina, runs
 * commands, asserts on entity fields or command output, and stops the host.
 */
package net.mcreator.charmed;

import static net.mcreator.charmed.TestSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.charmed.conjuration.ConjurationService;
import net.mcreator.charmed.network.CharmedModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import standin.Host;

/** The mod's mixins, applied by the host's mixin agent, change what the game's own methods do. (Not in the mixin
 * package: Mixin refuses to load any other class from there.) */
class MixinHooksTest {
	/**
	 * Key commands that freeze and unfreeze an entity; each test aims the look at the spawned
	 * entity before pressing them.
	 */
	static final String FREEZE = "key key.charmed.freeze_target", UNFREEZE = "key key.charmed.unfreeze_target";
	@TempDir
	Path dir;

	/** Starts the host (heritage screen closed) with Dev holding the powers the hooks serve and 1000 stamina. */
	Host start() {
		Host host = Host.start(dir, "Dev");
		// Escape closes the screen that is open after start, so the later key and click commands
		// reach the game.
		host.run("key escape");
		powers(host.player());
		return host;
	}

	static ServerPlayer powers(ServerPlayer p) {
		// Sets molecular to 1 and turns on the three power flags. Stamina is kept in persistent
		// data as a CharmedStamina tag whose maximum and current values are both 1000.
		p.getCapability(CharmedModVariables.PLAYER_VARIABLES).ifPresent(v -> {
			v.molecular = 1;
			v.glamouring = v.shapeshifting = v.conjuration = true;
		});
		CompoundTag stamina = new CompoundTag();
		stamina.m_128405_("maximum", 1000);
		stamina.m_128405_("current", 1000);
		p.getPersistentData().m_128365_("CharmedStamina", stamina);
		return p;
	}

	static <T extends Entity> T spawn(Host host, String id, String offset) {
		// Takes the first output line that starts with spawned and reads its fourth
		// space-separated word as the entity ID; orElseThrow fails the test when no such line
		// appears.
		String line = host.run("spawn " + id + " " + offset).stream().filter(l -> l.startsWith("spawned")).findFirst().orElseThrow();
		@SuppressWarnings("unchecked")
		T e = (T) host.player().m_9236_().m_6815_(Integer.parseInt(line.split(" ")[3]));
		return e;
	}

	/**
	 * Formats width then height, such as 0.6x1.8 for a standing player.
	 */
	static String size(EntityDimensions d) { return d.f_20377_ + "x" + d.f_20378_; }

	@Test
	void aFrozenCreepersTickIsSkippedSoEvenALitFuseWaits() {
		Host host = start();
		Creeper creeper = spawn(host, "minecraft:creeper", "2 0 0");
		host.run("look -90 21");
		host.run(FREEZE);
		creeper.m_32312_(); // lit: the fuse would burn down in 30 ticks of its own
		int age = creeper.f_19797_;
		assertFalse(has(host.run("tick 40"), "explosion"));
		// An unchanged tick count shows that every one of the 40 ticks was skipped, not just the
		// fuse.
		assertEquals(age, creeper.f_19797_);
		host.run(UNFREEZE);
		// 31 ticks after unfreezing are enough for the 30-tick fuse to burn down.
		assertTrue(has(host.run("tick 31"), "explosion"));
		host.stop();
	}

	@Test
	void aFrozenArrowSkipsItsTicksInTheAirAndFliesOnWhenUnfrozen() {
		Host host = start();
		Entity arrow = spawn(host, "minecraft:arrow", "6 1 0");
		arrow.m_20256_(new Vec3(-0.5, 0, 0));
		host.run("look -90 0");
		host.run(FREEZE);
		int age = arrow.f_19797_;
		Vec3 at = arrow.m_20182_();
		host.run("tick 20");
		assertEquals(age, arrow.f_19797_);
		assertEquals(at, arrow.m_20182_());
		host.run(UNFREEZE);
		host.run("tick");
		// With a velocity of -0.5 on x and no movement while frozen, one tick after unfreezing
		// moves the arrow exactly 0.5 back along x from where it was frozen.
		assertEquals(at.f_82479_ - 0.5, arrow.m_20185_(), 1e-9);
		host.stop();
	}

	@Test
	void aShapeshiftedPlayerHasTheFormsSizeInEveryPoseUnlessSpectating() {
		Host host = start();
		ServerPlayer dev = host.player();
		host.run("look 0 45");
		host.run("spawn minecraft:pig 0 0 1.5");
		// Attacks at most 25 times, stopping once an output line contains -> 0.0; the pig is the
		// form /shapeshift then uses.
		for (int i = 0; i < 25 && !has(host.run("attack"), "-> 0.0"); i++)
			;
		host.run("/shapeshift minecraft:pig");
		for (Pose pose : Pose.values())
			assertEquals("0.9x0.9", size(dev.getDimensions(pose)), pose.name());
		// In spectator mode the normal player sizes return even while shapeshifted.
		dev.m_143403_(GameType.SPECTATOR);
		assertEquals("0.6x1.8", size(dev.getDimensions(Pose.STANDING)));
		assertEquals("0.6x1.5", size(dev.getDimensions(Pose.CROUCHING)));
		dev.m_143403_(GameType.SURVIVAL);
		host.run("/shapeshift clear");
		// After clearing, swimming is back to 0.6 by 0.6 and standing to 0.6 by 1.8.
		assertEquals("0.6x0.6", size(dev.getDimensions(Pose.SWIMMING)));
		assertEquals("0.6x1.8", size(dev.getDimensions(Pose.STANDING)));
		host.stop();
	}

	@Test
	void theClientDrawsAGlamouredPlayerWithTheCopiedSkinAndModel() {
		Host host = start();
		ServerPlayer other = host.join("Other"); // a slim-model skin
		host.run("tick");
		AbstractClientPlayer me = Minecraft.m_91087_().f_91074_, seen = (AbstractClientPlayer) Minecraft.m_91087_().f_91073_.getPlayerByUUID(other.m_20148_());
		assertEquals("minecraft:skins/dev default", me.m_108560_() + " " + me.m_108564_());
		host.run("key key.charmed.glamouring");
		host.run("type Other");
		host.run("click Apply");
		host.run("tick");
		// After glamouring as Other, Dev's client player reports the same skin location and model
		// type as the client's copy of Other.
		assertEquals(seen.m_108560_() + " " + seen.m_108564_(), me.m_108560_() + " " + me.m_108564_());
		assertEquals("minecraft:skins/other slim", me.m_108560_() + " " + me.m_108564_());
		// The render output must show Dev drawn by the player renderer using Other's skin texture.
		assertTrue(host.run("render").stream().anyMatch(l -> l.startsWith("render Dev (PlayerRenderer)") && l.contains("minecraft:skins/other (")));
		host.run("key key.charmed.glamouring");
		host.run("click Clear");
		assertEquals("minecraft:skins/dev default", me.m_108560_() + " " + me.m_108564_());
		host.stop();
	}

	@Test
	void aShiftClickCraftFromConjuredIngredientsMarksEveryCraftOfTheLoop() {
		Host host = start();
		// An expiry one minute ahead is marked on the three logs, and every resulting plank stack
		// must carry exactly this value.
		long until = System.currentTimeMillis() + 60_000;
		host.run("give oak_log");
		ItemStack logs = host.player().m_21205_();
		logs.m_41764_(3);
		ConjurationService.mark(logs, until);
		host.run("slot 5"); // inventory slot 0 of the inventory menu
		host.run("slot 1"); // into the 2x2 grid
		host.run("slot 0 shift"); // three crafts at once, with no tick in between
		int planks = 0;
		for (int i = 0; i < 36; i++) {
			ItemStack stack = host.player().m_150109_().m_8020_(i);
			if (stack.m_41720_() == Items.OAK_PLANKS) {
				planks += stack.m_41613_();
				assertEquals(until, ConjurationService.expiry(stack));
			}
		}
		// Three logs at four planks each make 12, which shows the shift-click crafted all three.
		assertEquals(12, planks);
		host.stop();
	}

	@Test
	void animationPlayPosesThePlayerModelWhenThePlayerIsDrawn() throws Exception {
		Path clips = Files.createDirectories(dir.resolve("config/charmed/animations"));
		// The clip ramps the right arm from 0 to 60 degrees over the first second and loops every
		// two seconds.
		Files.writeString(clips.resolve("ramp.json"), "{\"animations\":{\"animation.piper_abort\":{\"loop\":true,\"animation_length\":2,\"bones\":{\"right_arm\":{\"rotation\":{\"0\":[0,0,0],\"1\":[60,0,0]}}}}}}");
		Host host = start();
		PlayerModel<?> model = (PlayerModel<?>) ((LivingEntityRenderer<?, ?>) Minecraft.m_91087_().m_91290_().m_114382_(Minecraft.m_91087_().f_91074_)).m_7200_();
		host.run("/animation play animation.piper_abort");
		host.run("tick 10");
		host.run("render");
		// 10 ticks are half a second, so the ramp is at 30 degrees; the model field holds radians
		// with the sign flipped, hence the negation.
		assertEquals(30, -Math.toDegrees(model.f_102811_.f_104203_), 1e-3);
		host.run("/animation stop");
		host.run("render");
		// After the clip stops, the next render returns the arm to 0.
		assertEquals(0, model.f_102811_.f_104203_, 1e-6);
		host.stop();
	}
}
