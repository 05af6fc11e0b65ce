/*
 * Checks RollerSkateAnimationMath. Interpolation clamps its factor to the two end poses, and
 * connecting the torso drops the body by an amount set by the legs' roll. Wheel contact depends on
 * stride phase, lift and a flag, and a jump gives back the ground pose at its start and at its
 * end. The legs helper builds a Pose with only the fourth value, the body drop, and opposite rolls
 * in the ninth and tenth.
 */
package brarano.client.rollerskates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import brarano.client.rollerskates.RollerSkateAnimationMath.Pose;
import brarano.server.entity.rollerskates.RollerSkateJumpStage;
import brarano.server.entity.rollerskates.RollerSkateStyle;

import org.junit.jupiter.api.Test;

class RollerSkateAnimationMathTest {
    private static Pose legs(float roll, float drop) {
        return new Pose(0, 0, 0, drop, 0, 0, 0, 0, -roll, roll, 0, 0, 0, 0, 0, 0);
    }

    @Test
    void blendsClampAndConnectingTheTorsoPlantsTheFeetOnce() {
        Pose spread = legs(0.5F, 0.0F);
        Pose squat = legs(0.0F, 3.0F);
        assertEquals(squat, RollerSkateAnimationMath.interpolate(spread, squat, 2.0));
        assertEquals(spread, RollerSkateAnimationMath.interpolate(spread, squat, -1.0));

        Pose connected = RollerSkateAnimationMath.connectGroundTorso(spread);
        // For roll 0.5 the drop is 12·(1 − cos 0.5), about 1.47 pixels.
        assertEquals(12.0 * (1.0 - Math.cos(0.5)), connected.bodyDropPixels(), 1.0E-4);
        // Connecting again changes nothing, and a squat with no roll keeps its own 3-pixel drop.
        assertEquals(connected, RollerSkateAnimationMath.connectGroundTorso(connected));
        assertEquals(3.0F, RollerSkateAnimationMath.connectGroundTorso(squat).bodyDropPixels());
    }

    @Test
    void wheelsLoseContactOnlyUnderTheLiftedFootOfAMovingStride() {
        // With no lift there is full contact. At lift 1, phase 0.65 loses contact only with the
        // flag set, while phase 0.15 loses it with the flag clear.
        assertEquals(1.0F, RollerSkateAnimationMath.wheelContact(0.65F, 0.0F, true));
        assertEquals(0.0F, RollerSkateAnimationMath.wheelContact(0.65F, 1.0F, true), 1.0E-6);
        assertEquals(1.0F, RollerSkateAnimationMath.wheelContact(0.65F, 1.0F, false));
        assertEquals(0.0F, RollerSkateAnimationMath.wheelContact(0.15F, 1.0F, false), 1.0E-6);
    }

    @Test
    void aJumpLeavesFromAndRecoversToTheGroundPose() {
        Pose ground = RollerSkateAnimationMath.sample(RollerSkateStyle.FINAL_ANIMATION, 0.3F, 0.5F);
        // With no jump stage the very same ground object comes back. AIR with 0 and RECOVERY with
        // 12 as the third argument both give an equal pose.
        assertSame(ground, RollerSkateAnimationMath.applyJump(ground, RollerSkateJumpStage.NONE, 5.0F, 1.0F));
        assertEquals(ground, RollerSkateAnimationMath.applyJump(ground, RollerSkateJumpStage.AIR, 0.0F, 1.0F));
        assertEquals(ground, RollerSkateAnimationMath.applyJump(ground, RollerSkateJumpStage.RECOVERY, 12.0F, 1.0F));
        // At full weights, softening the kick twist leaves leftLegY at zero.
        assertEquals(0.0F, RollerSkateAnimationMath.softenKickTwist(ground, 1.0F, 1.0F).leftLegY(), 1.0E-6);
    }
}
