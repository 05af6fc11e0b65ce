// Stand-in for Minecraft's SimpleTexture: loads its image from the resources (no upload: no window).
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.resources.metadata.texture.TextureMetadataSection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation location;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public void load(ResourceManager resourceManager) throws IOException {
        try (TextureImage image = this.getTextureImage(resourceManager)) {
            image.throwIfError();
            image.getImage();
        }
    }

    protected TextureImage getTextureImage(ResourceManager resourceManager) {
        return TextureImage.load(resourceManager, this.location);
    }

    public static class TextureImage implements AutoCloseable {
        private final IOException exception;
        private final NativeImage image;

        public TextureImage(IOException exception) {
            this.exception = exception;
            this.image = null;
        }

        /**
         * The metadata is dropped here; Minecraft keeps it for its blur and clamp settings.
         */
        public TextureImage(TextureMetadataSection metadata, NativeImage image) {
            this.exception = null;
            this.image = image;
        }

        public static TextureImage load(ResourceManager resourceManager, ResourceLocation location) {
            try (InputStream stream = resourceManager.getResourceOrThrow(location).open()) {
                // Metadata is never read here; Minecraft reads the texture section of the
                // resource's metadata.
                return new TextureImage(null, NativeImage.read(stream));
            } catch (IOException exception) {
                return new TextureImage(exception);
            }
        }

        public NativeImage getImage() throws IOException {
            if (this.exception != null) {
                throw this.exception;
            }
            return this.image;
        }

        public void throwIfError() throws IOException {
            if (this.exception != null) {
                throw this.exception;
            }
        }

        @Override
        public void close() {
            if (this.image != null) {
                this.image.close();
            }
        }
    }
}
