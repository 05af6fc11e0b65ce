/*
 * Blends the zero-speed slowdown pose toward a drift pose that leans with the turn, weighted by
 * speed, then joins the torso to the ground.
 */
package brarano.client.rollerskates;

/** Samples and blends the standing drift limb targets. */
public final class RollerSkateDriftAnimation {
  private RollerSkateDriftAnimation() {
  }

  public static RollerSkateAnimationMath.Pose sample(float speedRatio, float turn) {
    // The blend input is 0 at speed ratio 0.018 and 1 at 0.258; for example, 0.138 gives 0.5.
    float t = (float)RollerSkateAnimationMath.smootherstep((speedRatio - 0.018F) / 0.240F);
    // Turn is clamped to [-1, 1] before it scales the lean terms.
    float x = Math.max(-1, Math.min(1, turn));
    RollerSkateAnimationMath.Pose slowdown = RollerSkateSlowdownAnimation.sample(0, false);
    RollerSkateAnimationMath.Pose drift = new RollerSkateAnimationMath.Pose(-0.060F, 0.200F, -0.035F * x, 0.100F * x, -0.060F, 0.060F, -0.080F, 0.080F, -0.200F + 0.060F * x, 0.200F + 0.060F * x, 0.240F + 0.080F * x, 0.240F - 0.080F * x, -0.060F, 0.060F, -0.270F - 0.120F * x, 0.270F - 0.120F * x);
    return RollerSkateAnimationMath.connectGroundTorso(RollerSkateAnimationMath.interpolate(slowdown, drift, t));
  }
}
