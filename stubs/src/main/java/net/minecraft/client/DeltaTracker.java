// Stand-in for Minecraft's DeltaTracker: how far the frame lies into the current tick.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
