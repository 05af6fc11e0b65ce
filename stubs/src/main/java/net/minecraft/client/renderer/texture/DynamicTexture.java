// Stand-in for Minecraft's DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.server.packs.resources.ResourceManager;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    /**
     * The image is not uploaded to the GPU here, unlike Minecraft.
     */
    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    @Override
    public void load(ResourceManager resourceManager) {
    }

    public NativeImage getPixels() {
        return this.pixels;
    }

    @Override
    public void close() {
        if (this.pixels != null) {
            this.pixels.close();
            this.pixels = null;
        }
    }
}
