// Stand-in for Brigadier's CommandContext: the source, input and parsed arguments handed to a running command.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final String input;
	private final Map<String, Object> arguments;

	public CommandContext(S source, String input, Map<String, Object> arguments) {
		this.source = source;
		this.input = input;
		this.arguments = arguments;
	}

	public S getSource() { return source; }

	public String getInput() { return input; }

	/** The parsed value of the named argument; IllegalArgumentException if it is missing or of another class. */
	public <V> V getArgument(String name, Class<V> clazz) {
		if (!arguments.containsKey(name))
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		Object result = arguments.get(name);
		Class<?> boxed = MethodType.methodType(clazz).wrap().returnType();
		if (!boxed.isInstance(result))
			throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
		@SuppressWarnings("unchecked")
		V value = (V) result;
		return value;
	}
}
