package brarano.client.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's particle types. Common code names them too (wheel types, the pogo wind burst), so
 * nothing here is client-only; the client proxy registers their providers.
 */
public final class IWSParticleRegistry {
	public static final DeferredRegister<ParticleType<?>> DEF_REG = DeferredRegister.create(Registries.PARTICLE_TYPE, "brarano");
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> HALLOWEEN = register("halloween");
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BEE = register("bee");
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> HOVER = register("hover");
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SPARKLE = register("sparkle");
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GUST_EMITTER = register("gust_emitter");

	private IWSParticleRegistry() {
	}

	private static DeferredHolder<ParticleType<?>, SimpleParticleType> register(String name) {
		return DEF_REG.register(name, () -> new SimpleParticleType(false));
	}
}
