// Stand-in for Minecraft's RenderSystem: no window, so both matrices stay the identity.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static final Matrix4f MODEL_VIEW = new Matrix4f();

    private RenderSystem() {
    }

    public static Matrix4f getProjectionMatrix() {
        return PROJECTION;
    }

    public static Matrix4f getModelViewMatrix() {
        return MODEL_VIEW;
    }
}
