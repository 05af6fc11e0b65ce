// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class LocalPlayer extends Player {
    protected LocalPlayer(Level level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
    }
}
