// Stand-in for Minecraft's EntityArgument (players): a player name, or @s / @p.
package net.minecraft.commands.arguments;

import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class EntityArgument implements ArgumentType<String> {
	private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

	public static EntityArgument m_91466_() { return new EntityArgument(); } // player

	public static EntityArgument player() { return m_91466_(); }

	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		if (reader.canRead() && reader.peek() == '@') {
			reader.skip();
			return "@" + reader.readUnquotedString();
		}
		return reader.readUnquotedString();
	}

	/** getPlayer */
	public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
		String selector = ctx.getArgument(name, String.class);
		CommandSourceStack source = ctx.getSource();
		if (selector.equals("@s") || selector.equals("@p")) {
			if (source.m_81373_() instanceof ServerPlayer p)
				return p;
			// For @p from a non-player source, this returns the first listed player, not the one
			// nearest the source's position; other selectors such as @a are looked up as names and
			// fail.
			if (selector.equals("@p") && !source.m_81377_().m_6846_().m_11314_().isEmpty())
				return source.m_81377_().m_6846_().m_11314_().get(0);
			throw NO_PLAYER.create();
		}
		ServerPlayer player = source.m_81377_().m_6846_().m_11255_(selector);
		if (player == null)
			throw NO_PLAYER.create();
		return player;
	}

	public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException { return m_91474_(ctx, name); }

	@Override
	public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		var server = ServerLifecycleHooks.getCurrentServer();
		return server == null ? Suggestions.empty() : SharedSuggestionProvider.m_82981_(server.m_6846_().m_11314_().stream().map(p -> p.m_36316_().getName()), builder);
	}
}
