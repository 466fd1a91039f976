// Stand-in for Forge's CommandEvent: posted before a parsed command runs; cancel stops it.
package net.minecraftforge.event;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class CommandEvent extends Event {
	private ParseResults<CommandSourceStack> parse;

	public CommandEvent(ParseResults<CommandSourceStack> parse) { this.parse = parse; }

	public ParseResults<CommandSourceStack> getParseResults() { return parse; }

	public void setParseResults(ParseResults<CommandSourceStack> parse) { this.parse = parse; }
}
