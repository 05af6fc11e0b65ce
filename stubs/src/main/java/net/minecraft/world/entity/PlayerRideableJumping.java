// Stand-in for Minecraft's PlayerRideableJumping.
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    void onPlayerJump(int strength);

    boolean canJump();

    void handleStartJump(int strength);

    void handleStopJump();
}
