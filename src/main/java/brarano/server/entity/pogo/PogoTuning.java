/*
 * Holds only constants, which other code reads. In the code shown, PogoSpring uses
 * COMPRESSION_TICKS for its launch count and PogoSafety uses FALL_GRACE_TICKS, where 1200 ticks is
 * 60 seconds at the standard 20 ticks per second.
 */
package brarano.server.entity.pogo;

/** Shared tuning values for the pogo stick. */
public final class PogoTuning {
    /**
     * Cruise speed sits below the maximum: 0.34 against 0.48.
     */
    public static final double CRUISE_SPEED = 0.34;
    public static final double MAX_SPEED = 0.48;
    public static final double GROUND_ACCELERATION = 0.045;
    public static final double AIR_ACCELERATION = 0.01;
    /**
     * The retention factors are all below one, from 0.48 on rough ground to 0.995 in the air.
     */
    public static final double GROUND_RETENTION = 0.96;
    public static final double AIR_RETENTION = 0.995;
    public static final double COAST_RETENTION = 0.94;
    public static final double ROUGH_RETENTION = 0.48;
    public static final double WATER_RETENTION = 0.78;
    /**
     * The same gravity and vertical retention that vanilla living entities use, 0.08 and 0.98.
     */
    public static final double GRAVITY = 0.08;
    public static final double VERTICAL_RETENTION = 0.98;
    public static final double TERMINAL_SPEED = 3.6;
    /**
     * Bounce speeds rise from the first bounce at 0.37 up to the 1.28 cap for fall bounces.
     */
    public static final double FIRST_BOUNCE_SPEED = 0.37;
    public static final double BOUNCE_SPEED = 0.6;
    public static final double BOUNCE_14_SPEED = 0.84;
    public static final double MAX_BOUNCE_SPEED = 1.03874;
    public static final double MAX_FALL_BOUNCE_SPEED = 1.28;
    public static final double FALL_BOUNCE_IMPACT_RETENTION = 0.90;
    public static final double FALL_BOUNCE_DROP_GAIN = 0.13;
    public static final double FALL_BOUNCE_BOOST_RETENTION = 0.82;
    public static final double LOWER_LANDING_EPSILON = 0.05;
    public static final double DRAMATIC_SQUISH_FALL_BLOCKS = 25.0;
    public static final int DRAMATIC_SQUISH_TICKS = 6;
    public static final int LEGACY_HEIGHT_BOUNCE = 7;
    public static final int BOUNCE_14_HEIGHT = 14;
    public static final int MAX_HEIGHT_BOUNCE = 20;
    /** Ground-contact ticks before the spring launches. */
    public static final int COMPRESSION_TICKS = 2;
    public static final int FORBIDDEN_SURFACE_DISMOUNT_TICKS = 80;
    public static final int BALANCE_FAIL_GRACE_TICKS = 3;
    /**
     * The balance fail threshold of 0.94 is compared with a balance value kept elsewhere.
     */
    public static final double BALANCE_FAIL_THRESHOLD = 0.94;
    public static final double BALANCE_EARLY_PRESSURE = 0.00300;
    public static final double BALANCE_MAX_PRESSURE = 0.00095;
    public static final double BALANCE_CORRECTION = 0.0105;
    public static final double BALANCE_VELOCITY_RETENTION = 0.86;
    public static final double BALANCE_MAX_VELOCITY = 0.055;
    public static final double BALANCE_MARKER_RANGE_PIXELS = 52.0;
    public static final float MAX_YAW_STEP = 12.0F;
    /**
     * Width and idle height give the pogo's size when idle, 0.6 by 1.4.
     */
    public static final float WIDTH = 0.6F;
    public static final float IDLE_HEIGHT = 1.4F;
    public static final double FOOT_HEIGHT = 0.5;

    /** Placement of the stick sprite in the mounted transform. */
    public static final double SPRITE_FORWARD_OFFSET = 0.25;
    public static final float SPRITE_SCALE = 1.25F;
    public static final float SPRITE_LEFT_CORRECTION = 45.0F;
    /**
     * Half the diagonal of a unit square, about 0.707, times the 1.25 sprite scale gives about
     * 0.884.
     */
    public static final double SPRITE_CENTER_HEIGHT = Math.sqrt(0.5 * 0.5 + 0.5 * 0.5) * SPRITE_SCALE;

    /** Ticks of fall protection after a dismount. */
    public static final int FALL_GRACE_TICKS = 1200;

    private PogoTuning() {}
}
