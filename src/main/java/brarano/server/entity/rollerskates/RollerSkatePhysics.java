package brarano.server.entity.rollerskates;

/** Movement rules of the roller skates: speeds in blocks per tick, angles in degrees. */
public final class RollerSkatePhysics {

    /** The game's gravity and air drag per tick. */
    public static final double GRAVITY = 0.08D;
    public static final double AIR_DRAG = 0.98D;
    /** Top speed without Pedalling; each Pedalling level adds PEDALLING_SPEED. */
    public static final double BASE_MAX_SPEED = 0.3D;
    public static final double PEDALLING_SPEED = 0.06D;
    /**
     * Speed gained per tick at full forward input, as a share of the top speed: 0.018 without
     * Pedalling. Against the best ground's drag (0.95) a push levels off at 1.2 times the top
     * speed, so the top speed is reached at every Pedalling level and under a caffeine cap.
     */
    public static final double ACCELERATION = 0.06D;
    /** Speed lost per tick at full backward input. */
    public static final double BRAKING = 0.04D;
    /** Wheel radius, 1.5 pixels. */
    public static final double WHEEL_RADIUS = 1.5D / 16.0D;

    private RollerSkatePhysics() {}

    public record Horizontal(double x, double z, double speed) {
    }

    public static double maxSpeed(int pedallingLevel) {
        return BASE_MAX_SPEED + PEDALLING_SPEED * Math.max(0, pedallingLevel);
    }

    /**
     * On support the skates roll where they point: the kept speed (times drag) turns to the yaw,
     * forward input adds speed and backward input brakes to a stop. Unsupported, the motion is
     * kept as it is.
     */
    public static Horizontal accelerate(double vx, double vz, float yawDeg, double forward,
                                        boolean supported, double drag, double maxSpeed) {
        if (!supported) {
            return new Horizontal(vx, vz, Math.sqrt(vx * vx + vz * vz));
        }
        double speed = Math.sqrt(vx * vx + vz * vz) * drag;
        speed = forward >= 0.0D ? speed + forward * ACCELERATION * Math.max(maxSpeed, 0.0D) : Math.max(0.0D, speed + forward * BRAKING);
        speed = Math.min(speed, Math.max(maxSpeed, 0.0D));
        double yaw = Math.toRadians(yawDeg);
        return new Horizontal(-Math.sin(yaw) * speed, Math.cos(yaw) * speed, speed);
    }

    /** A jump keeps the speed from before the tick's drag and adds a tenth, up to the top speed. */
    public static Horizontal jumpBoost(Horizontal horizontal, double previousSpeed, double maxSpeed) {
        double target = Math.min(maxSpeed, Math.max(horizontal.speed(), previousSpeed) * 1.1D);
        if (horizontal.speed() < 1.0E-7D || target <= horizontal.speed()) {
            return horizontal;
        }
        double scale = target / horizontal.speed();
        return new Horizontal(horizontal.x() * scale, horizontal.z() * scale, target);
    }

    public static Horizontal cap(double x, double z, double maxSpeed) {
        double speed = Math.sqrt(x * x + z * z);
        if (speed <= maxSpeed || speed < 1.0E-7D) {
            return new Horizontal(x, z, speed);
        }
        double scale = maxSpeed / speed;
        return new Horizontal(x * scale, z * scale, maxSpeed);
    }

    /**
     * The jump bar as the game reads it for rides: from 90 on full power, below that 0.4 plus
     * 0.4 per 90 of bar.
     */
    public static float jumpPower(int bar) {
        return bar >= 90 ? 1.0F : 0.4F + 0.4F * bar / 90.0F;
    }

    /** Lift-off speed: a player's jump at no power, 0.8 at full power. */
    public static double jumpSpeed(float power) {
        return 0.42D + 0.38D * power;
    }

    /** Ticks from lift-off until the skates are back at the height they left from. */
    public static int estimatedAirTicks(float power) {
        double vy = jumpSpeed(power);
        double height = 0.0D;
        int ticks = 0;
        do {
            height += vy;
            vy = vertical(vy, false, false, false);
            ticks++;
        } while (height > 0.0D && ticks < 200);
        return ticks;
    }

