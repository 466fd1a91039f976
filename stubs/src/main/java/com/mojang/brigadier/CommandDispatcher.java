// Stand-in for Brigadier's CommandDispatcher: parses and runs commands over the node tree, and completes them; only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Lacks Brigadier's redirects, forks, result consumer and completion at a chosen cursor;
 * everything else follows Brigadier's dispatcher.
 */
public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
	private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
	private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

	private final RootCommandNode<S> root = new RootCommandNode<>();

	public RootCommandNode<S> getRoot() { return root; }

	/** Builds the literal and adds it under the root, merging with a literal of the same name; returns the built node. */
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public ParseResults<S> parse(String command, S source) { return parse(new StringReader(command), source); }

	public ParseResults<S> parse(StringReader command, S source) { return parseNodes(root, command, new CommandContextBuilder<>(root, source, command.getCursor())); }

	/** Tries each usable relevant child at the reader, descends after a single space, and keeps the best outcome. */
	private ParseResults<S> parseNodes(CommandNode<S> node, StringReader originalReader, CommandContextBuilder<S> contextSoFar) {
		S source = contextSoFar.getSource();
		Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
		List<ParseResults<S>> potentials = new ArrayList<>();
		int cursor = originalReader.getCursor();
		for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
			if (!child.canUse(source))
				continue;
			CommandContextBuilder<S> context = contextSoFar.copy();
			StringReader reader = new StringReader(originalReader);
			try {
				child.parse(reader, context);
				if (reader.canRead() && reader.peek() != ' ')
					throw EXPECTED_SEPARATOR.createWithContext(reader);
			} catch (CommandSyntaxException e) {
				errors.put(child, e);
				continue;
			}
			context.withCommand(child.getCommand());
			// Brigadier also follows a node's redirect here and then needs only one more
			// character; this stub always descends into the child itself.
			if (reader.canRead(2)) {
				reader.skip();
				potentials.add(parseNodes(child, reader, context));
			} else {
				potentials.add(new ParseResults<>(context, reader, Map.of()));
			}
		}
		if (potentials.isEmpty()) {
			originalReader.setCursor(cursor);
			return new ParseResults<>(contextSoFar, originalReader, errors);
		}
		potentials.sort(Comparator.<ParseResults<S>, Boolean>comparing(p -> p.getReader().canRead()).thenComparing(p -> !p.getExceptions().isEmpty()));
		return potentials.get(0);
	}

	public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

	/** Runs the command of the parsed context, or throws the parse error, "Incorrect argument for command" or "Unknown or incomplete command". */
	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		StringReader reader = parse.getReader();
		CommandContextBuilder<S> context = parse.getContext();
		if (reader.canRead()) {
			if (parse.getExceptions().size() == 1)
				throw parse.getExceptions().values().iterator().next();
			if (context.getRange().isEmpty())
				throw UNKNOWN_COMMAND.createWithContext(reader);
			throw UNKNOWN_ARGUMENT.createWithContext(reader);
		}
		Command<S> command = context.getCommand();
		if (command == null)
			throw UNKNOWN_COMMAND.createWithContext(reader);
		// Runs only this context's command, whereas Brigadier also runs redirected and forked
		// child contexts and reports each result to its consumer.
		return command.run(context.build(reader.getString()));
	}

	/** Completions at the end of the parsed input, from the usable children of the node before the last word. */
	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
		String fullInput = parse.getReader().getString();
		int cursor = fullInput.length();
		CommandContextBuilder<S> context = parse.getContext();
		CommandContextBuilder.SuggestionContext<S> nodeBeforeCursor = context.findSuggestionContext(cursor);
		int start = Math.min(nodeBeforeCursor.startPos(), cursor);
		String lower = fullInput.toLowerCase(Locale.ROOT);
		List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
		for (CommandNode<S> node : nodeBeforeCursor.parent().getChildren()) {
			if (!node.canUse(context.getSource()))
				continue;
			CompletableFuture<Suggestions> future;
			try {
				future = node.listSuggestions(context.build(fullInput), new SuggestionsBuilder(fullInput, lower, start));
			} catch (CommandSyntaxException e) {
				future = Suggestions.empty();
			}
			futures.add(future);
		}
		return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]))
			.thenApply(v -> Suggestions.merge(fullInput, futures.stream().map(CompletableFuture::join).toList()));
	}
}
