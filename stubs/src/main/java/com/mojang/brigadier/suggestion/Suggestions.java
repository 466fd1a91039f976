// Stand-in for Brigadier's Suggestions: a sorted list of completions over one range of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
	private static final Suggestions EMPTY = new Suggestions(StringRange.at(0), List.of());
	private final StringRange range;
	private final List<Suggestion> suggestions;

	public Suggestions(StringRange range, List<Suggestion> suggestions) {
		this.range = range;
		this.suggestions = suggestions;
	}

	public StringRange getRange() { return range; }

	public List<Suggestion> getList() { return suggestions; }

	public boolean isEmpty() { return suggestions.isEmpty(); }

	public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }

	/** Joins several results into one, widening every completion to the common range. */
	public static Suggestions merge(String command, Collection<Suggestions> inputs) {
		List<Suggestion> all = new ArrayList<>();
		for (Suggestions input : inputs)
			all.addAll(input.getList());
		return create(command, all);
	}

	/** Puts completions over a common range, without duplicates, sorted case-insensitively. */
	public static Suggestions create(String command, Collection<Suggestion> suggestions) {
		if (suggestions.isEmpty())
			return EMPTY;
		int start = Integer.MAX_VALUE;
		int end = Integer.MIN_VALUE;
		for (Suggestion s : suggestions) {
			start = Math.min(start, s.range().start());
			end = Math.max(end, s.range().end());
		}
		StringRange range = new StringRange(start, end);
		Set<Suggestion> unique = new LinkedHashSet<>();
		for (Suggestion s : suggestions)
			unique.add(s.expand(command, range));
		List<Suggestion> sorted = new ArrayList<>(unique);
		sorted.sort((a, b) -> a.text().compareToIgnoreCase(b.text()));
		return new Suggestions(range, sorted);
	}
}
