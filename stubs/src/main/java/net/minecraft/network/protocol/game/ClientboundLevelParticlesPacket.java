// Stand-in for Minecraft's ClientboundLevelParticlesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleOptions getParticle, boolean isOverrideLimiter, double getX, double getY, double getZ,
        float getXDist, float getYDist, float getZDist, float getMaxSpeed, int getCount) implements Packet<Object> {
}
