// Stand-in for Forge's ForgeConfigSpec: flat keys with defaults and ranges; values read their
// default until set (ModLoadingContext.registerConfig loads a flat "key = value" file over them).
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeConfigSpec {
	private final Map<String, ConfigValue<?>> values;

	private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

	public Map<String, ConfigValue<?>> getValues() { return values; }

	public static class Builder {
		private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
		private String comment;

		public Builder comment(String... text) {
			comment = String.join(" ", text);
			return this;
		}

		public IntValue defineInRange(String path, int def, int min, int max) { return add(new IntValue(path, def, min, max, comment)); }

		public DoubleValue defineInRange(String path, double def, double min, double max) { return add(new DoubleValue(path, def, min, max, comment)); }

		private <V extends ConfigValue<?>> V add(V value) {
			values.put(value.path, value);
			comment = null;
			return value;
		}

		public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
	}

	public abstract static class ConfigValue<T extends Comparable<T>> {
		final String path;
		final String comment;
		private final T def, min, max;
		private T value;

		ConfigValue(String path, T def, T min, T max, String comment) {
			this.path = path;
			this.def = def;
			this.min = min;
			this.max = max;
			this.comment = comment;
		}

		/**
		 * Gives the default until set; Forge's get throws IllegalStateException before the config
		 * loads.
		 */
		public T get() { return value == null ? def : value; }

		/**
		 * An out-of-range value becomes the default here; Forge's set stores any value unchecked.
		 */
		public void set(T v) { value = v.compareTo(min) < 0 || v.compareTo(max) > 0 ? def : v; }

		public String getPath() { return path; }

		public String getComment() { return comment; }

		public abstract void parse(String text);
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(String path, int def, int min, int max, String comment) { super(path, def, min, max, comment); }

		@Override public void parse(String text) { set(Integer.parseInt(text.trim())); }
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(String path, double def, double min, double max, String comment) { super(path, def, min, max, comment); }

		@Override public void parse(String text) { set(Double.parseDouble(text.trim())); }
	}
}
