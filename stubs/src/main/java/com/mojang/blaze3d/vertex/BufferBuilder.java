// Stand-in for Minecraft's BufferBuilder: keeps each vertex it is given instead of uploading it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * No vertex format or draw mode is given, so every setter stores its value on the newest vertex
 * and nothing checks which attributes a vertex received.
 */
public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        this.vertices.add(new Vertex(x, y, z));
        return this;
    }

    private Vertex last() {
        return this.vertices.get(this.vertices.size() - 1);
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        this.last().color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        this.last().u = u;
        this.last().v = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        this.last().overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        this.last().light = light;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        this.last().normal = new float[] {x, y, z};
        return this;
    }

    public static final class Vertex {
        public final float x;
        public final float y;
        public final float z;
        public int color = -1;
        public float u;
        public float v;
        public int overlay;
        public int light;
        public float[] normal;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
