/*
 * Checks PogoSpriteDeformation's height math for the pogo sprite. Compression squashes the
 * 16-pixel sprite by a smoothstep of progress, up to two pixels or four when the last flag is set.
 * Rising speed stretches it by at most half a pixel.
 */
package brarano.client.pogo;

import static brarano.client.pogo.PogoSpriteDeformation.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoSpriteDeformationTest {

	@Test
	void compressionSquashesBySmoothstepUpToTwoOrFourPixels() {
		assertEquals(1F, smoothSquishPixels(0.5F, 0, true, false, false), 1e-6);
		assertEquals(2F, smoothSquishPixels(0.5F, 0, true, false, true), 1e-6);
		// Smoothstep at 0.25 is 3·0.0625 − 2·0.015625 = 0.15625, and times the two-pixel cap that
		// gives 0.3125.
		assertEquals(0.3125F, smoothSquishPixels(0.25F, 0, true, false, false), 1e-6);
		assertEquals(15, heightPixels(0.5F, 0, true, false, false));
		assertEquals(0.875F, yScale(1F, 0, true, false, false), 1e-6);
		// Progress beyond 1 is clamped: 3 squashes the full four pixels, leaving 12 of 16.
		assertEquals(12, heightPixels(3F, 0, true, false, true));
		assertEquals(4, squishPixels(1F, 0, true, false, true));
		// Compression wins over stretch; an idle or stalled pogo is drawn at full size.
		assertEquals(15, heightPixels(0.5F, 1.0, true, false, false));
		assertEquals(1F, yScale(1F, 0, false, false, true));
		assertEquals(0, squishPixels(1F, 0, true, true, true));
	}

	@Test
	void onlyRisingSpeedStretchesUpToHalfAPixel() {
		assertEquals(16.5F, renderHeightPixels(0F, 1.03874, true, false, false), 1e-6);
		assertEquals(16.5F, renderHeightPixels(0F, 3.0, true, false, false), 1e-6);
		// Half the speed that gives the full half pixel gives a quarter pixel, so below its cap
		// the stretch grows linearly with speed. Falling speed gives none.
		assertEquals(16.25F, renderHeightPixels(0F, 1.03874 / 2, true, false, false), 1e-6);
		assertEquals(16F, renderHeightPixels(0F, -1.0, true, false, false), 1e-6);
	}
}
