// Stand-in for Brigadier's CommandContextBuilder: collects nodes, arguments and the command while a command string is parsed.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
	/** The node whose children complete the text from startPos. */
	public record SuggestionContext<S>(CommandNode<S> parent, int startPos) {
	}

	private record Parsed<S>(CommandNode<S> node, StringRange range) {
	}

	private final S source;
	private final CommandNode<S> rootNode;
	private final Map<String, Object> arguments = new LinkedHashMap<>();
	private final List<Parsed<S>> nodes = new ArrayList<>();
	private Command<S> command;
	private StringRange range;

	public CommandContextBuilder(CommandNode<S> rootNode, S source, int start) {
		this.rootNode = rootNode;
		this.source = source;
		this.range = StringRange.at(start);
	}

	public S getSource() { return source; }

	public StringRange getRange() { return range; }

	public Command<S> getCommand() { return command; }

	public CommandContextBuilder<S> withArgument(String name, Object value) {
		arguments.put(name, value);
		return this;
	}

	public CommandContextBuilder<S> withCommand(Command<S> command) {
		this.command = command;
		return this;
	}

	public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange nodeRange) {
		nodes.add(new Parsed<>(node, nodeRange));
		range = new StringRange(Math.min(range.start(), nodeRange.start()), Math.max(range.end(), nodeRange.end()));
		return this;
	}

	public CommandContextBuilder<S> copy() {
		CommandContextBuilder<S> copy = new CommandContextBuilder<>(rootNode, source, range.start());
		copy.arguments.putAll(arguments);
		copy.nodes.addAll(nodes);
		copy.command = command;
		copy.range = range;
		return copy;
	}

	/**
	 * Only source, input and arguments reach the context; Brigadier's build also passes command,
	 * nodes, range and child context.
	 */
	public CommandContext<S> build(String input) { return new CommandContext<>(source, input, new LinkedHashMap<>(arguments)); }

	/** Finds the node whose children should complete the text at cursor, and where that text starts. */
	public SuggestionContext<S> findSuggestionContext(int cursor) {
		// Brigadier throws IllegalStateException for a cursor before the range start and descends
		// into a child context; neither happens here.
		if (range.end() < cursor) {
			if (nodes.isEmpty())
				return new SuggestionContext<>(rootNode, range.start());
			Parsed<S> last = nodes.get(nodes.size() - 1);
			return new SuggestionContext<>(last.node(), last.range().end() + 1);
		}
		CommandNode<S> prev = rootNode;
		for (Parsed<S> parsed : nodes) {
			if (parsed.range().start() <= cursor && cursor <= parsed.range().end())
				return new SuggestionContext<>(prev, parsed.range().start());
			prev = parsed.node();
		}
		return new SuggestionContext<>(prev, range.start());
	}
}
