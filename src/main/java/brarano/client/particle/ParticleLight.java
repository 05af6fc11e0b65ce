/*
 * Raises the block-light channel of a packed light value by a boost that fades from 240 to zero
 * over the lifetime, keeping sky light.
 */
package brarano.client.particle;

import net.minecraft.util.Mth;

public final class ParticleLight {
	private ParticleLight() {
	}

	public static int fadingBoost(int age, int lifetime, float partialTicks, int baseLight) {
		float progress = Mth.clamp((age + partialTicks) / lifetime, 0F, 1F);
		int block = baseLight & 0xFF;
		int sky = baseLight >> 16 & 0xFF;
		block = Math.min(240, block + (int) ((1F - progress) * 240F));
		return block | sky << 16;
	}
}
