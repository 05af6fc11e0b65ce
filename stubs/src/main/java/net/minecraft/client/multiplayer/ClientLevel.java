// Stand-in for Minecraft's ClientLevel: the client's world, with the registries the server sent.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RegistryAccess registryAccess;
    private long gameTime;

    public ClientLevel(RegistryAccess registryAccess) {
        super(true);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }

    public Iterable<Entity> entitiesForRendering() {
        return this.getAllEntities();
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Minecraft goes through the level renderer, which can drop far particles; here each one
        // is created.
        Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
