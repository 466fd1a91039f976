// Stand-in for Minecraft's Vec3Argument: "x y z", each absolute or ~relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<double[]> {
	public static Vec3Argument m_120841_() { return new Vec3Argument(); } // vec3

	public static Vec3Argument vec3() { return m_120841_(); }

	/** Six numbers: for each axis a 1 when relative, then the value. */
	@Override
	public double[] parse(StringReader reader) throws CommandSyntaxException {
		double[] out = new double[6];
		for (int i = 0; i < 3; i++) {
			if (i > 0)
				reader.skip();
			if (reader.canRead() && reader.peek() == '~') {
				reader.skip();
				out[i * 2] = 1;
				out[i * 2 + 1] = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
			} else
				out[i * 2 + 1] = reader.readDouble();
		}
		return out;
	}

	/**
	 * Absolute whole numbers are used as given, whereas Minecraft's vec3() centres x and z, so 1
	 * becomes 1.5; ^ local coordinates are not parsed.
	 */
	public static Vec3 getVec3(CommandContext<CommandSourceStack> ctx, String name) {
		double[] v = ctx.getArgument(name, double[].class);
		Vec3 at = ctx.getSource().m_81371_();
		return new Vec3(v[1] + (v[0] == 1 ? at.x : 0), v[3] + (v[2] == 1 ? at.y : 0), v[5] + (v[4] == 1 ? at.z : 0));
	}

	public static Vec3 m_120844_(CommandContext<CommandSourceStack> ctx, String name) { return getVec3(ctx, name); } // getVec3
}
