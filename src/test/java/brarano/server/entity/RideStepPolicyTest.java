/*
 * Checks RideStepPolicy.height. The given step height is kept unless the flag or the
 * naturalBlockStep config asks for more, which raises it to a full block; a larger height such as
 * 1.5 is kept as it is.
 */
package brarano.server.entity;

import static org.junit.jupiter.api.Assertions.*;

import brarano.BraranoMod;

import org.junit.jupiter.api.Test;

class RideStepPolicyTest {

    @Test
    void naturalStepOrEnhancedVaultRaisesStepToAFullBlock() {
        assertEquals(0.6F, RideStepPolicy.height(0.6F, false));
        assertEquals(1.0F, RideStepPolicy.height(0.6F, true));
        assertEquals(1.5F, RideStepPolicy.height(1.5F, true));
        // The shared config is set back in finally, so later tests see false even if the assertion
        // fails.
        BraranoMod.COMMON_CONFIG.naturalBlockStep.set(true);
        try {
            assertEquals(1.0F, RideStepPolicy.height(0.6F, false));
        } finally {
            BraranoMod.COMMON_CONFIG.naturalBlockStep.set(false);
        }
    }
}
