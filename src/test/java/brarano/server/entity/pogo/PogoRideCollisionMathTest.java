package brarano.server.entity.pogo;

import static brarano.server.entity.pogo.PogoRideCollisionMath.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoRideCollisionMathTest {
    private static final Bounds RIDE = new Bounds(1.5, 0, 0, 3, 2, 1);

    private static Bounds pogo(double minX, double minY) {
        return new Bounds(minX, minY, 0.2, minX + 1, minY + 2, 0.8);
    }

    @Test
    void sweepReportsApproachingSideContactsOnly() {
        assertEquals(new Contact(0.5, -1, 0), sweep(pogo(0, 0), RIDE, 1, 0, 0));
        // Moving apart, too slow to arrive this tick, or non-finite motion.
        assertNull(sweep(pogo(0, 0), RIDE, -1, 0, 0));
        assertNull(sweep(pogo(0, 0), RIDE, 0.4, 0, 0));
        assertNull(sweep(pogo(0, 0), RIDE, Double.NaN, 0, 0));
        // Landing on top: the vertical axis enters last.
        assertNull(sweep(pogo(1.6, 2.5), RIDE, 0.1, -1, 0));
    }

    @Test
    void existingOverlapCountsInSideBandButNotOnTopOrBottom() {
        assertEquals(new Contact(0, -1, 0), sweep(pogo(0.7, 0.5), RIDE, 0.2, 0, 0));
        assertEquals(new Contact(0, 1, 0), sweep(pogo(2.8, 0.5), RIDE, -0.2, 0, 0));
        assertNull(sweep(pogo(0.7, 0.5), RIDE, -0.2, 0, 0));
        assertNull(sweep(pogo(0.7, 1.9), RIDE, 0.2, 0, 0));
        assertNull(sweep(pogo(0.7, -1.97), RIDE, 0.2, 0, 0));
    }

    @Test
    void reboundReflectsRelativeNormalSpeedWithRestitution() {
        assertEquals(-0.13, rebound(0.2, 0.1, 0, 0, -1, 0).x(), 1e-9);
        assertEquals(-0.13, rebound(0.2, 0.1, 0, 0, -2, 0).x(), 1e-9);
        assertEquals(0.1, rebound(0.2, 0.1, 0, 0, -1, 0).z(), 1e-9);
        // The ride's own motion toward the pogo counts; the result is capped to 0.48.
        assertEquals(-0.33, rebound(0, 0, -0.2, 0, -1, 0).x(), 1e-9);
        assertEquals(-0.48, rebound(0.4, 0, -0.4, 0, -1, 0).x(), 1e-9);
        // Separating motion or no normal leaves the (capped) velocity as it was.
        assertEquals(new PogoPhysics.Horizontal(-0.2, 0), rebound(-0.2, 0, 0, 0, -1, 0));
        assertEquals(new PogoPhysics.Horizontal(0.3, 0), rebound(0.3, 0, 0, 0, 0, 0));
    }
}
