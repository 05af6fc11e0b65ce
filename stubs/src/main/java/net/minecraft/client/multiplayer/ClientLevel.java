// Stand-in for Minecraft's ClientLevel: the client's world, with the registries the server sent.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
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

    public long getGameTime() {
        return this.gameTime;
    }

    public void setGameTime(long time) {
        this.gameTime = time;
    }
}
