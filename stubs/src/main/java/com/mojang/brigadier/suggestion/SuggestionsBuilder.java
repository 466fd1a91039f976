// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the text from a start position to the end of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
	private final String input;
	private final String inputLowerCase;
	private final int start;
	private final List<Suggestion> result = new ArrayList<>();

	public SuggestionsBuilder(String input, String inputLowerCase, int start) {
		this.input = input;
		this.inputLowerCase = inputLowerCase;
		this.start = start;
	}

	public SuggestionsBuilder(String input, int start) { this(input, input.toLowerCase(Locale.ROOT), start); }

	public String getInput() { return input; }

	public int getStart() { return start; }

	public String getRemaining() { return input.substring(start); }

	public String getRemainingLowerCase() { return inputLowerCase.substring(start); }

	/** Adds a completion for the remaining text, unless it equals that text already. */
	public SuggestionsBuilder suggest(String text) {
		if (!text.equals(getRemaining()))
			result.add(new Suggestion(StringRange.between(start, input.length()), text));
		return this;
	}

	public Suggestions build() { return Suggestions.create(input, result); }

	public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
