package brarano.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The plainest particle for the mod's particle types: one sprite of its set, moving as spawned.
 */
public class IWSParticle extends TextureSheetParticle {
	private IWSParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
		super(level, x, y, z);
		this.xd = xd;
		this.yd = yd;
		this.zd = zd;
		this.pickSprite(sprites);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	/**
	 * Without motion, the speed arguments are ignored: BEE and HOVER carry an anchor or a heading
	 * there, not a speed.
	 */
	public static ParticleEngine.SpriteParticleRegistration<SimpleParticleType> provider(boolean motion) {
		return sprites -> (type, level, x, y, z, xd, yd, zd) -> motion
				? new IWSParticle(level, x, y, z, xd, yd, zd, sprites) : new IWSParticle(level, x, y, z, 0, 0, 0, sprites);
	}
}
