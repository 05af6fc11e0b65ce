/*
 * Decides which arms show a held action and eases each arm from its last action pose back to the
 * skating pose. select turns swing, use and arm-pose flags into a per-arm choice. sample advances
 * one arm's immutable State for one frame, and the caller must pass the returned State into the
 * next call.
 */
package brarano.client.rollerskates;

/**
 * Selects and retargets held roller-skate arm actions without coupling them to Minecraft classes.
 */
public final class RollerSkateArmActionMath {
  /**
   * Length of the ease back to the skating pose, in ticks.
   */
  public static final double RETURN_TICKS = 6.0;
  /**
   * No action pose, and every time is negative infinity so that any real sample time counts as
   * later.
   */
  public static final State IDLE = new State(null, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, false);

  private RollerSkateArmActionMath() {
  }

  public record Pose(float x, float y, float z, float xRot, float yRot, float zRot) {
  }

  public record State(Pose lastActionPose, double lastActionTime, double returnStart, double lastSampleTime, boolean active) {
  }

  public record Sample(State state, Pose pose) {
  }

  public record Selection(boolean left, boolean right) {
  }

  public static Selection select(boolean mainLeft, boolean swinging, boolean offhandSwing, boolean using, boolean offhandUse,
      boolean leftSpecial, boolean rightSpecial, boolean leftTwoHanded, boolean rightTwoHanded) {
    // A two-handed pose on either side selects both arms.
    if (leftTwoHanded || rightTwoHanded) return new Selection(true, true);
    boolean left = leftSpecial, right = rightSpecial;
    if (swinging) {
      // True when the acting arm is the left one, e.g. main arm left with a main-hand swing, or
      // main arm right with an offhand swing.
      boolean offhand = mainLeft != offhandSwing;
      left |= offhand; right |= !offhand;
    }
    if (using) {
      boolean offhand = mainLeft != offhandUse;
      left |= offhand; right |= !offhand;
    }
    return new Selection(left, right);
  }

  public static Sample sample(State state, boolean special, Pose action, Pose skating, double time) {
    // A jump back of more than one tick resets to IDLE, and the next line clamps smaller backward
    // steps, so time never runs backwards within a state.
    if (time < state.lastSampleTime - 1) state = IDLE;
    time = Math.max(time, state.lastSampleTime);
    // While the action is selected, its pose is held and recorded as the pose to return from.
    if (special) return new Sample(new State(action, time, Double.NEGATIVE_INFINITY, time, true), action);
    if (state.lastActionPose == null) return new Sample(new State(null, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, time, false), skating);
    // The return starts one tick after the last action sample, or at the current time if that is
    // sooner. For example, last action at 10 and now 12 gives start 11 and t = 1/6. A state that
    // is already returning keeps its start.
    double start = state.active ? Math.min(time, state.lastActionTime + 1) : state.returnStart;
    double t = Math.max(0, Math.min(1, (time - start) / RETURN_TICKS));
    // Once RETURN_TICKS have passed, with a small tolerance for floating-point error, the arm goes
    // idle and shows the skating pose.
    if (time - start >= RETURN_TICKS - 1.0e-9) return new Sample(new State(null, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, time, false), skating);
    // Smootherstep 6t^5 - 15t^4 + 10t^3 maps 0.5 to 0.5 and has zero slope at both ends.
    t = t * t * t * (t * (t * 6 - 15) + 10);
    Pose pose = interpolate(state.lastActionPose, skating, t);
    return new Sample(new State(state.lastActionPose, state.lastActionTime, start, time, false), pose);
  }

  private static Pose interpolate(Pose a, Pose b, double t) {
    return new Pose(lerp(a.x, b.x, t), lerp(a.y, b.y, t), lerp(a.z, b.z, t),
      angle(a.xRot, b.xRot, t), angle(a.yRot, b.yRot, t), angle(a.zRot, b.zRot, t));
  }

  private static float lerp(float from, float to, double t) { return (float)(from + (to - from) * t); }

  private static float angle(float from, float to, double t) {
    // Takes the shorter way around the circle: going from 0.1 to 6.2 gives a delta of about -0.183
    // rather than 6.1.
    double delta = (to - from) % (Math.PI * 2);
    if (delta > Math.PI) delta -= Math.PI * 2;
    if (delta < -Math.PI) delta += Math.PI * 2;
    return (float)(from + delta * t);
  }
}
