/*
 * Computes the step height for rides from a config option and an enhanced-vault flag.
 */
package brarano.server.entity;

import brarano.BraranoMod;

public final class RideStepPolicy
{
    private RideStepPolicy()
    {
    }

    /**
     * When either is set the height is raised to at least one block, so 0.6 becomes 1.0 while 1.25
     * stays; otherwise the normal height is returned unchanged.
     */
    public static float height(float normalRideHeight, boolean enhancedVault)
    {
        return BraranoMod.COMMON_CONFIG.naturalBlockStep.get() || enhancedVault
                ? Math.max(1.0F, normalRideHeight)
                : normalRideHeight;
    }
}
