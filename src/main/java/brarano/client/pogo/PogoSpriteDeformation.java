/*
 * Computes the pogo sprite's rendered height in pixels of a 16-pixel source, along with derived
 * scale and squish values. While the stick is active and not stalled, positive compression
 * shortens the sprite by a smoothstepped 2 pixels, or 4 for dramatic squish, floored at 14 or 12
 * pixels. With zero compression, upward speed stretches it by up to half a pixel. Inactive or
 * stalled sprites keep full height.
 */
package brarano.client.pogo;

import brarano.server.entity.pogo.PogoTuning;

public final class PogoSpriteDeformation {
	private static final float SOURCE_PIXELS = 16.0F;
	private static final int MIN_HEIGHT_PIXELS = 12;
	private static final int NORMAL_MIN_HEIGHT_PIXELS = 14;
	private static final float COMPRESSION_PIXELS = 2.0F;
	private static final float DRAMATIC_COMPRESSION_PIXELS = 4.0F;
	private static final float MAX_STRETCH_PIXELS = 0.5F;

	private PogoSpriteDeformation() {
	}

	public static float yScale(float compression, double verticalSpeed, boolean active, boolean stalled,
			boolean dramaticSquish) {
		// Dividing by the source size makes 16 pixels a scale of 1 and a 12-pixel dramatic squish
		// a scale of 0.75.
		return renderHeightPixels(compression, verticalSpeed, active, stalled, dramaticSquish) / SOURCE_PIXELS;
	}

	public static int squishPixels(float compression, double verticalSpeed, boolean active, boolean stalled,
			boolean dramaticSquish) {
		return Math.max(0,
				Math.round(smoothSquishPixels(compression, verticalSpeed, active, stalled, dramaticSquish)));
	}

	public static float smoothSquishPixels(float compression, double verticalSpeed, boolean active, boolean stalled,
			boolean dramaticSquish) {
		if (!active || stalled) {
			return 0.0F;
		}
		// Smoothstep eases both ends: compression 0.5 gives 0.5, but 0.25 gives about 0.16, so a
		// normal 2-pixel squish yields 0.31 pixels.
		float squash = smoothstep(clamp(compression, 0.0F, 1.0F));
		float compressionPixels = dramaticSquish ? DRAMATIC_COMPRESSION_PIXELS : COMPRESSION_PIXELS;
		return squash * compressionPixels;
	}

	public static int heightPixels(float compression, double verticalSpeed, boolean active, boolean stalled,
			boolean dramaticSquish) {
		return Math.round(renderHeightPixels(compression, verticalSpeed, active, stalled, dramaticSquish));
	}

	public static float renderHeightPixels(float compression, double verticalSpeed, boolean active, boolean stalled,
			boolean dramaticSquish) {
		if (!active || stalled) {
			return SOURCE_PIXELS;
		}
		float squash = clamp(compression, 0.0F, 1.0F);
		if (squash > 0.0F) {
			// Pixel art sprites cannot be squeezed indefinitely, so cap the
			// compression distortion; dramatic squish allows a lower minimum.
			float minimum = dramaticSquish ? MIN_HEIGHT_PIXELS : NORMAL_MIN_HEIGHT_PIXELS;
			return Math.max(minimum,
					SOURCE_PIXELS - smoothSquishPixels(compression, verticalSpeed, active, stalled, dramaticSquish));
		}
		// Negative speeds clamp to 0, so falling never stretches; at MAX_BOUNCE_SPEED or faster
		// the sprite reaches 16.5 pixels, a y scale of about 1.03.
		float rise = (float) clamp(verticalSpeed / PogoTuning.MAX_BOUNCE_SPEED, 0.0D, 1.0D);
		return SOURCE_PIXELS + rise * MAX_STRETCH_PIXELS;
	}

	private static float smoothstep(float value) {
		return value * value * (3.0F - 2.0F * value);
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}
}
