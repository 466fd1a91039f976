// Stand-in for Minecraft's Commands: the server's command dispatcher and the literal/argument
// builders. Running a command posts Forge's CommandEvent first; errors go to the source in red.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	{ // vanilla: particle <name> <x y z> <dx dy dz> <speed> <count> [mode], sent from the source's level ("~" is relative to the source)
		// Unlike vanilla, all nine tokens (name, three coordinates, three deltas, speed, count)
		// are required and a mode word is ignored; a missing token or a bad number throws a
		// RuntimeException, which performPrefixedCommand reports as an unexpected error.
		dispatcher.register(m_82127_("particle").requires(s -> s.m_6761_(2)).then(m_82129_("args", StringArgumentType.greedyString()).executes(c -> {
			String[] a = StringArgumentType.getString(c, "args").trim().split("\\s+");
			Vec3 at = c.getSource().m_81371_();
			double[] v = new double[7];
			for (int i = 0; i < 7; i++)
				v[i] = a[i + 1].startsWith("~") ? (i == 0 ? at.x : i == 1 ? at.y : i == 2 ? at.z : 0) + (a[i + 1].length() > 1 ? Double.parseDouble(a[i + 1].substring(1)) : 0) : Double.parseDouble(a[i + 1]);
			return c.getSource().m_81372_().m_8767_((ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.m_7745_(new ResourceLocation(a[0])), v[0], v[1], v[2], Integer.parseInt(a[8]), v[3], v[4], v[5], v[6]);
		})));
	}

	{ // vanilla: effect give <player> <effect id> [seconds] (default 30)
		// The target is a player name only, not a selector, and the amplifier is always 0; seconds
		// become ticks, so 5 gives 100.
		dispatcher.register(m_82127_("effect").requires(s -> s.m_6761_(2)).then(m_82127_("give").then(m_82129_("args", StringArgumentType.greedyString()).executes(c -> {
			String[] a = StringArgumentType.getString(c, "args").trim().split("\\s+");
			var player = c.getSource().m_81377_().m_6846_().m_11255_(a[0]);
			var effect = a.length < 2 ? null : BuiltInRegistries.MOB_EFFECT.m_7745_(ResourceLocation.m_135820_(a[1]));
			if (player == null || effect == null) {
				c.getSource().m_81352_(Component.m_237113_(player == null ? "No player was found" : "Unknown effect: " + (a.length < 2 ? "" : a[1])));
				return 0;
			}
			player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(effect, (a.length > 2 ? Integer.parseInt(a[2]) : 30) * 20, 0));
			c.getSource().m_288197_(() -> Component.m_237113_("Applied effect " + a[1] + " to " + a[0]), true);
			return 1;
		}))));
	}

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); } // literal

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return m_82127_(name); }

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); } // argument

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) { return m_82129_(name, type); }

	public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; } // getDispatcher

	public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

	/** performPrefixedCommand: runs the line (a leading "/" is dropped); returns the command's result, 0 on error or cancel. */
	public int m_230957_(CommandSourceStack source, String line) {
		String command = line.startsWith("/") ? line.substring(1) : line;
		ParseResults<CommandSourceStack> parse = dispatcher.parse(command, source);
		CommandEvent event = new CommandEvent(parse);
		if (MinecraftForge.EVENT_BUS.post(event))
			return 0;
		try {
			return dispatcher.execute(event.getParseResults());
		} catch (CommandSyntaxException e) {
			source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
			if (e.getInput() != null && e.getCursor() >= 0) {
				int at = Math.min(e.getInput().length(), e.getCursor());
				// The whole rest of the input is shown before "<--[HERE]", so the marker lands at
				// the end of the line rather than at the error position as in Minecraft.
				source.m_81352_(Component.m_237113_((at > 10 ? "..." : "") + e.getInput().substring(Math.max(0, at - 10)) + "<--[HERE]"));
			}
			return 0;
		} catch (RuntimeException e) {
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
			e.printStackTrace();
			return 0;
		}
	}

	public int performPrefixedCommand(CommandSourceStack source, String line) { return m_230957_(source, line); }
}
