package brarano.server.entity.rollerskates;

/** Timing rules for the jump animation. */
public final class RollerSkateJumpTuning {

    /** Length of the recovery after landing, in ticks. */
    public static final int RECOVERY_TICKS = 12;

    /** Normalized ends of the jump animation's phases. */
    public static final double RISE_END = 0.150;
    /**
     * The phase ends must stay ascending within [0, 1].
     */
    public static final double EXTEND_END = 0.340;
    public static final double HOLD_END = 0.500;
    public static final double RETURN_END = 0.640;
    public static final double RETRACT_END = 0.760;
    public static final double PRELAND_END = 0.880;

    private RollerSkateJumpTuning() {}

    /** Uses the physics estimate of the air time. */
    public static int airTicks(float jumpPower) {
        // Air time follows any change to the physics estimate.
        return RollerSkatePhysics.estimatedAirTicks(jumpPower);
    }
}
