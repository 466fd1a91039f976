// Stand-in for Minecraft's Attribute: a default value within a range.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
	private final String descriptionId;
	private final double defaultValue, min, max;

	public Attribute(String descriptionId, double defaultValue, double min, double max) {
		this.descriptionId = descriptionId;
		this.defaultValue = defaultValue;
		this.min = min;
		this.max = max;
	}

	public double m_22082_() { return defaultValue; } // getDefaultValue

	/**
	 * This clamps like the game's RangedAttribute does, whereas the game's plain Attribute returns
	 * values unchanged.
	 */
	public double m_6740_(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); } // sanitizeValue

	public String getDescriptionId() { return descriptionId; }
}
