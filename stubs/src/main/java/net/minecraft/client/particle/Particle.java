// Stand-in for Minecraft's Particle: where it is and how it moves.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final RandomSource random = RandomSource.create();
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public abstract ParticleRenderType getRenderType();

    @Override
    public String toString() {
        // Minecraft's instead shows the class name, colour and age, not motion.
        return this.x + "," + this.y + "," + this.z + " moving " + this.xd + "," + this.yd + "," + this.zd;
    }
}
