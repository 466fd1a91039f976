// Stand-in for Minecraft's Commands: the server's command dispatcher and the literal/argument
// builders. Running a command posts Forge's CommandEvent first; errors go to the source in red.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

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
			source.m_81352_(Component.m_237113_(e.getMessage()));
			return 0;
		} catch (RuntimeException e) {
			source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
			e.printStackTrace();
			return 0;
		}
	}

	public int performPrefixedCommand(CommandSourceStack source, String line) { return m_230957_(source, line); }
}
