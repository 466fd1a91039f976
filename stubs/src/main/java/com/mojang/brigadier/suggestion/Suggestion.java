// Stand-in for Brigadier's Suggestion: a completion text replacing a range of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public record Suggestion(StringRange range, String text) {
	public StringRange getRange() { return range; }

	public String getText() { return text; }

	/** The same completion widened to the given range, copying the input text it now also covers. */
	public Suggestion expand(String command, StringRange wider) {
		if (wider.equals(range))
			return this;
		return new Suggestion(wider, command.substring(wider.start(), range.start()) + text + command.substring(range.end(), wider.end()));
	}
}
