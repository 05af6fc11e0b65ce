// Stand-in for Minecraft's CubeDeformation.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    /**
     * Minecraft's keeps a separate amount per axis.
     */
    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }
}
