// Stand-in for Minecraft's SharedSuggestionProvider: suggestion helpers.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
	/** suggest: every candidate that starts with what was typed (ignoring case). */
	static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
		String typed = builder.getRemainingLowerCase();
		for (String c : candidates)
			if (c.toLowerCase(java.util.Locale.ROOT).startsWith(typed))
				builder.suggest(c);
		return builder.buildFuture();
	}

	static CompletableFuture<Suggestions> m_82981_(Stream<String> candidates, SuggestionsBuilder builder) { return m_82970_(candidates::iterator, builder); } // suggest(stream)
}
