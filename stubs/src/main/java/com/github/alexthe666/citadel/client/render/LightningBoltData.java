// Stand-in for Citadel's LightningBoltData.
package com.github.alexthe666.citadel.client.render;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector4f;

public class LightningBoltData {
    final BoltRenderInfo renderInfo;
    final Vec3 start;
    final Vec3 end;
    final int segments;
    float size = 0.1F;
    int lifespan = 30;

    public LightningBoltData(BoltRenderInfo renderInfo, Vec3 start, Vec3 end, int segments) {
        this.renderInfo = renderInfo;
        this.start = start;
        this.end = end;
        this.segments = segments;
    }

    public LightningBoltData size(float size) {
        this.size = size;
        return this;
    }

    public LightningBoltData lifespan(int lifespan) {
        this.lifespan = lifespan;
        return this;
    }

    public LightningBoltData spawn(SpawnFunction spawnFunction) {
        return this;
    }

    public interface SpawnFunction {
        SpawnFunction NO_DELAY = () -> 0.0F;

        float getSpawnDelay();
    }

    public static class BoltRenderInfo {
        final Vector4f color;

        /**
         * Only the colour is kept here. In Citadel the noise, spread, branching and closeness
         * values shape the bolt's path and branches.
         */
        public BoltRenderInfo(float parallelNoise, float spreadFactor, float branchInitiationFactor,
                float branchContinuationFactor, Vector4f color, float closeness) {
            this.color = color;
        }
    }
}
