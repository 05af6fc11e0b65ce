// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class LocalPlayer extends AbstractClientPlayer {
    protected LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }
}
