package brarano.server.entity.pogo;

/** Ground-contact tracker for the pogo's spring compression cycle. */
public final class PogoSpring {
    private int contactTicks;

    /**
     * Returns true once contact has lasted for the compression ticks; any missing condition resets the count.
     */
    public boolean tick(boolean grounded, boolean canLaunch, boolean occupied) {
        if (!grounded || !canLaunch || !occupied) {
            contactTicks = 0;
            return false;
        }
        contactTicks++;
        // With COMPRESSION_TICKS at 2, a launch happens on the second grounded tick in a row.
        // After that the count restarts from 0.
        if (contactTicks < PogoTuning.COMPRESSION_TICKS) return false;
        contactTicks = 0;
        return true;
    }

    /** Compression progress from 0 to 1. */
    public float compression() {
        // For example, one contact tick gives 1 / 2 = 0.5.
        return Math.min(1.0F, contactTicks / (float) PogoTuning.COMPRESSION_TICKS);
    }

    public void reset() {
        contactTicks = 0;
    }
}
