/*
 * Checks the damage of a pogo impact for given fall heights against fixed values in thirds.
 */
package brarano.server.entity.pogo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoImpactDamageTest {

    @Test
    void damageIsAThirdOfMaceDamageAboveThreeBlocks() {
        // Three blocks or less, and an infinite fall, do no damage, while a huge finite fall tops
        // out at Float.MAX_VALUE.
        assertEquals(0F, PogoImpactDamage.damageForFall(3));
        assertEquals(0F, PogoImpactDamage.damageForFall(Double.POSITIVE_INFINITY));
        // Multiplied by three, the expected values for 3.5, 5, 8 and 10 blocks are 19, 22, 28 and
        // 30.
        assertEquals(19 / 3F, PogoImpactDamage.damageForFall(3.5), 1e-5);
        assertEquals(22 / 3F, PogoImpactDamage.damageForFall(5), 1e-5);
        assertEquals(28 / 3F, PogoImpactDamage.damageForFall(8), 1e-5);
        assertEquals(10F, PogoImpactDamage.damageForFall(10), 1e-5);
        // A second argument of 1 raises the 5-block result from 22/3 to 27/3, and -1 gives the
        // same as the one-argument form.
        assertEquals(9F, PogoImpactDamage.damageForFall(5, 1), 1e-5);
        assertEquals(22 / 3F, PogoImpactDamage.damageForFall(5, -1), 1e-5);
        assertEquals(Float.MAX_VALUE, PogoImpactDamage.damageForFall(1e300));
    }
}
