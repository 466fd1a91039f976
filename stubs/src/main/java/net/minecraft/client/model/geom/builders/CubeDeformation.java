// Stand-in for Minecraft's CubeDeformation: how far a cube is grown on every side.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
	public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F); // NONE
	final float grow;

	public CubeDeformation(float grow) { this.grow = grow; }
}
