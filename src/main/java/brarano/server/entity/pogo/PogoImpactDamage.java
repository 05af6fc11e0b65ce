/*
 * Turns a fall height into impact damage. Falls of SMASH_TRIGGER_FALL blocks or less deal nothing.
 * Longer falls add a piecewise bonus and any per-block extra to the mace base, and the sum is
 * multiplied by DAMAGE_SCALE.
 */
package brarano.server.entity.pogo;

/**
 * Moderate Mace-like fall damage, scaled down to a third.
 */
public final class PogoImpactDamage {
    public static final double SMASH_TRIGGER_FALL = 3;
    public static final double UNENCHANTED_MACE_BASE_DAMAGE = 6;
    public static final double DAMAGE_SCALE = 1.0 / 3.0;

    private PogoImpactDamage() {}

    public static float damageForFall(double fallBlocks) {
        return damageForFall(fallBlocks, 0);
    }

    /**
     * @param damagePerFallenBlock extra damage added for every fallen block
     */
    public static float damageForFall(double fallBlocks, double damagePerFallenBlock) {
        double fall = Math.max(0, finite(fallBlocks));
        if (fall <= SMASH_TRIGGER_FALL) return 0;
        // Example: 5 blocks gives bonus 12 + 2·2 = 16, so (6 + 16) / 3 ≈ 7.33. With 1 extra per
        // block it gives (6 + 16 + 5) / 3 = 9.
        double bonus;
        if (fall <= 3) {
            bonus = 4 * fall;
        } else if (fall <= 8) {
            bonus = 12 + 2 * (fall - 3);
        } else {
            bonus = 22 + fall - 8;
        }
        double densityBonus = Math.max(0, finite(damagePerFallenBlock)) * fall;
        double scaled = (UNENCHANTED_MACE_BASE_DAMAGE + bonus + densityBonus) * DAMAGE_SCALE;
        return (float) Math.min(Float.MAX_VALUE, scaled);
    }

    private static double finite(double value) { return Double.isFinite(value) ? value : 0; }
}
