// Stand-in for Minecraft's NativeImage: pixels held in memory as ABGR ints.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * The useCalloc flag is ignored because a Java array always starts zeroed, while in Minecraft
     * the flag chooses between zeroed and uninitialized native memory.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage source = ImageIO.read(stream);
        if (source == null) {
            throw new IOException("Not an image");
        }
        NativeImage image = new NativeImage(source.getWidth(), source.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                int argb = source.getRGB(x, y);
                image.setPixelRGBA(x, y, argb & 0xFF00FF00 | (argb & 0xFF) << 16 | argb >> 16 & 0xFF);
            }
        }
        return image;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPixelRGBA(int x, int y) {
        return this.pixels[this.index(x, y)];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        this.pixels[this.index(x, y)] = abgr;
    }

    /** Scales the given rectangle onto the whole of the destination, sampling the nearest pixel. */
    public void resizeSubRectTo(int x, int y, int width, int height, NativeImage destination) {
        for (int dy = 0; dy < destination.height; dy++) {
            for (int dx = 0; dx < destination.width; dx++) {
                destination.setPixelRGBA(dx, dy, this.getPixelRGBA(x + dx * width / destination.width, y + dy * height / destination.height));
            }
        }
    }

    private int index(int x, int y) {
        if (this.pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + this.width + ", " + this.height + ")");
        }
        return y * this.width + x;
    }

    @Override
    public void close() {
        this.pixels = null;
    }
}
