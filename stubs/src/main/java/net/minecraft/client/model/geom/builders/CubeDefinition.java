// Stand-in for Minecraft's CubeDefinition.
package net.minecraft.client.model.geom.builders;

import java.util.EnumSet;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

public final class CubeDefinition {
    private final int texU;
    private final int texV;
    private final float[] box;
    private final CubeDeformation grow;
    private final boolean mirror;

    CubeDefinition(int texU, int texV, float[] box, CubeDeformation grow, boolean mirror) {
        this.texU = texU;
        this.texV = texV;
        this.box = box;
        this.grow = grow;
        this.mirror = mirror;
    }

    public ModelPart.Cube bake(int texWidth, int texHeight) {
        // All six faces always bake here, while Minecraft's definition can leave faces out.
        return new ModelPart.Cube(this.texU, this.texV, this.box[0], this.box[1], this.box[2], this.box[3], this.box[4],
                this.box[5], this.grow.grow, this.grow.grow, this.grow.grow, this.mirror, texWidth, texHeight,
                EnumSet.allOf(Direction.class));
    }
}
