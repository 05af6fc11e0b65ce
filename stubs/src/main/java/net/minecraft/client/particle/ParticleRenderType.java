// Stand-in for Minecraft's ParticleRenderType.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
    };
    ParticleRenderType NO_RENDER = new ParticleRenderType() {
    };
}
