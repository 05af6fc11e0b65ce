/*
 * Keeps, for the wheel effects, the last 10 per-tick snapshots of 8 wheel anchor positions in a
 * ring buffer, plus one recent lightning path. tick records at most one snapshot per tick and
 * wheel type, and it wipes the history when the wheel type changes, time steps backward, a tick is
 * skipped, or the center jumps more than 4 blocks. point reads snapshots back by age, and
 * lightning(int) returns the stored path only during a 4-tick window.
 */
package brarano.client.rollerskates;

import java.util.Arrays;

import net.minecraft.world.phys.Vec3;

/** Fixed-size history of wheel positions and recent lightning for wheel effects. */
public final class RollerSkateWheelEffectState {
    public static final int WHEELS = 8;
    public static final int HISTORY = 10;

    /** Ring buffer of wheel anchor positions, one array per tick. */
    private final Vec3[][] trail = new Vec3[HISTORY][];
    /**
     * Integer.MIN_VALUE marks "no sample yet", which disables the skipped-tick check on the first
     * call.
     */
    private int lastTick = Integer.MIN_VALUE;
    private int wheelType = -1;
    private int count;
    /**
     * Starts at −1 so that the first increment stores into slot 0.
     */
    private int pointer = -1;
    private Vec3 center;
    private int lightningWheel = -1;
    private int lightningTick = Integer.MIN_VALUE;
    private Vec3[] lightning;

    /** Captures one historical ring sample on a new tick and resets on continuity loss. */
    public boolean tick(int tick, int wheelType, Vec3 center, Vec3[] wheelPositions) {
        // A repeat call for the same tick and type returns before the length check and stores
        // nothing.
        if (tick == lastTick && wheelType == this.wheelType) {
            return false;
        }
        if (wheelPositions.length != WHEELS) {
            throw new IllegalArgumentException("Eight wheel anchors required");
        }
        // Distance is compared squared: 16.0 means a jump of more than 4 blocks breaks the trail.
        if (wheelType != this.wheelType || tick < lastTick
                || lastTick != Integer.MIN_VALUE && tick > lastTick + 1
                || this.center != null && this.center.distanceToSqr(center) > 16.0D) {
            clear();
        }
        lastTick = tick;
        this.wheelType = wheelType;
        this.center = center;
        pointer = (pointer + 1) % HISTORY;
        // The array is copied, so later changes to the caller's array do not alter history.
        trail[pointer] = wheelPositions.clone();
        count = Math.min(HISTORY, count + 1);
        return true;
    }

    public int count() {
        return count;
    }

    /** Age zero is the newest sample. */
    public Vec3 point(int age, int wheel) {
        if (age < 0 || age >= count || wheel < 0 || wheel >= WHEELS) {
            throw new IndexOutOfBoundsException();
        }
        // Steps back from the newest slot with wraparound: pointer 2, age 5 gives slot (2 − 5 +
        // 10) % 10 = 7.
        return trail[(pointer - age + HISTORY) % HISTORY][wheel];
    }

    public void lightning(int tick, int wheel, Vec3[] points) {
        lightningTick = tick;
        lightningWheel = wheel;
        lightning = points.clone();
    }

    public Vec3[] lightning(int tick) {
        // True for the recording tick and the 3 ticks after it; the long arithmetic keeps tick −
        // Integer.MIN_VALUE from overflowing int before the stored tick is set.
        return tick >= lightningTick && (long)tick - lightningTick < 4L
                ? lightning : null;
    }

    public int lightningWheel() {
        return lightningWheel;
    }

    /**
     * Resets the trail and the lightning state together, so a continuity reset in tick also drops
     * any active lightning.
     */
    public void clear() {
        lastTick = Integer.MIN_VALUE;
        wheelType = -1;
        Arrays.fill(trail, null);
        count = 0;
        pointer = -1;
        center = null;
        lightning = null;
        lightningWheel = -1;
        lightningTick = Integer.MIN_VALUE;
    }
}
