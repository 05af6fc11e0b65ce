/*
 * Stateless movement math for the pogo, with inputs passed through finite so NaN or infinity
 * becomes 0. Horizontal motion goes from wish through steer, which for a ridden pogo applies
 * retention and then accelerate. cap bounds the speed and clipHorizontal drops blocked axes.
 * Vertical motion takes a launch speed from bounceSpeedForLaunch, raised by fallBounceSpeed and
 * decayed by decayFallBounceSpeed, merged in launchSpeed and applied in vertical.
 */
package brarano.server.entity.pogo;

/** Pure movement math used by the pogo entity. */
public final class PogoPhysics {
    private static final double EPSILON = 1.0E-8;
    private PogoPhysics() {}

    public static double finite(double value) {
        return Double.isFinite(value) ? value : 0;
    }

    /**
     * The value is sanitised first, so clamp(NaN, 0.5, 1) returns 0.5.
     */
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, finite(value)));
    }

    public static double lerp(double start, double end, double progress) {
        double t = clamp(progress, 0, 1);
        return start + (end - start) * t;
    }

    public record Horizontal(double x, double z) {
        public double speed() { return Math.hypot(x, z); }
        public Horizontal scale(double factor) { return new Horizontal(x * factor, z * factor); }
    }

    public record Wish(double x, double z, double strength) {
        public boolean active() { return strength > EPSILON; }
    }

    /** Converts local strafe/forward input to a world-space yaw-relative vector. */
    public static Wish wish(double yawDegrees, double strafe, double forward) {
        double side = clamp(strafe, -1, 1);
        double ahead = clamp(forward, -1, 1);
        // Dividing by the input length yields a unit direction while strength keeps min(1,
        // length), so diagonal input (1, 1) has strength 1, not √2. Any backward component then
        // cuts strength to 55%.
        double length = Math.hypot(side, ahead);
        if (length < EPSILON) return new Wish(0, 0, 0);
        double yaw = Math.toRadians(wrapDegrees(yawDegrees));
        // At yaw 0, forward input gives (0, 1); at yaw 90 it gives (-1, 0).
        double x = (side * Math.cos(yaw) - ahead * Math.sin(yaw)) / length;
        double z = (ahead * Math.cos(yaw) + side * Math.sin(yaw)) / length;
        double reverseScale = ahead < 0 ? 0.55 : 1;
        return new Wish(x, z, Math.min(1, length) * reverseScale);
    }

    /** Caps horizontal speed at 0.48 while preserving direction. */
    public static Horizontal cap(double x, double z) {
        x = finite(x);
        z = finite(z);
        // If one axis alone exceeds MAX_SPEED, the vector is divided by its larger component and
        // rescaled to length MAX_SPEED. The second check catches diagonals whose components are
        // each under the cap but whose length is not.
        double largest = Math.max(Math.abs(x), Math.abs(z));
        if (largest > PogoTuning.MAX_SPEED) {
            x /= largest;
            z /= largest;
            double divisor = Math.hypot(x, z);
            return new Horizontal(
                    x / divisor * PogoTuning.MAX_SPEED,
                    z / divisor * PogoTuning.MAX_SPEED);
        }
        double speed = Math.hypot(x, z);
        if (speed > PogoTuning.MAX_SPEED) {
            double factor = PogoTuning.MAX_SPEED / speed;
            return new Horizontal(x * factor, z * factor);
        }
        return new Horizontal(x, z);
    }

    /** Quake-style acceleration: only the wished axis's shortfall is added. */
    public static Horizontal accelerate(Horizontal velocity, Wish wish, double acceleration) {
        Horizontal bounded = cap(velocity.x(), velocity.z());
        if (!wish.active()) return bounded;
        double speedTarget = PogoTuning.CRUISE_SPEED * wish.strength();
        double projectedSpeed = bounded.x() * wish.x() + bounded.z() * wish.z();
        // Only the shortfall along the wish is filled. A target of 0.3, a projection of 0.1 and a
        // limit of 0.05 give a gain of 0.05. A projection already at the target gives 0, so this
        // step never slows the pogo.
        double available = speedTarget - projectedSpeed;
        double gain = Math.min(Math.max(0, available),
                Math.max(0, finite(acceleration)) * wish.strength());
        return cap(bounded.x() + wish.x() * gain, bounded.z() + wish.z() * gain);
    }

    public static Horizontal steer(
            double x, double z, Wish wish, boolean grounded, boolean bounceAllowed,
            boolean submerged, boolean occupied) {
        Horizontal velocity = cap(x, z);
        // Order matters here. Water drag overrides everything, and an unridden pogo coasts at 0.6
        // when grounded or 0.98 when airborne. A grounded pogo that may not bounce only loses
        // speed. Input is read only in the last case.
        if (submerged) return stopTiny(velocity.scale(PogoTuning.WATER_RETENTION));
        if (!occupied) {
            double retained = grounded
                    ? 0.6
                    : 0.98;
            return stopTiny(velocity.scale(retained));
        }
        if (grounded && !bounceAllowed) {
            return stopTiny(velocity.scale(PogoTuning.ROUGH_RETENTION));
        }

        double retention = wish.active() ? (grounded ? PogoTuning.GROUND_RETENTION : PogoTuning.AIR_RETENTION) : PogoTuning.COAST_RETENTION;
        velocity = velocity.scale(retention);

        double acceleration = grounded ? PogoTuning.GROUND_ACCELERATION : PogoTuning.AIR_ACCELERATION;
        return stopTiny(accelerate(velocity, wish, acceleration));
    }

    /** Zeroes momentum only on axes where collision changed the move. */
    public static Horizontal clipHorizontal(Horizontal requested, double actualX, double actualZ) {
        return new Horizontal(clipped(requested.x(), actualX), clipped(requested.z(), actualZ));
    }

    private static double clipped(double requested, double actual) {
        // An axis whose actual move differs from the request by more than 1e-6 is zeroed;
        // otherwise the request is kept. For example, 0.3 requested and 0.12 moved gives 0.
        return Math.abs(finite(actual) - requested) > 1.0 / 1_000_000 ? 0 : requested;
    }

    private static Horizontal stopTiny(Horizontal velocity) {
        return velocity.speed() < 0.001 ? new Horizontal(0, 0) : velocity;
    }

    /** Bounce speed ramps in three stages and then holds at the maximum. */
    public static double bounceSpeedForLaunch(int completedLaunches) {
        int launchNumber = Math.max(0, completedLaunches) + 1;
        if (launchNumber <= PogoTuning.LEGACY_HEIGHT_BOUNCE) {
            // Launch numbers start at 1, and negative counts act as 0. Progress reaches 1 at
            // launch 7 and lerp clamps it, so launch 1 gives FIRST_BOUNCE_SPEED and a longer stage
            // holds BOUNCE_SPEED.
            double progress = (launchNumber - 1) / 6.0;
            return lerp(PogoTuning.FIRST_BOUNCE_SPEED, PogoTuning.BOUNCE_SPEED, progress);
        }
        if (launchNumber <= PogoTuning.BOUNCE_14_HEIGHT) {
            int span = 7;
            // The first launch of this stage is already 1/7 of the way along, and the first launch
            // of the next stage 1/6.
            double progress = span <= 0 ? 1 : (launchNumber - PogoTuning.LEGACY_HEIGHT_BOUNCE) / (double) span;
            return lerp(PogoTuning.BOUNCE_SPEED, PogoTuning.BOUNCE_14_SPEED, progress);
        }
        if (launchNumber <= PogoTuning.MAX_HEIGHT_BOUNCE) {
            int span = 6;
            double progress = span <= 0 ? 1 : (launchNumber - PogoTuning.BOUNCE_14_HEIGHT) / (double) span;
            return lerp(PogoTuning.BOUNCE_14_SPEED, PogoTuning.MAX_BOUNCE_SPEED, progress);
        }
        return PogoTuning.MAX_BOUNCE_SPEED;
    }

    public static double bounceProgress(int completedLaunches) {
        int maxRampLaunch = 19;
        if (maxRampLaunch <= 0) return 1;
        // Reaches 1 after 19 completed launches; 9 launches give about 0.47.
        return clamp(Math.max(0, completedLaunches) / (double) maxRampLaunch, 0, 1);
    }

    public static double balancePressure(int completedLaunches) {
        return lerp(PogoTuning.BALANCE_EARLY_PRESSURE,
                PogoTuning.BALANCE_MAX_PRESSURE, bounceProgress(completedLaunches));
    }

    /**
     * Maps the balance onto a 52-pixel marker; while the marker sits in the
     * centre, the current direction is kept.
     */
    public static int balancePullDirection(double balance, int currentDirection) {
        // Balance is clamped to ±1 and scaled by BALANCE_MARKER_RANGE_PIXELS before rounding. Less
        // than half a pixel off centre keeps the current direction, and a current direction of 0
        // becomes 1.
        long markerPixel = Math.round(clamp(balance, -1, 1) * PogoTuning.BALANCE_MARKER_RANGE_PIXELS);
        if (markerPixel > 0) return 1;
        if (markerPixel < 0) return -1;
        return currentDirection < 0 ? -1 : 1;
    }

    public static boolean dramaticSquishFall(double fallBlocks) {
        return finite(fallBlocks) > PogoTuning.DRAMATIC_SQUISH_FALL_BLOCKS;
    }

    /** Without manual input, drops velocity against the pull direction. */
    public static double lockAutoBalanceVelocity(
            double velocity, int pullDirection, boolean manualInput) {
        double bounded = clamp(velocity,
                -PogoTuning.BALANCE_MAX_VELOCITY,
                PogoTuning.BALANCE_MAX_VELOCITY);
        if (manualInput) return bounded;
        if ((pullDirection > 0 && bounded < 0) || (pullDirection < 0 && bounded > 0)) {
            return 0;
        }
        return bounded;
    }

    public static boolean terrainSlowdownDisabled(double strength) {
        // Strength is clamped first, so a negative or NaN strength also disables slowdown.
        return clamp(strength, 0, 1) <= EPSILON;
    }

    public static boolean poorTerrain(boolean rough, double slowdownStrength) {
        return rough && !terrainSlowdownDisabled(slowdownStrength);
    }

    /** True while airborne and falling below the ground height of the last launch. */
    public static boolean lowerFallProtected(
            double currentY, double lastLaunchGroundY, double verticalSpeed, boolean grounded) {
        // A non-finite lastLaunchGroundY means no launch height is known, and the result is false.
        return !grounded && Double.isFinite(lastLaunchGroundY)
                && finite(verticalSpeed) < 0
                && finite(currentY) < lastLaunchGroundY - PogoTuning.LOWER_LANDING_EPSILON;
    }

    /**
     * A drop below the last launch raises the bounce speed; the base speed
     * remains the floor and 1.28 the ceiling.
     */
    public static double fallBounceSpeed(double baseSpeed, double impactSpeed, double dropBelowLaunch) {
        double base = clamp(baseSpeed, 0, PogoTuning.MAX_BOUNCE_SPEED);
        double drop = Math.max(0, finite(dropBelowLaunch));
        if (drop <= PogoTuning.LOWER_LANDING_EPSILON) return base;
        double impact = Math.max(0, finite(impactSpeed)) * PogoTuning.FALL_BOUNCE_IMPACT_RETENTION;
        // The drop term grows with the square root, so a 4-block drop adds twice the gain of a
        // 1-block drop. The largest of base, retained impact and this term is taken, capped at
        // MAX_FALL_BOUNCE_SPEED.
        double dropDriven = base + Math.sqrt(drop) * PogoTuning.FALL_BOUNCE_DROP_GAIN;
        return clamp(Math.max(base, Math.max(impact, dropDriven)), base, PogoTuning.MAX_FALL_BOUNCE_SPEED);
    }

    /**
     * Decays the extra fall boost toward the base speed; returns 0 once the
     * extra becomes negligible.
     */
    public static double decayFallBounceSpeed(double boostedSpeed, double baseSpeed) {
        double base = clamp(baseSpeed, 0, PogoTuning.MAX_BOUNCE_SPEED);
        double boosted = clamp(boostedSpeed, base, PogoTuning.MAX_FALL_BOUNCE_SPEED);
        // Only the part above base shrinks, by FALL_BOUNCE_BOOST_RETENTION per call. The 0 result
        // makes launchSpeed fall back to the base speed.
        double extra = (boosted - base) * PogoTuning.FALL_BOUNCE_BOOST_RETENTION;
        return extra <= 0.001 ? 0 : base + extra;
    }

    public static double launchSpeed(double baseSpeed, double boostedSpeed) {
        return clamp(Math.max(finite(baseSpeed), finite(boostedSpeed)), 0, PogoTuning.MAX_FALL_BOUNCE_SPEED);
    }

    public static double vertical(
            double previous, boolean launched, boolean submerged, boolean noGravity) {
        return vertical(previous, launched ? PogoTuning.BOUNCE_SPEED : 0, submerged, noGravity);
    }

    public static double vertical(
            double previous, double launchSpeed, boolean submerged, boolean noGravity) {
        double impulse = clamp(launchSpeed, 0, PogoTuning.MAX_FALL_BOUNCE_SPEED);
        // A positive impulse replaces the previous velocity instead of adding to it.
        if (impulse > 0) return impulse;
        double gravity = noGravity
                ? 0
                : submerged ? 0.025 : PogoTuning.GRAVITY;
        double retention = submerged ? PogoTuning.WATER_RETENTION : PogoTuning.VERTICAL_RETENTION;
        // Falling is limited to terminal speed, and rising to the fall-bounce maximum.
        return clamp((finite(previous) - gravity) * retention, -PogoTuning.TERMINAL_SPEED, PogoTuning.MAX_FALL_BOUNCE_SPEED);
    }

    public static double wrapDegrees(double value) {
        // Java's % keeps the sign, so results are folded into [-180, 180): 190 gives -170, -190
        // gives 170, and 540 gives -180.
        double result = finite(value) % 360.0;
        return result >= 180 ? result - 360 : result < -180 ? result + 360 : result;
    }

    /** Turns toward the target yaw by at most maxStep degrees. */
    public static float approachYaw(float current, float target, float maxStep) {
        // The wrapped difference takes the short way round: from 170 toward -170 with a step of 5
        // gives 175.
        return (float) wrapDegrees(finite(current)
                + clamp(wrapDegrees((double) target - current), -maxStep, maxStep));
    }

    public static boolean canBounce(
            boolean supported, boolean rough, boolean earthcrosser, boolean submerged, boolean forbidden) {
        return canBounce(supported, rough, earthcrosser, submerged, forbidden, 1);
    }

    public static boolean canBounce(boolean supported, boolean rough, boolean earthcrosser,
            boolean submerged, boolean forbidden, double terrainSlowdownStrength) {
        // earthcrosser only overrides poor terrain. It cannot make up for missing support, water
        // or a forbidden block.
        return supported && !submerged && !forbidden
                && (!poorTerrain(rough, terrainSlowdownStrength) || earthcrosser);
    }

    public static boolean forbiddenSurfaceDismountDue(int ticks) {
        return Math.max(0, ticks) >= PogoTuning.FORBIDDEN_SURFACE_DISMOUNT_TICKS;
    }
}