    /**
     * One tick of vertical motion: gravity, then drag. On the ground no upward motion is kept;
     * slow falling lowers the gravity while falling.
     */
    public static double vertical(double vy, boolean onGround, boolean noGravity, boolean slowFalling) {
        double y = onGround ? Math.min(0.0D, vy) : vy;
        if (!noGravity) {
            y -= slowFalling && y <= 0.0D ? 0.01D : GRAVITY;
        }
        return y * AIR_DRAG;
    }

    public static float approachYaw(float current, float target, double maxStep) {
        double delta = clamp(wrapDegrees(target - current), -maxStep, maxStep);
        return (float) wrapDegrees(current + delta);
    }

    /** Wraps into [-180, 180). */
    public static double wrapDegrees(double degrees) {
        double wrapped = degrees % 360.0D;
        if (wrapped >= 180.0D) {
            wrapped -= 360.0D;
        }
        if (wrapped < -180.0D) {
            wrapped += 360.0D;
        }
        return wrapped;
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Speed as a share of the top speed without Pedalling, 0..1. */
    public static float speedRatio(double speed) {
        return (float) clamp(speed / BASE_MAX_SPEED, 0.0D, 1.0D);
    }

    /** Turns the wheels by the distance rolled, kept in [0, 360). */
    public static float wheelDegrees(float degrees, double distance) {
        double next = degrees + Math.toDegrees(distance / WHEEL_RADIUS);
        return (float) (next - Math.floor(next / 360.0D) * 360.0D);
    }

    public static boolean hasJumpSupport(boolean onGround, boolean verticalCollision,
                                         boolean blockOnBlocksMotion, boolean collisionBelow) {
        return onGround || collisionBelow || verticalCollision && blockOnBlocksMotion;
    }

    /** Catmull-Rom through four angles, each unwrapped next to the one before. */
    public static float degreesCatmull(float p0, float p1, float p2, float p3, float partialTick) {
        double a = p1 + wrapDegrees(p0 - p1);
        double c = p1 + wrapDegrees(p2 - p1);
        double d = c + wrapDegrees(p3 - p2);
        return (float) wrapDegrees(catmull(a, p1, c, d, partialTick));
    }

    /** Catmull-Rom through four phases that wrap at 1, result in [0, 1). */
    public static float phaseCatmull(float p0, float p1, float p2, float p3, float partialTick) {
        double a = p1 + unwrapPhase(p0 - p1);
        double c = p1 + unwrapPhase(p2 - p1);
        double d = c + unwrapPhase(p3 - p2);
        double value = catmull(a, p1, c, d, partialTick);
        return (float) (value - Math.floor(value));
    }

    public static float scalarCatmull(float p0, float p1, float p2, float p3, float partialTick,
                                      double min, double max) {
        return (float) clamp(catmull(p0, p1, p2, p3, partialTick), min, max);
    }

    /**
     * Stride cycles per tick: each style's cadence scaled by speed. The launch steps fastest,
     * the sprint takes the longest strides.
     */
    public static double strideAdvancePerTick(float speedRatio, RollerSkateStyle style) {
        double cadence = switch (style) {
            case STARTING_ANIMATION -> 0.06D;
            case ALTERNATE_ANIMATION -> 0.045D;
            case FINAL_ANIMATION -> 0.035D;
        };
        return cadence * clamp(speedRatio, 0.0D, 1.0D);
    }

    private static double unwrapPhase(double delta) {
        return delta - Math.floor(delta + 0.5D);
    }

    private static double catmull(double p0, double p1, double p2, double p3, double t) {
        double t2 = t * t;
        double t3 = t2 * t;
        return 0.5D * (2.0D * p1 + (p2 - p0) * t + (2.0D * p0 - 5.0D * p1 + 4.0D * p2 - p3) * t2
                + (3.0D * p1 - p0 - 3.0D * p2 + p3) * t3);
    }
}
