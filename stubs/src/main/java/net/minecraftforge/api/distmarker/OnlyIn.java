// Stand-in for Forge's @OnlyIn marker (no effect: the stand-in host runs client and server in one JVM).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
	Dist value();
}
