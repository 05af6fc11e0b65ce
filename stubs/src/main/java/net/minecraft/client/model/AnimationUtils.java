// Stand-in for Minecraft's AnimationUtils.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

public class AnimationUtils {
    /** Both arms held forward and brought down through the attack swing. */
    public static void swingWeaponDown(ModelPart rightArm, ModelPart leftArm, Mob mob, float attackTime, float ageInTicks) {
        float swing = (float) Math.sin(attackTime * Math.PI);
        rightArm.xRot = (float) (-Math.PI / 2.0) + swing * 1.2F;
        leftArm.xRot = (float) (-Math.PI / 2.0) + swing * 1.2F;
        rightArm.yRot = 0.15F;
        leftArm.yRot = -0.15F;
    }
}
