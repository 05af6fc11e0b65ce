// Stand-in for Minecraft's Axis.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = angle -> new Quaternionf().rotationX(angle);
    Axis YP = angle -> new Quaternionf().rotationY(angle);
    Axis ZP = angle -> new Quaternionf().rotationZ(angle);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return this.rotation(degrees * (float) (Math.PI / 180.0));
    }
}
