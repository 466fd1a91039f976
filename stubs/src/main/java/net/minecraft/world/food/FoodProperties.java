// Stand-in for Minecraft's FoodProperties.
package net.minecraft.world.food;

/**
 * Keeps only nutrition, saturation and alwaysEat; Minecraft's also has meat, fast-food and
 * effects.
 */
public class FoodProperties {
	private final int nutrition;
	private final float saturation;
	private final boolean alwaysEat;

	private FoodProperties(int nutrition, float saturation, boolean alwaysEat) {
		this.nutrition = nutrition;
		this.saturation = saturation;
		this.alwaysEat = alwaysEat;
	}

	public int m_38744_() { return nutrition; } // getNutrition

	public boolean m_38746_() { return alwaysEat; } // canAlwaysEat

	public static class Builder {
		private int nutrition;
		private float saturation;
		private boolean alwaysEat;

		/** nutrition */
		public Builder m_38760_(int v) {
			nutrition = v;
			return this;
		}

		/** saturationMod */
		public Builder m_38758_(float v) {
			saturation = v;
			return this;
		}

		/** alwaysEat */
		public Builder m_38765_() {
			alwaysEat = true;
			return this;
		}

		public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturation, alwaysEat); } // build
	}
}
