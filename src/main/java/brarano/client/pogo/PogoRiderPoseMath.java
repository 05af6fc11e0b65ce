/*
 * Solves the arm rotation so a 12-pixel arm's hand ends a chosen distance below its baseline
 * position, given how far the shoulder itself moved, and measures the resulting drop.
 */
package brarano.client.pogo;

public final class PogoRiderPoseMath {
	private static final float ARM_LENGTH_PIXELS = 12.0F;

	private PogoRiderPoseMath() {
	}

	public static float armAngleForHandDrop(float baseAngle, float shoulderDropPixels, float desiredHandDropPixels) {
		double baselineEndpointY = ARM_LENGTH_PIXELS * Math.cos(baseAngle);
		double targetEndpointY = baselineEndpointY + desiredHandDropPixels - shoulderDropPixels;
		// Clamping keeps acos defined when the target lies beyond arm's reach; the result keeps
		// the base angle's sign, and a zero base angle gives a negative result.
		double normalized = clamp(targetEndpointY / ARM_LENGTH_PIXELS, -1.0D, 1.0D);
		float magnitude = (float) Math.acos(normalized);
		return Math.copySign(magnitude, baseAngle == 0.0F ? -1.0F : baseAngle);
	}

	public static float totalHandDrop(float baseAngle, float adjustedAngle, float shoulderDropPixels) {
		double baselineEndpointY = ARM_LENGTH_PIXELS * Math.cos(baseAngle);
		double adjustedEndpointY = ARM_LENGTH_PIXELS * Math.cos(adjustedAngle);
		return shoulderDropPixels + (float) (adjustedEndpointY - baselineEndpointY);
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}
}
