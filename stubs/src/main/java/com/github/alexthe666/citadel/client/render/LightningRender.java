// Stand-in for Citadel's LightningRender: draws each owner's latest bolt as a straight chain of
// segments, one flat quad each, in the bolt's colour.
package com.github.alexthe666.citadel.client.render;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;

public class LightningRender {
    private final Map<Object, LightningBoltData> bolts = new HashMap<>();

    public void update(Object owner, LightningBoltData newBoltData, float partialTicks) {
        this.bolts.put(owner, newBoltData);
    }

    public void render(float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource) {
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.lightning());
        // Nothing here reads lifespan, so each bolt stays until its owner's entry is replaced.
        // Citadel's renderer fades a bolt out and removes it once its lifespan is over.
        for (LightningBoltData bolt : this.bolts.values()) {
            Vec3 step = bolt.end.subtract(bolt.start).scale(1.0 / bolt.segments);
            float half = bolt.size / 2.0F;
            for (int segment = 0; segment < bolt.segments; segment++) {
                Vec3 from = bolt.start.add(step.scale(segment));
                Vec3 to = from.add(step);
                float[][] corners = {{(float) from.x - half, (float) from.y, (float) from.z}, {(float) from.x + half, (float) from.y, (float) from.z},
                        {(float) to.x + half, (float) to.y, (float) to.z}, {(float) to.x - half, (float) to.y, (float) to.z}};
                for (float[] corner : corners) {
                    buffer.addVertex(poseStack.last().pose(), corner[0], corner[1], corner[2])
                            .setColor(bolt.renderInfo.color.x, bolt.renderInfo.color.y, bolt.renderInfo.color.z, bolt.renderInfo.color.w);
                }
            }
        }
    }
}
