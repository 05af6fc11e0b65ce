// Stand-in for Minecraft's ModelPart: cubes and children posed by offset, rotation and scale.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.Direction;

import org.joml.Quaternionf;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public PartPose storePose() {
        return PartPose.offsetAndRotation(this.x, this.y, this.z, this.xRot, this.yRot, this.zRot);
    }

    public void loadPose(PartPose pose) {
        this.x = pose.x;
        this.y = pose.y;
        this.z = pose.z;
        this.xRot = pose.xRot;
        this.yRot = pose.yRot;
        this.zRot = pose.zRot;
    }

    public void copyFrom(ModelPart part) {
        this.xScale = part.xScale;
        this.yScale = part.yScale;
        this.zScale = part.zScale;
        this.loadPose(part.storePose());
    }

    public ModelPart getChild(String name) {
        ModelPart part = this.children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        this.render(poseStack, buffer, packedLight, packedOverlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (this.visible && (!this.cubes.isEmpty() || !this.children.isEmpty())) {
            poseStack.pushPose();
            this.translateAndRotate(poseStack);
            if (!this.skipDraw) {
                for (Cube cube : this.cubes) {
                    cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
                }
            }
            for (ModelPart child : this.children.values()) {
                child.render(poseStack, buffer, packedLight, packedOverlay, color);
            }
            poseStack.popPose();
        }
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
        }
        if (this.xScale != 1.0F || this.yScale != 1.0F || this.zScale != 1.0F) {
            poseStack.scale(this.xScale, this.yScale, this.zScale);
        }
    }

    /**
     * A box whose faces are quads of four corners, in sixteenths of a block, with texture
     * coordinates laid out as the game lays out a box's faces on its texture.
     */
    public static class Cube {
        private final float[][] faces;

        public Cube(int texCoordU, int texCoordV, float originX, float originY, float originZ, float dimensionX,
                float dimensionY, float dimensionZ, float growX, float growY, float growZ, boolean mirror,
                float texScaleU, float texScaleV, Set<Direction> visibleFaces) {
            float x0 = originX - growX;
            float y0 = originY - growY;
            float z0 = originZ - growZ;
            float x1 = originX + dimensionX + growX;
            float y1 = originY + dimensionY + growY;
            float z1 = originZ + dimensionZ + growZ;
            // This stub only swaps the box's x ends, while Minecraft's cube also reverses each
            // face's corner order and flips the normal's x when mirrored.
            if (mirror) {
                float swap = x1;
                x1 = x0;
                x0 = swap;
            }
            float u = texCoordU;
            float v = texCoordV;
            float dx = dimensionX;
            float dy = dimensionY;
            float dz = dimensionZ;
            // Per face: normal, four corners (x, y, z) and the texture rectangle (u0, v0, u1, v1).
            float[][] all = {
                {0, -1, 0, x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0, u + dz, v, u + dz + dx, v + dz},
                {0, 1, 0, x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1, u + dz + dx, v + dz, u + dz + dx + dx, v},
                {0, 0, -1, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, u + dz, v + dz, u + dz + dx, v + dz + dy},
                {0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, u + dz + dx + dz, v + dz, u + dz + dx + dz + dx, v + dz + dy},
                {-1, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, u, v + dz, u + dz, v + dz + dy},
                {1, 0, 0, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, u + dz + dx, v + dz, u + dz + dx + dz, v + dz + dy}
            };
            Direction[] order = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
            this.faces = new float[visibleFaces.size()][];
            int count = 0;
            for (int i = 0; i < all.length; i++) {
                if (visibleFaces.contains(order[i])) {
                    float[] face = all[i];
                    for (int c = 15; c < 19; c++) {
                        face[c] /= c % 2 == 1 ? texScaleU : texScaleV;
                    }
                    this.faces[count++] = face;
                }
            }
        }

        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            for (float[] face : this.faces) {
                for (int corner = 0; corner < 4; corner++) {
                    // Corners run u1 v0, u0 v0, u0 v1, u1 v1 round the face.
                    float u = face[corner == 0 || corner == 3 ? 17 : 15];
                    float v = face[corner < 2 ? 16 : 18];
                    int at = 3 + corner * 3;
                    buffer.addVertex(pose, face[at] / 16.0F, face[at + 1] / 16.0F, face[at + 2] / 16.0F)
                            .setColor(color).setUv(u, v).setOverlay(packedOverlay).setLight(packedLight)
                            .setNormal(pose, face[0], face[1], face[2]);
                }
            }
        }
    }
}
